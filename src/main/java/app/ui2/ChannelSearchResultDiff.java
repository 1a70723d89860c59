/*
 * Gives DiffUtil the rules for comparing an old and a new list of channel search results, so an
 * adapter only gets the inserts, removals and moves between them. Items match when
 * StringUtils.equalsString accepts their getIdString() values. areContentsTheSame always answers
 * true, so a matched result is never reported as changed, even if its other fields differ.
 */
package app.ui2;

import com.android.tvremoteime.mode.ChannelSearchResultItem;

import java.util.List;

import app.util.StringUtils;

public class ChannelSearchResultDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<ChannelSearchResultItem> oldItems;
    private List<ChannelSearchResultItem> newItems;
    public ChannelSearchResultDiff(List<ChannelSearchResultItem> oldItems, List<ChannelSearchResultItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so DiffUtil requests no positions from it.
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

        ChannelSearchResultItem oldItem = this.oldItems.get(oldItemPosition);
        ChannelSearchResultItem newItem = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getIdString(),newItem.getIdString());
        return isItemTheSame;
    }
}
