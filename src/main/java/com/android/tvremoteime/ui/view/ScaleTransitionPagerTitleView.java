/*
 * Tab title for MagicIndicator that adds scaling to the inherited color transition. It scales its
 * text between minScale and maxScale as the pager scrolls, turns bold when selected and returns to
 * normal weight when deselected.
 */
package com.android.tvremoteime.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float minScale = 1.0f;
    private float maxScale = 1.4f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onEnter(index, totalCount, leavePercent, leftToRight);
        // Grows linearly from minScale to maxScale as the page is entered; with the defaults,
        // leavePercent 0.5 gives 1.0 + 0.4 × 0.5 = 1.2.
        setScaleX(minScale + (maxScale - minScale) * leavePercent);
        setScaleY(minScale + (maxScale - minScale) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onLeave(index, totalCount, enterPercent, leftToRight);
        // Mirror of onEnter: shrinks from maxScale back to minScale as enterPercent goes from 0 to
        // 1.
        setScaleX(maxScale + (minScale - maxScale) * enterPercent);
        setScaleY(maxScale + (minScale - maxScale) * enterPercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
