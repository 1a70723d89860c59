/*
 * Holds one cell of the hot search list. It carries a view type that defaults to keyWord, an
 * optional collection title or keyword payload, a title flag and text, and grid layout values that
 * callers compute. Unlike ChannelDetailIntroductionItem and ChannelSearchResultItem, it has no
 * decoration Rect, so any spacing has to be handled outside this object.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.MovieHotSearch2ViewItemType;

import app.util.IdGenerator;

/**
 * 热搜Item项
 */
public class HomeHotSearch2Item {

    /**
     * The id is generated once per instance by IdGenerator, unless setIdString replaces it.
     */
    private String idString = IdGenerator.generate();

    /**
     * This is the type every new cell has until setViewItemType changes it.
     */
    private MovieHotSearch2ViewItemType viewItemType = MovieHotSearch2ViewItemType.keyWord;
    /**
     * childCollectionTitle and childKeyWordItem both start as null. Nothing here links either one
     * to viewItemType, so the reader must check which one is set.
     */
    private HomeHotSearch2ItemCollectionTitle childCollectionTitle;
    private HomeHotSearch2ItemKeyWordItem childKeyWordItem;
    /**
     * 是否要显示标题
     */
    private boolean isShowTitle;
    private String typeTitle;

    /**
     * 需要跨几个Item
     */
    private int spanSize;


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

    public HomeHotSearch2ItemCollectionTitle getChildCollectionTitle() {
        return childCollectionTitle;
    }

    public HomeHotSearch2ItemKeyWordItem getChildKeyWordItem() {
        return childKeyWordItem;
    }

    public String getIdString() {
        return idString;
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

    public MovieHotSearch2ViewItemType getViewItemType() {
        return viewItemType;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setChildCollectionTitle(HomeHotSearch2ItemCollectionTitle childCollectionTitle) {
        this.childCollectionTitle = childCollectionTitle;
    }

    public void setChildKeyWordItem(HomeHotSearch2ItemKeyWordItem childKeyWordItem) {
        this.childKeyWordItem = childKeyWordItem;
    }

    public void setIdString(String idString) {
        this.idString = idString;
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

    public void setViewItemType(MovieHotSearch2ViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
