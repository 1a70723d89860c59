/*
 * Compares an old and a new list of items from the full "my collection" view for DiffUtil, so only
 * structural changes reach the adapter. Items are paired when StringUtils.equalsString accepts
 * their getIdString() values. areContentsTheSame always returns true, so a matched item is never
 * reported as changed.
 */
package app.ui2;

import com.android.tvremoteime.mode.MyCollectionAllItem;

import java.util.List;

import app.util.StringUtils;

public class MyCollectionAllDiff extends androidx.recyclerview.widget.DiffUtil.Callback {
    private List<MyCollectionAllItem> oldItems;
    private List<MyCollectionAllItem> newItems;
    public MyCollectionAllDiff(List<MyCollectionAllItem> oldItems, List<MyCollectionAllItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so DiffUtil never indexes it.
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

        MyCollectionAllItem oldItem = this.oldItems.get(oldItemPosition);
        MyCollectionAllItem newItem = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getIdString(),newItem.getIdString());
        return isItemTheSame;
    }
}
