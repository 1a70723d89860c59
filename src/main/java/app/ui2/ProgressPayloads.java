/*
 * Builds a fresh Bundle payload that carries only the "key_progress" entry.
 */
package app.ui2;

import android.os.Bundle;

public abstract class ProgressPayloads extends androidx.recyclerview.widget.DiffUtil.Callback {



    public static Bundle createProgressPayload(){
        Bundle bundle = new Bundle();
        bundle.putString("key_progress","");
        return bundle;
    }

}
