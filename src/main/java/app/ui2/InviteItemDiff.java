/*
 * Tells DiffUtil how two lists of invite results relate, so an adapter receives only inserts,
 * removals and moves. Items are paired by getLocalId() through StringUtils.equalsString, not by
 * any server-side id. areContentsTheSame always answers true, so a matched invite is never
 * reported as changed.
 */
package app.ui2;

import com.android.tvremoteime.mode.result.InviteItemResult;

import java.util.List;

import app.util.StringUtils;

public class InviteItemDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<InviteItemResult> oldItems;
    private List<InviteItemResult> newItems;
    public InviteItemDiff(List<InviteItemResult> oldItems, List<InviteItemResult> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never calls get() on it.
        return this.oldItems!=null && this.oldItems.size()>0 ? this.oldItems.size():0;
    }

    @Override
    public int getNewListSize() {
        return this.newItems!=null && this.newItems.size()>0 ? this.newItems.size():0;
    }


    @Override
    public boolean areContentsTheSame(int i, int i2) {
        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        InviteItemResult newItem = this.newItems.get(newItemPosition);
        InviteItemResult oldItem = this.oldItems.get(oldItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getLocalId(),newItem.getLocalId());
        return isItemTheSame;
    }
}
