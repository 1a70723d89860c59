/*
 * Drives DiffUtil over two lists of TV category records. Records are paired when their get_id()
 * values are equal under ==. For each matched pair, areContentsTheSame compares category id, name
 * and sort order, so renaming or reordering a category shows up as a change, while a matched
 * category is moved rather than removed and reinserted.
 */
package app.ui2;

import com.android.tvremoteime.mode.db.TVCategory;

import java.util.List;

import app.util.StringUtils;

public class TVCategoryDiff extends androidx.recyclerview.widget.DiffUtil.Callback {


    private List<TVCategory> oldItems;
    private List<TVCategory> newItems;
    public TVCategoryDiff(List<TVCategory> oldItems, List<TVCategory> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list is treated as empty, so no get() call is made on it.
        return this.oldItems!=null && this.oldItems.size()>0 ? this.oldItems.size():0;
    }

    @Override
    public int getNewListSize() {
        return this.newItems!=null && this.newItems.size()>0 ? this.newItems.size():0;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        TVCategory oldCategory = this.oldItems.get(oldItemPosition);
        TVCategory newCategory = this.newItems.get(newItemPosition);

        // The checks stop at the first field that differs. For example, with the same categoryId
        // and name but sort 3 before and 5 after, the sort check fails and the row is reported as
        // changed.
        if(!StringUtils.isLongEqual(oldCategory.getCategoryId(),newCategory.getCategoryId())){
            return false;
        }
        if(!StringUtils.equalsText(oldCategory.getName(),newCategory.getName())){
            return false;
        }
        if(!StringUtils.isLongEqual(oldCategory.getSort(),newCategory.getSort())){
            return false;
        }

        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity uses the record's get_id() value, not categoryId, so two records can pair up
        // even if their categoryId changed; areContentsTheSame then catches that change.
        return this.oldItems.get(oldItemPosition).get_id() == this.newItems.get(newItemPosition).get_id();
    }
}
