/*
 * Carries per-item layout values for a list entry: a generated id, a section index, span size,
 * width and height, an outset Rect, a title and whether to show it, and an int update marker. It
 * has no logic, and every value is stored as set.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import app.util.IdGenerator;

public class Test2Item {
    private String idString = IdGenerator.generate();
    private String typeTitle;
    /**
     * The setter keeps the caller's Rect object itself, so later changes to that Rect also show
     * through the getter.
     */
    private Rect itemDecorationOutRect;
    private int sectionIndex;
    private int spanSize;
    private int itemHeight;
    private int itemWidth;
    /**
     * Held as an int rather than a boolean, and defaults to 0.
     */
    private int isUpdateEpisode;
    private boolean isShowTitle;

    public String getIdString() {
        return idString;
    }

    public int getIsUpdateEpisode() {
        return isUpdateEpisode;
    }

    public Rect getItemDecorationOutRect() {
        return itemDecorationOutRect;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setIsUpdateEpisode(int isUpdateEpisode) {
        this.isUpdateEpisode = isUpdateEpisode;
    }

    public void setItemDecorationOutRect(Rect itemDecorationOutRect) {
        this.itemDecorationOutRect = itemDecorationOutRect;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }
}
