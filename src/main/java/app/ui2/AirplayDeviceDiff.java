/*
 * Tells RecyclerView's DiffUtil how an old and a new list of Airplay device items line up, so an
 * adapter can apply only the inserts, removals and moves between them. Two items match when
 * StringUtils.equalsString accepts their getId() values. Matched items are always reported as
 * having the same contents, so no matched row gets a change notification.
 */
package app.ui2;

import com.android.tvremoteime.mode.AirplayDeviceItem;

import java.util.List;

import app.util.StringUtils;

public class AirplayDeviceDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<AirplayDeviceItem> oldItems;
    private List<AirplayDeviceItem> newItems;

    public AirplayDeviceDiff(List<AirplayDeviceItem> oldTVIDeviceItems, List<AirplayDeviceItem> newTVIDeviceItems) {
        this.oldItems = oldTVIDeviceItems;
        this.newItems = newTVIDeviceItems;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil asks for no positions in it and areItemsTheSame
        // never indexes it.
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
        AirplayDeviceItem oldItem = this.oldItems.get(oldItemPosition);
        AirplayDeviceItem newItem = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(oldItem.getId(), newItem.getId());
        return isItemTheSame;
    }
}
