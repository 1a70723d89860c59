/*
 * Compares an old and a new list of "more" recommendation items for DiffUtil, so the adapter only
 * gets the structural changes between them. Items are paired when StringUtils.equalsString accepts
 * their getIdString() values. Matched pairs are always treated as unchanged, so a change in any
 * other field does not lead to a rebind.
 */
package app.ui2;

import com.android.tvremoteime.mode.HomeRecommendMoreItem;

import java.util.List;

import app.util.StringUtils;

public class HomeRecommendMoreDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<HomeRecommendMoreItem> oldItems;
    private List<HomeRecommendMoreItem> newItems;
    public HomeRecommendMoreDiff(List<HomeRecommendMoreItem> oldItems, List<HomeRecommendMoreItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // Null is reported as size 0, so DiffUtil requests no items from a null list.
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

        HomeRecommendMoreItem oldItem = this.oldItems.get(oldItemPosition);
        HomeRecommendMoreItem newItem = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getIdString(),newItem.getIdString());
        return isItemTheSame;
    }
}
