/*
 * Carries two int positions, named as a parent index and a child index. Nothing checks their
 * range, so out-of-bounds or negative values pass through unchanged.
 */
package com.android.tvremoteime.mode;

public class StickerCustomUpdateItem {
    private int parentPosition;
    private int childPosition;

    public StickerCustomUpdateItem(int parentPosition, int childPosition) {
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
}
