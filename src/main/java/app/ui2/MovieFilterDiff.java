/*
 * Gives DiffUtil the size and identity rules for two lists of movie filter items, so the adapter
 * only applies the structural difference. Items match when StringUtils.equalsString accepts their
 * getIdString() values. Every matched pair counts as unchanged, so no matched filter row gets a
 * change notification.
 */
package app.ui2;

import com.android.tvremoteime.mode.MovieFilterItem;

import java.util.List;

import app.util.StringUtils;

public class MovieFilterDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<MovieFilterItem> oldItems;
    private List<MovieFilterItem> newItems;
    public MovieFilterDiff(List<MovieFilterItem> oldItems, List<MovieFilterItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // Null lists report size 0, so no position in them is ever requested.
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

        MovieFilterItem oldItem = this.oldItems.get(oldItemPosition);
        MovieFilterItem newItem = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getIdString(),newItem.getIdString());
        return isItemTheSame;
    }
}
