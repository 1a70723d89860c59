/*
 * Wraps one row of a history grid, which carries a played-movie child, a section-title child, or
 * both, with viewItemType telling how the row is treated. Besides the child, it carries layout
 * values such as span size, section index, item size and decoration insets, plus multi-select and
 * selection flags. All of these are set from outside through setters. Each instance gets a fresh
 * id from IdGenerator when created, and setIdString can replace it.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.MovieHistoryViewItemType;

import app.util.IdGenerator;

public class MovieHistoryItem {
    /**
     * Sets only the movie child. viewItemType keeps its default of item, and the layout fields
     * stay at 0 or null until they are set.
     */
    public MovieHistoryItem(MovieHistoryItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public MovieHistoryItem() {
    }

    /**
     * Field initializers run before either constructor body, so every instance has a generated id,
     * even when built empty.
     */
    private String idString = IdGenerator.generateId();

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    /**
     * This default applies to both constructors, so a title row must call setViewItemType
     * explicitly.
     */
    private MovieHistoryViewItemType viewItemType = MovieHistoryViewItemType.item;
    private MovieHistoryItemMovieItem childMovieItem;
    private MovieHistoryItemCollectionTitle childCollectionTitle;
    private String typeTitle;
    private int spanSize;
    private int sectionIndex;
    private int itemWidth;
    private int itemHeight;
    private boolean isShowTitle;
    /**
     * Stored by reference, so later changes to the passed Rect are seen through this item.
     */
    private Rect itemDecorationOutRect;
    private boolean isMultiSelect;
    /**
     * Both selection booleans start false and change only through their setters.
     */
    private boolean isSelect;

    public MovieHistoryItemCollectionTitle getChildCollectionTitle() {
        return childCollectionTitle;
    }

    public MovieHistoryItemMovieItem getChildMovieItem() {
        return childMovieItem;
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

    public MovieHistoryViewItemType getViewItemType() {
        return viewItemType;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setChildCollectionTitle(MovieHistoryItemCollectionTitle childCollectionTitle) {
        this.childCollectionTitle = childCollectionTitle;
    }

    public void setChildMovieItem(MovieHistoryItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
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

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public void setViewItemType(MovieHistoryViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
