/*
 * Lets DiffUtil compare an old and a new movie history list so the adapter only applies inserts,
 * removals and moves. Entries match when StringUtils.equalsString accepts their getIdString()
 * values. areContentsTheSame is fixed at true, so an entry whose other data changed is not redrawn
 * through this diff.
 */
package app.ui2;

import com.android.tvremoteime.mode.MovieHistoryItem;

import java.util.List;

import app.util.StringUtils;

public class MovieHistoryDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<MovieHistoryItem> oldItems;
    private List<MovieHistoryItem> newItems;
    public MovieHistoryDiff(List<MovieHistoryItem> oldItems, List<MovieHistoryItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list is treated as empty, so DiffUtil asks for no items from it.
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

        MovieHistoryItem oldItem = this.oldItems.get(oldItemPosition);
        MovieHistoryItem newItem = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getIdString(),newItem.getIdString());
        return isItemTheSame;
    }
}
