/*
 * Supplies DiffUtil with the size and identity rules for two lists of home recommendation items,
 * so an adapter receives only inserts, removals and moves. Items match when
 * StringUtils.equalsString accepts their getIdString() values. areContentsTheSame always returns
 * true, so a matched item is never reported as changed.
 */
package app.ui2;

import com.android.tvremoteime.mode.HomeRecommend2Item;

import java.util.List;

import app.util.StringUtils;

public class HomeRecommend2Diff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<HomeRecommend2Item> oldItems;
    private List<HomeRecommend2Item> newItems;
    public HomeRecommend2Diff(List<HomeRecommend2Item> oldItems, List<HomeRecommend2Item> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, which keeps DiffUtil from asking for any position in it.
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

        // The new item is read first; the order has no effect on the result because both lookups
        // are plain reads.
        HomeRecommend2Item newItem = this.newItems.get(newItemPosition);
        HomeRecommend2Item oldItem = this.oldItems.get(oldItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getIdString(),newItem.getIdString());
        return isItemTheSame;
    }
}
