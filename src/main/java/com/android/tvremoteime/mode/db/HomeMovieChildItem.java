/*
 * Describes one cell of the home recommendation list. It holds its display data, the values of its
 * enclosing section stored in parent* fields, layout hints (span size, view type, decoration
 * rectangle), and nested lists of items of the same type for banners, in-list ads and a marquee.
 * It implements IMarqueeItem so a marquee view can show the title. The class only stores and
 * returns values; it does not load or save itself.
 */
package com.android.tvremoteime.mode.db;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.HomeRecommendViewItemType;
import com.sunfusheng.marqueeview.IMarqueeItem;

import java.util.List;

import app.util.IdGenerator;
import app.util.StringUtils;

public class HomeMovieChildItem implements IMarqueeItem {
    /**
     * position and parentPosition are the only values toString prints.
     */
    private int position;
    private String movieId;
    private String movieCategoryType;
    private int parentPosition;
    /**
     * The class holds no reference to its HomeMovieItem, so any section values a child needs are
     * stored in these parent* fields and kept in step by whoever fills them.
     */
    private String parentCategory;
    private String parentOptionCategory;
    private String parentOptionType;
    private String parentOptionYear;
    private String parentOptionArea;
    private String parentOptionSort;
    private String parentType;
    private String parentId;
    private String parentTitle;
    private String type;
    private String typeTitle;
    private String title;
    private String pic;
    private String name;
    private String score;
    private String openUrl;
    private long createTime;
    private long updateTime;
    private int sectionIndex;
    private boolean isShowTitle;
    private int serializeStatus;
    private int isUpdateEpisode;
    private String adId;
    private int tvNumber;
    private boolean isShowMoreMovie;
    private String adInListType;
    private String imgUrl;
    /**
     * A mutable Rect is stored and returned as the same object, so changes made through the getter
     * are visible to every holder of this item.
     */
    private Rect itemDecorationOutRect;
    /**
     * Starts as threeImage and keeps that value until setViewItemType is called.
     */
    private HomeRecommendViewItemType viewItemType = HomeRecommendViewItemType.threeImage;
    /**
     * These three lists hold items of this same class, so one item can carry a whole set of child
     * cells. They stay null until set, and the getters return the stored list itself rather than a
     * copy.
     */
    private List<HomeMovieChildItem> topBanners;
    private List<HomeMovieChildItem> adInListBanners;
    private List<HomeMovieChildItem> adMarquee;
    private int spanSize;
    /**
     * Null until setHistoryList is called. Callers that read it must handle that case.
     */
    private List<PlaybackRecord> historyList;

    /**
     * Numeric id, kept separate from idString. Nothing in this class links the two.
     */
    private long _id;

    /**
     * Filled by IdGenerator.generateId when each instance is created. setIdString can overwrite it
     * later.
     */
    private String idString = IdGenerator.generateId();

    /**
     * Leaves every field at its default except viewItemType and idString, which their initializers
     * set.
     */
    public HomeMovieChildItem(){

    }

    @Override
    public CharSequence marqueeMessage() {
        return StringUtils.emptyIfNull(this.title);
    }

    public int getSerializeStatus() {
        return serializeStatus;
    }

    public void setSerializeStatus(int serializeStatus) {
        this.serializeStatus = serializeStatus;
    }

    public int getIsUpdateEpisode() {
        return isUpdateEpisode;
    }

    public void setIsUpdateEpisode(int isUpdateEpisode) {
        this.isUpdateEpisode = isUpdateEpisode;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    /**
     * isShowTitle() and setShowTitle() form the accessor pair for the isShowTitle field; the
     * setter name drops the "is" prefix.
     */
    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Defaults to threeImage until changed.
     */
    public HomeRecommendViewItemType getViewItemType() {
        return viewItemType;
    }

    public void setViewItemType(HomeRecommendViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getMovieCategoryType() {
        return movieCategoryType;
    }

    public void setMovieCategoryType(String movieCategoryType) {
        this.movieCategoryType = movieCategoryType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this item's banners.
     */
    public List<HomeMovieChildItem> getTopBanners() {
        return topBanners;
    }

    public void setTopBanners(List<HomeMovieChildItem> topBanners) {
        this.topBanners = topBanners;
    }

    public List<HomeMovieChildItem> getAdInListBanners() {
        return adInListBanners;
    }

    public void setAdInListBanners(List<HomeMovieChildItem> adInListBanners) {
        this.adInListBanners = adInListBanners;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getAdInListType() {
        return adInListType;
    }

    public void setAdInListType(String adInListType) {
        this.adInListType = adInListType;
    }

    public List<HomeMovieChildItem> getAdMarquee() {
        return adMarquee;
    }

    public void setAdMarquee(List<HomeMovieChildItem> adMarquee) {
        this.adMarquee = adMarquee;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    /**
     * May return null when no rectangle has been set.
     */
    public Rect getItemDecorationOutRect() {
        return itemDecorationOutRect;
    }

    public void setItemDecorationOutRect(Rect itemDecorationOutRect) {
        this.itemDecorationOutRect = itemDecorationOutRect;
    }

    public String getParentOptionArea() {
        return parentOptionArea;
    }

    public void setParentOptionArea(String parentOptionArea) {
        this.parentOptionArea = parentOptionArea;
    }

    public String getParentOptionCategory() {
        return parentOptionCategory;
    }

    public void setParentOptionCategory(String parentOptionCategory) {
        this.parentOptionCategory = parentOptionCategory;
    }

    public String getParentOptionSort() {
        return parentOptionSort;
    }

    public void setParentOptionSort(String parentOptionSort) {
        this.parentOptionSort = parentOptionSort;
    }

    public String getParentOptionType() {
        return parentOptionType;
    }

    public void setParentOptionType(String parentOptionType) {
        this.parentOptionType = parentOptionType;
    }

    public String getParentOptionYear() {
        return parentOptionYear;
    }

    public void setParentOptionYear(String parentOptionYear) {
        this.parentOptionYear = parentOptionYear;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<PlaybackRecord> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<PlaybackRecord> historyList) {
        this.historyList = historyList;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public int getTvNumber() {
        return tvNumber;
    }

    public void setTvNumber(int tvNumber) {
        this.tvNumber = tvNumber;
    }

    /**
     * isShowMoreMovie() and setShowMoreMovie() form the accessor pair for the isShowMoreMovie
     * field, following the same naming as isShowTitle.
     */
    public boolean isShowMoreMovie() {
        return isShowMoreMovie;
    }

    public void setShowMoreMovie(boolean showMoreMovie) {
        isShowMoreMovie = showMoreMovie;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        // Prints only the two positions, so items that share both positions log identically.
        return "HomeMovieChildItem{" +
                "parentPosition=" + parentPosition +
                ", position=" + position +
                '}';
    }
}
