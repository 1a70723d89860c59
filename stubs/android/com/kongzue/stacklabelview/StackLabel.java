// Stand-in for StackLabel (com.kongzue.stacklabelview): text labels laid out in wrapping rows, with a delete mode and a single-choice select mode.
package com.kongzue.stacklabelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StackLabel extends ViewGroup {
    private final List<String> labels = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private boolean deleteButton;
    private boolean selectMode;
    private OnLabelClickListener onLabelClickListener;
    private final int gap;

    public StackLabel(Context context) {
        this(context, null);
    }

    /** A "labels" attribute in the layout (comma separated text or a string-array) gives the first labels. */
    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
        // Only the "labels" attribute is read here; the library's StackLabel also takes options
        // such as deleteButton, text color and label background from the layout.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!"labels".equals(attrs.getAttributeName(i))) {
                    continue;
                }
                int res = attrs.getAttributeResourceValue(i, 0);
                if (res != 0 && "array".equals(getResources().getResourceTypeName(res))) {
                    labels.addAll(Arrays.asList(getResources().getStringArray(res)));
                } else {
                    String value = res != 0 ? getResources().getString(res) : attrs.getAttributeValue(i);
                    for (String s : value.split(",")) {
                        if (!s.trim().isEmpty()) {
                            labels.add(s.trim());
                        }
                    }
                }
            }
        }
        refresh();
    }

    public void setLabels(List<String> labels) {
        List<String> copy = labels == null ? new ArrayList<String>() : new ArrayList<>(labels);
        this.labels.clear();
        this.labels.addAll(copy);
        refresh();
    }

    public boolean isDeleteButton() {
        return deleteButton;
    }

    public void setDeleteButton(boolean deleteButton) {
        this.deleteButton = deleteButton;
        refresh();
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    /** In select mode a tap marks that label as the chosen one; selectLabels are marked now. */
    public void setSelectMode(boolean selectMode, List<String> selectLabels) {
        this.selectMode = selectMode;
        selected.clear();
        if (selectMode && selectLabels != null) {
            selected.addAll(selectLabels);
        }
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int index = i;
            final String text = labels.get(i);
            TextView label = new TextView(getContext());
            // Delete mode here only appends "  ×" to the text, where the library draws a delete
            // icon on each label.
            label.setText(deleteButton ? text + "  ×" : text);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            boolean isSelected = selectMode && selected.contains(text);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(15));
            background.setColor(isSelected ? Color.parseColor("#FF7A1E") : Color.parseColor("#F2F2F2"));
            label.setBackground(background);
            label.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#333333"));
            label.setSelected(isSelected);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select mode here keeps one chosen label and a tap replaces it; the library's
                    // select mode can hold several labels, up to its maxSelectNum limit.
                    if (selectMode && !deleteButton) {
                        selected.clear();
                        selected.add(text);
                        refresh();
                    }
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onClick(index, v, text);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int childWidthSpec = maxWidth == Integer.MAX_VALUE ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            usedWidth = Math.max(usedWidth, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = getChildCount() == 0 ? 0 : y + rowHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
