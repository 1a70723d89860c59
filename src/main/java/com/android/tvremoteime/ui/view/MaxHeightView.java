/*
 * FrameLayout that limits its own height to the smaller of an optional maxHeight attribute and a
 * fraction of the screen height, 0.9 by default. The constructors read the attributes first and
 * then compute the limit, and onMeasure clamps the height spec to that limit.
 */
package com.android.tvremoteime.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yiqikan.tv.mobile.R;

public class MaxHeightView extends FrameLayout {

    private float heightRatio = 0.9F;
    /**
     * A value of 0 or less means no maxHeight was given, so the limit comes from the screen ratio
     * alone.
     */
    private float maxHeight = 0f;

    public MaxHeightView(Context context) {
        super(context);
        applyMaxHeight();
    }

    private int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    private void applyMaxHeight() {
        if (maxHeight <= 0) {
            // Example: on a 2000-pixel screen with ratio 0.9 the limit is 1800. A maxHeight
            // attribute of 1500 gives min(1500, 1800) = 1500.
            maxHeight = getScreenHeight(getContext()) * heightRatio;
        } else {
            maxHeight = Math.min(maxHeight, getScreenHeight(getContext()) * heightRatio);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // All three measure modes clamp the size the same way and keep the mode unchanged, so the
        // size passed to FrameLayout never exceeds maxHeight.
        if (measuredHeightMode == MeasureSpec.EXACTLY) {
            if (!(measuredHeightSize <= maxHeight)) {
                measuredHeightSize = (int) maxHeight;
            }
        }

        if (measuredHeightMode == MeasureSpec.UNSPECIFIED) {
            if (!(measuredHeightSize <= maxHeight)) {
                measuredHeightSize = (int) maxHeight;
            }
        }

        if (measuredHeightMode == MeasureSpec.AT_MOST) {
            if (!(measuredHeightSize <= maxHeight)) {
                measuredHeightSize = (int) maxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeightSize, measuredHeightMode));
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        applyMaxHeight();

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int n = attributes.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = attributes.getIndex(i);
            // attr is the position within R.styleable.MaxHeightView, so these literals depend on
            // the order of that styleable's attributes.
            if (attr == 1) {
                heightRatio = attributes.getFloat(attr, 0.9f);
            } else if (attr == 0) {
                maxHeight = attributes.getDimension(attr, 0);
            }
        }
        // The TypedArray is recycled once all values have been copied into fields.
        attributes.recycle();
    }


}
