/*
 * Describes one cell of the all-collections grid. A cell wraps either a collection title or a
 * movie item, together with layout data: view type, section index, span size, decoration
 * rectangle, width and height, a title flag, and select and multi-select flags. Both constructors
 * leave all layout fields at their defaults, so whoever builds the list must fill them through the
 * setters.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.MyCollectionAllViewItemType;

import app.util.IdGenerator;

/**
 * 全部收藏 主类
 */
public class MyCollectionAllItem {

    public MyCollectionAllItem() {

    }

    /**
     * Neither child is set by the no-arg constructor, and the movie-item constructor sets only
     * childMovieItem, which leaves this title null.
     */
    private MyCollectionAllItemCollectionTitle childCollectionTitle;
    private MyCollectionAllItemMovieItem childMovieItem;

    private String idString = IdGenerator.generateId();
    private String typeTitle;
    /**
     * Defaults to item, so a cell built by either constructor reports the item type until
     * setViewItemType changes it.
     */
    private MyCollectionAllViewItemType viewItemType = MyCollectionAllViewItemType.item;
    private int sectionIndex;
    private int spanSize;
    private boolean isShowTitle;
    /**
     * Null until set; the Rect is stored by reference, so later edits to that object also change
     * what this cell reports.
     */
    private Rect itemDecorationOutRect;

    private int itemWidth;
    private int itemHeight;
    private boolean isSelect;

    /**
     * Kept separate from isSelect, and the two are set independently; neither setter touches the
     * other flag.
     */
    private boolean isMultiSelect;


    public MyCollectionAllItemCollectionTitle getChildCollectionTitle() {
        return childCollectionTitle;
    }

    public MyCollectionAllItemMovieItem getChildMovieItem() {
        return childMovieItem;
    }

    public String getIdString() {
        return idString;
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

    public MyCollectionAllViewItemType getViewItemType() {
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

    public void setChildCollectionTitle(MyCollectionAllItemCollectionTitle childCollectionTitle) {
        this.childCollectionTitle = childCollectionTitle;
    }

    public void setChildMovieItem(MyCollectionAllItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public void setIdString(String idString) {
        this.idString = idString;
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

    public void setViewItemType(MyCollectionAllViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }

    /**
     * Stores only the movie child; the id is still generated fresh and the view type stays item.
     */
    public MyCollectionAllItem(MyCollectionAllItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }
}
