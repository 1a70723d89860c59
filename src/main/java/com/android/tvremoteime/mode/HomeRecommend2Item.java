/*
 * Describes one cell of the home recommendation grid. It holds a view type, its layout values
 * (width, height, outer margin rect and span count) and child payload fields for every kind of
 * cell, and a caller fills only the ones its type uses. Nothing here ties viewItemType to the
 * child fields, so readers should expect unused children to be null. The lists and the Rect are
 * stored by reference through the setters, so later changes by whoever holds them show through
 * here.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import app.util.IdGenerator;
import com.android.tvremoteime.bean.enums.HomeRecommendViewItemType;
import com.android.tvremoteime.mode.db.PlaybackRecord;

import java.util.List;

public class HomeRecommend2Item {
    /**
     * Generated once per instance by IdGenerator at construction. setIdString can replace it, and
     * nothing in this class checks for duplicates.
     */
    private String idString = IdGenerator.generateId();
    // 电影分类名称
    private String typeTitle;
    // 单个元素的类型
    private HomeRecommendViewItemType viewItemType = HomeRecommendViewItemType.threeImage;
    // 单个元素的可用宽度
    private int itemWidth;
    // 单个元素的可用高度
    private int itemHeight;
    // Item的外边距
    private Rect itemDecorationOutRect;
    // 占用的格子数
    private int spanSize;
    /**
     * Stored as an int. No range is enforced here, so the meaning of its values lies with the code
     * that sets and reads it.
     */
    private int isUpdateEpisode;
    // 是否显示标题
    private boolean isShowTitle;
    /**
     * Defaults to 0 when never set, so an unset value cannot be told apart from a real 0.
     */
    private int sectionIndex;

    private List<HomeRecommend2ItemTopBanner> childTopBannerList; // 顶部横幅图片列表
    private List<HomeRecommend2ItemAdMarquee> childAdMarqueeList; // 滚动广告条栏目
    private List<PlaybackRecord> childHistoryList; // 播放历史列表
    private List<HomeRecommend2ItemAdInList> childAdInList; // 推荐栏目中的广告列表
    private HomeRecommend2ItemCollectionTitle childCollectionTitle; // 展示推荐栏目或者更多里面每一个调分类的标题部分
    private HomeRecommend2ItemMovieItem childMovieItem; // 展示推荐栏目或者更多里面每一个影片部分
    /**
     * Payload for a see-all/refresh cell; null unless set.
     */
    private HomeRecommend2ItemSeeAllAndRefresh childSeeAllAndRefresh;
    /**
     * Payload list of sport recommendation event cards. It is null unless set, which is not the
     * same as an empty list.
     */
    private List<HomeRecommend2ItemRecommendEvent> childSportRecommendEventList;

    /**
     * Starts with viewItemType threeImage, null children and rect, and zero sizes; every other
     * value comes from setters.
     */
    public HomeRecommend2Item(){}

    public List<HomeRecommend2ItemAdInList> getChildAdInList() {
        return childAdInList;
    }

    public List<HomeRecommend2ItemAdMarquee> getChildAdMarqueeList() {
        return childAdMarqueeList;
    }

    public HomeRecommend2ItemCollectionTitle getChildCollectionTitle() {
        return childCollectionTitle;
    }

    public List<PlaybackRecord> getChildHistoryList() {
        return childHistoryList;
    }

    public HomeRecommend2ItemMovieItem getChildMovieItem() {
        return childMovieItem;
    }

    public HomeRecommend2ItemSeeAllAndRefresh getChildSeeAllAndRefresh() {
        return childSeeAllAndRefresh;
    }

    public List<HomeRecommend2ItemRecommendEvent> getChildSportRecommendEventList() {
        return childSportRecommendEventList;
    }

    public List<HomeRecommend2ItemTopBanner> getChildTopBannerList() {
        return childTopBannerList;
    }

    public String getIdString() {
        return idString;
    }

    public int getIsUpdateEpisode() {
        return isUpdateEpisode;
    }

    /**
     * Returns the stored Rect itself, so a caller that mutates it changes this item's margins as
     * well.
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

    public HomeRecommendViewItemType getViewItemType() {
        return viewItemType;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setChildAdInList(List<HomeRecommend2ItemAdInList> childAdInList) {
        this.childAdInList = childAdInList;
    }

    public void setChildAdMarqueeList(List<HomeRecommend2ItemAdMarquee> childAdMarqueeList) {
        this.childAdMarqueeList = childAdMarqueeList;
    }

    public void setChildCollectionTitle(HomeRecommend2ItemCollectionTitle childCollectionTitle) {
        this.childCollectionTitle = childCollectionTitle;
    }

    public void setChildHistoryList(List<PlaybackRecord> childHistoryList) {
        this.childHistoryList = childHistoryList;
    }

    public void setChildMovieItem(HomeRecommend2ItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public void setChildSeeAllAndRefresh(HomeRecommend2ItemSeeAllAndRefresh childSeeAllAndRefresh) {
        this.childSeeAllAndRefresh = childSeeAllAndRefresh;
    }

    public void setChildSportRecommendEventList(List<HomeRecommend2ItemRecommendEvent> childSportRecommendEventList) {
        this.childSportRecommendEventList = childSportRecommendEventList;
    }

    public void setChildTopBannerList(List<HomeRecommend2ItemTopBanner> childTopBannerList) {
        this.childTopBannerList = childTopBannerList;
    }

    /**
     * Overwrites the generated id; any string, including null, is accepted.
     */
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

    /**
     * Not checked against any column count here.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    /**
     * Accepts null, which replaces the threeImage default.
     */
    public void setViewItemType(HomeRecommendViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
