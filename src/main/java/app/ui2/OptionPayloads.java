/*
 * Static helpers that pack a parent position and a child position into a Bundle payload. The
 * scroll payload and the update payload each use their own pair of keys.
 */
package app.ui2;

import android.os.Bundle;

public abstract class OptionPayloads extends androidx.recyclerview.widget.DiffUtil.Callback {



    public static Object createScrollOptionPayload(int position,int childPosition){
        Bundle bundle = new Bundle();
        bundle.putInt("key_scroll_option_position", position);
        bundle.putInt("key_scroll_option_child_position", childPosition);
        return bundle.size() == 0 ? null : bundle;
    }

    /**
     * These keys differ from the scroll payload's keys, so a reader can tell the two kinds of
     * payload apart by key.
     */
    public static Object createUpdateOptionPayload(int position,int childPosition){
        Bundle bundle = new Bundle();
        bundle.putInt("key_update_option_position", position);
        bundle.putInt("key_update_option_child_position", childPosition);
        return bundle.size() == 0 ? null : bundle;
    }

}
