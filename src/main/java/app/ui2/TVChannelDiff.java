/*
 * Lets DiffUtil compare two lists of TV channel records. Records are paired when their get_id()
 * values are equal under ==. For each matched pair, areContentsTheSame compares icon, name, sort,
 * level and station number, so a change to any of these is reported as an update, while
 * differences in other fields go unnoticed.
 */
package app.ui2;

import com.android.tvremoteime.mode.db.TVChannel;

import java.util.List;

import app.util.StringUtils;

public class TVChannelDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<TVChannel> oldItems;
    private List<TVChannel> newItems;
    public TVChannelDiff(List<TVChannel> oldItems, List<TVChannel> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never asks for a position in it.
        return this.oldItems!=null && this.oldItems.size()>0 ? this.oldItems.size():0;
    }

    @Override
    public int getNewListSize() {
        return this.newItems!=null && this.newItems.size()>0 ? this.newItems.size():0;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        TVChannel oldTVChannel = this.oldItems.get(oldItemPosition);
        TVChannel newTVChannel = this.newItems.get(newItemPosition);

        // The fields are checked one after another, and the first mismatch returns false. For
        // example, with the same icon, name, sort and level but station number "12" before and
        // "13" after, only the last check fails and the channel is reported as changed.
        if(!StringUtils.equalsText(oldTVChannel.getIcon(),newTVChannel.getIcon())){
            return false;
        }
        if(!StringUtils.equalsText(oldTVChannel.getName(),newTVChannel.getName())){
            return false;
        }
        if(!StringUtils.isLongEqual(oldTVChannel.getSort(),newTVChannel.getSort())){
            return false;
        }
        if(!StringUtils.isLongEqual(oldTVChannel.getLevel(),newTVChannel.getLevel())){
            return false;
        }
        if(!StringUtils.equalsText(oldTVChannel.getStationNumber(),newTVChannel.getStationNumber())){
            return false;
        }

        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Pairs channels by the get_id() value, so a channel whose name or sort changed is still
        // treated as the same row and is then checked field by field in areContentsTheSame.
        return this.oldItems.get(oldItemPosition).get_id() == this.newItems.get(newItemPosition).get_id();
    }
}
