/*
 * Holds one cell of the filter result list. It carries a view type that defaults to oneImage,
 * either a channel card (childMovieItem) or a list of filter options (childOptionList), an
 * optional section title, and grid layout values that callers compute and store here. Its layout
 * fields follow the same pattern as ChannelDetailIntroductionItem. No setter checks or copies its
 * argument.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.ChannelSearchResultViewItemType;

import java.util.List;

import app.util.IdGenerator;

/**
 * 筛选结果项
 */
public class ChannelSearchResultItem {

    /**
     * The id comes from IdGenerator when the object is created, so each cell gets a distinct value
     * unless setIdString overwrites it.
     */
    private String idString = IdGenerator.generate();

    /**
     * This is the view type used when setViewItemType is never called.
     */
    private ChannelSearchResultViewItemType viewItemType = ChannelSearchResultViewItemType.oneImage;
    /**
     * Both child payloads start as null. Nothing here forces the payload to match viewItemType, so
     * readers must handle the one that is not set.
     */
    private ChannelSearchResultItemMovieItem childMovieItem;

    /**
     * 筛选选项列表
     */
    private List<MovieFilterItemOptionItem> childOptionList;

    /**
     * 是否要显示标题
     */
    private boolean isShowTitle;
    /**
     * This text is stored separately from isShowTitle. Setting one does not change the other.
     */
    private String typeTitle;

    /**
     * 需要跨几个Item
     */
    private int spanSize;

    /**
     * 这个是用于分割item的效果
     */
    private Rect itemDecorationOutRect;

    /**
     * 所在分组的位置
     */
    private int sectionIndex;

    /**
     * Item的宽度
     */
    private int itemWidth;

    /**
     * Item的高度
     */
    private int itemHeight;

    public ChannelSearchResultItemMovieItem getChildMovieItem() {
        return childMovieItem;
    }

    /**
     * This returns the caller's list reference, or null if setChildOptionList was never called.
     */
    public List<MovieFilterItemOptionItem> getChildOptionList() {
        return childOptionList;
    }

    public String getIdString() {
        return idString;
    }

    /**
     * The Rect is shared, not copied, so changing it changes this cell's spacing.
     */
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

    public ChannelSearchResultViewItemType getViewItemType() {
        return viewItemType;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setChildMovieItem(ChannelSearchResultItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public void setChildOptionList(List<MovieFilterItemOptionItem> childOptionList) {
        this.childOptionList = childOptionList;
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

    public void setViewItemType(ChannelSearchResultViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
