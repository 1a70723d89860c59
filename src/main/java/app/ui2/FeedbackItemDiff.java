package app.ui2;

import com.android.tvremoteime.mode.result.FeedbackItemResult;

import java.util.List;

import app.util.StringUtils;

/**
 * Lets DiffUtil compare an old and a new list of feedback results so that only the real inserts,
 * removals and moves are applied to the adapter. Items are paired when StringUtils.equalsString
 * accepts their getFeedbackId() values. Every matched pair is reported as having the same
 * contents, so no row is redrawn just because its other fields changed.
 */
public class FeedbackItemDiff extends androidx.recyclerview.widget.DiffUtil.Callback {

    private List<FeedbackItemResult> oldItems;
    private List<FeedbackItemResult> newItems;
    public FeedbackItemDiff(List<FeedbackItemResult> oldItems, List<FeedbackItemResult> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // Null and empty lists both give 0, so DiffUtil never indexes a null list.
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
        FeedbackItemResult itemResult1 = this.oldItems.get(oldItemPosition);
        FeedbackItemResult itemResult2 = this.newItems.get(newItemPosition);

        boolean isItemTheSame = StringUtils.equalsString(itemResult1.getFeedbackId(),itemResult2.getFeedbackId());
        return isItemTheSame;
    }
}
