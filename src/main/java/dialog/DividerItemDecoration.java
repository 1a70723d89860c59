/*
 * Decorates a RecyclerView by reserving space around items and painting into it. In horizontal
 * mode a gap as wide as the divider follows each item, and the theme's list divider drawable is
 * drawn there. In vertical mode a band of headerHeight is reserved above each item whose
 * GroupHeaderProvider returns non-empty text, and onDraw fills that band with an optional
 * background and the header text. getItemOffsets and onDraw both branch on the orientation set in
 * the constructor or in setOrientation, and both do nothing when the theme supplies no divider
 * drawable. setHeaderProvider and setHeaderBackgroundColor can be called later to turn headers on
 * and give them a fill.
 */
package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yiqikan.tv.mobile.R;

import app.util.StringUtils;

/**
 * {@link RecyclerView.ItemDecoration} that can be used for
 * dividing items from a vertical or horizontal {@link RecyclerView.LayoutManager}.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-attribute array passed to obtainStyledAttributes, so index 0 of the resulting
     * TypedArray is the theme's listDivider drawable.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Maps an adapter position to the group header shown above that item; null or empty text means
     * no header band for that item.
     */
    public interface GroupHeaderProvider {
        String getHeader(int position);
    }

    private Drawable divider;
    private Context context;
    private int orientation;
    private GroupHeaderProvider headerProvider;

    /**
     * Stays null until setHeaderBackgroundColor is called; until then header bands are drawn
     * without a fill.
     */
    private Paint headerBackgroundPaint;

    private TextPaint headerTextPaint;
    private int headerBackgroundColor;
    private float headerTextSize;
    private int headerTextColor;
    /**
     * Horizontal inset in pixels of the header text from the left edge of the drawing area.
     */
    private float headerStart;
    /**
     * Height in pixels of the band reserved above an item with a header in vertical mode;
     * truncated to int when used as an offset.
     */
    private float headerHeight;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link androidx.recyclerview.widget.LinearLayoutManager} including the optional grouping
     * header
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        // Reads listDivider from the context's theme; the TypedArray is recycled once the drawable
        // has been taken from it.
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        // A missing drawable is only logged; getItemOffsets then returns zero offsets and onDraw
        // returns at once, so the decoration has no effect.
        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        // Validates the value, so an orientation other than HORIZONTAL or VERTICAL makes the
        // constructor throw IllegalArgumentException.
        setOrientation(orientation);
        headerTextSize = context.getResources().getDimension(R.dimen.item_head_size);
        headerTextColor = context.getResources().getColor(R.color.item_title_default);
        headerStart = context.getResources().getDimension(R.dimen.item_margin_start);
        headerHeight = context.getResources().getDimension(R.dimen.list_item_title_height);
        // Left alignment makes the x passed to drawText the point where the header text starts.
        headerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        headerTextPaint.setColor(headerTextColor);
        headerTextPaint.setTextAlign(Paint.Align.LEFT);
        headerTextPaint.setTextSize(headerTextSize);
    }

    /**
     * Returns the list group header
     */
    private String getHeaderText(final int position) {
        // Without a provider, every position is treated as having no header.
        return headerProvider != null ? headerProvider.getHeader(position) : null;
    }

    /**
     * Scratch rectangle shared by both draw methods, so no Rect is allocated per child for item
     * bounds.
     */
    private final Rect bounds = new Rect();

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // With clipToPadding, dividers span only the padded content height and drawing is clipped
        // to the padded area; otherwise they span the full view height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The divider sits flush with the right edge of the item's decorated bounds, which
            // include the gap added by getItemOffsets, and it follows any horizontal translation
            // of the child. Example: a right edge of 200 and a divider 2 px wide give left 198.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // Same padding rule as the horizontal case, applied to the left and right edges.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(),
                    right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            // Header text is looked up by the child's current adapter position, which is passed to
            // the provider unchanged.
            int position = parent.getChildAdapterPosition(child);
            // Decorated bounds start at the top of the offset reserved by getItemOffsets, so the
            // band drawn below covers that space.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int top = bounds.top;
            String headerText = getHeaderText(position);
            int bottom = 0;
            if (headerText != null) {
                bottom = (int) (top + headerHeight);
                Rect rect = new Rect(left, top, right, bottom);
                if (headerBackgroundPaint != null) {
                    canvas.drawRect(rect, headerBackgroundPaint);
                }
                // Computes the baseline that centres the text vertically in the band. Ascent is
                // negative, so with headerHeight 40, ascent -30 and descent 8 the baseline is 20 -
                // (-22)/2 = 31 px below the band top.
                int strY = (int) (headerHeight / 2 - (headerTextPaint.descent() + headerTextPaint.ascent()) / 2);
                canvas.drawText(headerText, left + headerStart, strY + top, headerTextPaint);
            }
            divider.setBounds(left, top, right, bottom);
        }
        canvas.restore();
    }

    private boolean hasHeader(int position) {
        String headerText = getHeaderText(position);
        // Space is reserved only when StringUtils.isEmptyText rejects the text, whereas drawing
        // checks only for null.
        return !StringUtils.isEmptyText(headerText);
    }

    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
        // A new Paint is created on each call; header backgrounds are filled only after this
        // method has run.
        headerBackgroundPaint = new Paint();
        headerBackgroundPaint.setColor(this.headerBackgroundColor);
    }

    /**
     * Sets the {@link GroupHeaderProvider} for this instance. if set to null headers will no longer be shown
     *
     * @param provider new {@link GroupHeaderProvider}
     */
    public void setHeaderProvider(GroupHeaderProvider provider) {
        this.headerProvider = provider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // Vertical mode gives an item with a header a top offset of headerHeight and every
            // other item none. The position comes from the view's layout params, while drawing
            // uses getChildAdapterPosition.
            boolean hasHeader = hasHeader(((RecyclerView.LayoutParams) view.getLayoutParams()).getBindingAdapterPosition());
            outRect.set(0, hasHeader ? (int) headerHeight : 0, 0, 0);
        } else {
            // Horizontal mode adds a gap to the right of every item equal to the divider's
            // intrinsic width, and drawHorizontal paints the divider there.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Both draw paths need the layout manager to measure decorated bounds, so drawing is
        // skipped when it is absent.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} has changed orientation.
     *
     * @param orientation {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}
     */
    public void setOrientation(int orientation) {
        // Only the two RecyclerView constants are accepted. The method only stores the value and
        // does not itself request a relayout or redraw.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

}
