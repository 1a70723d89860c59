/*
 * Static helpers that store a single position in a new Bundle, keyed "key_scroll_item" for a
 * scroll payload or "key_update_item" for an update payload.
 */
package app.ui2;

import android.os.Bundle;

public abstract class ScrollAndUpdatePayloadsLegacy extends androidx.recyclerview.widget.DiffUtil.Callback {



    public static Object createScrollPayload(int position){
        Bundle bundle = new Bundle();
        bundle.putInt("key_scroll_item", position);
        return bundle.size() == 0 ? null : bundle;
    }

    public static Object createUpdatePayload(int position){
        Bundle bundle = new Bundle();
        bundle.putInt("key_update_item", position);
        return bundle.size() == 0 ? null : bundle;
    }

}
