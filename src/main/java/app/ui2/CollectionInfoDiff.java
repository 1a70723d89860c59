/*
 * Drives DiffUtil over two lists of collection entries. Entries are paired by id through
 * StringUtils.equalsText. For each matched pair, DiffUtil then calls areContentsTheSame, which
 * compares id, name, image, target id and the select flag, and reports a change when any of them
 * differ. Unlike most list diffs here, this lets a changed name, image or selection reach the
 * adapter as an update.
 */
package app.ui2;

import com.android.tvremoteime.mode.result.CollectionInfo;

import java.util.List;

import app.util.StringUtils;

public class CollectionInfoDiff extends androidx.recyclerview.widget.DiffUtil.Callback {


    private List<CollectionInfo> oldItems;
    private List<CollectionInfo> newItems;
    public CollectionInfoDiff(List<CollectionInfo> oldItems, List<CollectionInfo> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list is treated as empty, so no get() call is ever made on it.
        return this.oldItems!=null && this.oldItems.size()>0 ? this.oldItems.size():0;
    }

    @Override
    public int getNewListSize() {
        return this.newItems!=null && this.newItems.size()>0 ? this.newItems.size():0;
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CollectionInfo oldCollectionInfo = this.oldItems.get(oldItemPosition);
        CollectionInfo newCollectionInfo = this.newItems.get(newItemPosition);

        // The checks run in order and stop at the first field that differs. For example, with
        // equal id, name, image and targetId but isSelect true before and false after, the select
        // check returns false and DiffUtil reports that row as changed.
        if(!StringUtils.equalsText(oldCollectionInfo.getId(),newCollectionInfo.getId())){
            return false;
        }
        if(!StringUtils.equalsText(oldCollectionInfo.getName(),newCollectionInfo.getName())){
            return false;
        }
        if(!StringUtils.equalsText(oldCollectionInfo.getImage(),newCollectionInfo.getImage())){
            return false;
        }
        if(!StringUtils.equalsText(oldCollectionInfo.getTargetId(),newCollectionInfo.getTargetId())){
            return false;
        }
        if(!StringUtils.isBooleanEqual(oldCollectionInfo.isSelect(),newCollectionInfo.isSelect())){
            return false;
        }
        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return StringUtils.equalsText(this.oldItems.get(oldItemPosition).getId(), this.newItems.get(newItemPosition).getId());
    }
}
