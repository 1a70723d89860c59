/*
 * Scroll view whose measured height is capped at one fifth of the display height, taken from
 * DisplayInfo.displayMetrics. Content taller than that scrolls inside it.
 */
package com.android.tvremoteime.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.util.DisplayInfo;

public class MaxHeightScrollView extends ScrollView {
    private Context context;

    private void setContext(Context context){
        this.context=context;
    }
    public MaxHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    // Caps the height at a fifth of the screen height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = 0;

        try {
            // Example: a 1920-pixel-high display gives a cap of 384. The parent's spec is replaced
            // outright, so even an EXACTLY parent measures this view as AT_MOST 384.
            size=  DisplayInfo.displayMetrics.heightPixels / 5;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // If reading the display metrics throws, the exception is printed and the parent's
            // original height spec is used unchanged.
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);

    }



}
