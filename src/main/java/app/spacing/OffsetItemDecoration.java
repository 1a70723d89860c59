/*
 * Delegates RecyclerView item spacing to a per-position callback. It copies the returned rect's
 * four sides into the item's offsets, or sets zero offsets when the callback returns null for that
 * position.
 */
package app.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    private OffsetProvider offsetProvider;

    public OffsetItemDecoration(OffsetProvider offsetProvider) {
        this.offsetProvider = offsetProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no provider, outRect is left untouched.
        if (offsetProvider != null) {
            // Uses the layout position rather than the adapter position, so offsets follow where
            // the item currently sits in the layout.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            Rect r = offsetProvider.getOffsetRect(position);
            Logger.logArgs("getItemOffsets eeeee", position, r);
            if (r != null) {
                outRect.top = r.top;
                outRect.left = r.left;
                outRect.right = r.right;
                outRect.bottom = r.bottom;
            } else {
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        }
    }

    public interface OffsetProvider {
        Rect getOffsetRect(int position);
    }
}
