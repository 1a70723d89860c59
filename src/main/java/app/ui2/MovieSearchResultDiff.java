/*
 * Supplies DiffUtil with the rules for comparing two lists of movie search results, so an adapter
 * only receives the inserts, removals and moves between them. Results match when
 * StringUtils.equalsString accepts their getIdString() values. Matched results are always reported
 * as having the same contents, so none of them is rebound.
 */
package app.ui2;

import com.android.tvremoteime.mode.MovieSearchResultItem;

import java.util.List;

import app.util.StringUtils;

public class MovieSearchResultDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<MovieSearchResultItem> oldItems;
    private List<MovieSearchResultItem> newItems;
    public MovieSearchResultDiff(List<MovieSearchResultItem> oldItems, List<MovieSearchResultItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // Null counts as an empty list, so areItemsTheSame is never called with a position in a
        // null list.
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

        MovieSearchResultItem oldItem = this.oldItems.get(oldItemPosition);
        MovieSearchResultItem newItem = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getIdString(),newItem.getIdString());
        return isItemTheSame;
    }
}
