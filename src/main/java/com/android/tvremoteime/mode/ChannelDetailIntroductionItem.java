/*
 * Holds one row of the video detail introduction list: a view type (viewItemType) and several
 * optional child payloads, which are a movie card, a movie title, the function area, and the
 * episode type and episode lists with their saved scroll positions. Nothing in this class ties a
 * payload to a view type, so payloads that are never set stay null. The layout fields (spanSize,
 * itemDecorationOutRect, sectionIndex, itemWidth, itemHeight) are filled in by callers and only
 * stored here. No setter checks or copies its argument.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.ChannelDetailIntroductionViewItemType;

import java.util.List;

import app.util.IdGenerator;

/**
 * 视频详情页简介数据
 */
public class ChannelDetailIntroductionItem {

    /**
     * The id is assigned by the field initializer, so each new instance gets its own value from
     * IdGenerator. setIdString can replace it afterwards.
     */
    private String idString = IdGenerator.generate();
    /**
     * This is the type used when setViewItemType is never called. Changing it changes every item
     * that is built without an explicit type.
     */
    private ChannelDetailIntroductionViewItemType viewItemType = ChannelDetailIntroductionViewItemType.threeImage;
    /**
     * childMovieItem, childMovieTitle, childFunction and both selection lists start as null and
     * are only filled through their setters.
     */
    private ChannelDetailIntroductionItemMovieItem childMovieItem;

    /**
     * 是否要显示标题
     */
    private boolean isShowTitle;
    private String typeTitle;
    private ChannelDetailIntroductionItemMovieTitle childMovieTitle;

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

    /**
     * This is held as an int, not a boolean. The class gives its values no meaning and returns
     * whatever setIsUpdateEpisode stored.
     */
    private int isUpdateEpisode;

    private ChannelDetailIntroductionItemFunctionInfo childFunction;
    /**
     * The list is stored by reference. Later changes to the caller's list show up through
     * getChildMovieSelectionTypeList.
     */
    private List<ChannelSelectionTypeItem> childMovieSelectionTypeList;

    /**
     * 选集类型的滚动位置
     */
    private int childMovieSelectionTypeScrollPosition;


    /**
     * This is a flat episode list kept alongside the type list. It is also stored by reference, so
     * both lists can share ChannelSelectionItem objects if the caller builds them that way.
     */
    private List<ChannelSelectionItem> childMovieSelectionList;

    /**
     * 选集的滚动位置
     */
    private int childMovieSelectionScrollPosition;


    public ChannelDetailIntroductionItemFunctionInfo getChildFunction() {
        return childFunction;
    }

    public ChannelDetailIntroductionItemMovieItem getChildMovieItem() {
        return childMovieItem;
    }

    public List<ChannelSelectionItem> getChildMovieSelectionList() {
        return childMovieSelectionList;
    }

    public int getChildMovieSelectionScrollPosition() {
        return childMovieSelectionScrollPosition;
    }

    public List<ChannelSelectionTypeItem> getChildMovieSelectionTypeList() {
        return childMovieSelectionTypeList;
    }

    public int getChildMovieSelectionTypeScrollPosition() {
        return childMovieSelectionTypeScrollPosition;
    }

    public ChannelDetailIntroductionItemMovieTitle getChildMovieTitle() {
        return childMovieTitle;
    }

    public String getIdString() {
        return idString;
    }

    public int getIsUpdateEpisode() {
        return isUpdateEpisode;
    }

    /**
     * This returns the stored Rect itself, not a copy. Whoever changes it changes this item's
     * spacing as well.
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

    public ChannelDetailIntroductionViewItemType getViewItemType() {
        return viewItemType;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setChildFunction(ChannelDetailIntroductionItemFunctionInfo childFunction) {
        this.childFunction = childFunction;
    }

    public void setChildMovieItem(ChannelDetailIntroductionItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public void setChildMovieSelectionList(List<ChannelSelectionItem> childMovieSelectionList) {
        this.childMovieSelectionList = childMovieSelectionList;
    }

    public void setChildMovieSelectionScrollPosition(int childMovieSelectionScrollPosition) {
        this.childMovieSelectionScrollPosition = childMovieSelectionScrollPosition;
    }

    public void setChildMovieSelectionTypeList(List<ChannelSelectionTypeItem> childMovieSelectionTypeList) {
        this.childMovieSelectionTypeList = childMovieSelectionTypeList;
    }

    public void setChildMovieSelectionTypeScrollPosition(int childMovieSelectionTypeScrollPosition) {
        this.childMovieSelectionTypeScrollPosition = childMovieSelectionTypeScrollPosition;
    }

    public void setChildMovieTitle(ChannelDetailIntroductionItemMovieTitle childMovieTitle) {
        this.childMovieTitle = childMovieTitle;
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

    public void setViewItemType(ChannelDetailIntroductionViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
