/*
 * Describes one cell of the movie detail page. A view type picks which parts are drawn, along with
 * layout data: size, span, section, title flag and decoration Rect. The movie, title and function
 * parts are held in separate child objects. The episode picker is held as two lists, one for
 * episode types and one for episodes, each with a saved scroll position. Everything is set through
 * unchecked setters, so the builder of the list decides which children are filled for each view
 * type.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.HomeDetailIntroductionViewItemType;

import java.util.List;

import app.util.IdGenerator;

/**
 * 描述：: 电影详情信息页的成员项
 */

public class MovieDetailIntroductionItem {

    /** 成员项的唯一标识符 */
    private String idString = IdGenerator.generate();
    /** 成员项视图类型 */
    private HomeDetailIntroductionViewItemType viewItemType = HomeDetailIntroductionViewItemType.threeImage;
    /** 成员项宽度 */
    private int itemWidth;
    /** 成员项高度 */
    private int itemHeight;
    /** 成员项在界面上占据的空间 */
    private int spanSize;
    /** 视图所在的面板索引 */
    private int sectionIndex;
    /** 标题显示 */
    private boolean isShowTitle;
    /** 成员项内边距 */
    private Rect itemDecorationOutRect;
    /** 标题类型显示的文字内容 */
    private String typeTitle;
    /** 电影连续剧信息 */
    private MovieDetailIntroductionItemMovieItem childMovieItem;
    /** 电影标题 */
    private MovieDetailIntroductionItemMovieTitle childMovieTitle;
    /** 电影功能信息 */
    private MovieDetailIntroductionItemFunctionInfo childFunction;
    /** 剧集的类型列表 */
    private List<MovieSelectionTypeItem> childMovieSelectionTypeList;
    /** 电影剧集选择列表项 */
    private List<MovieSelectionItem> childMovieSelectionList;
    /** 电影剧集选择列表项滑动的位置 */
    private int childMovieSelectionScrollPosition;
    /** 电影剧集类型选择列表项滑动的位置 */
    private int childMovieSelectionTypeScrollPosition;
    /** 电影剧集的更新状态 */
    private int isUpdateEpisode;

    /** 成员项的唯一标识符 */
    public String getIdString() {
        // Generated by IdGenerator when the object is created, unless setIdString overwrites it.
        return idString;
    }

    /** 视图所在的面板索引 */
    public int getSectionIndex() {
        return sectionIndex;
    }

    /** 标题显示 */
    public boolean isShowTitle() {
        return isShowTitle;
    }

    /** 成员项内边距 */
    public Rect getItemDecorationOutRect() {
        return itemDecorationOutRect;
    }

    /**
     * Returns null until setTypeTitle is called.
     */
    public String getTypeTitle() {
        return typeTitle;
    }

    /** 标题类型显示的文字内容 */
    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    /** 标题显示 */
    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /** 视图所在的面板索引 */
    public void setSectionIndex(int index) {
        sectionIndex = index;
    }

    /** 成员项内边距 */
    public void setItemDecorationOutRect(Rect outRect) {
        // The Rect is kept by reference, so later changes the caller makes to it also show here.
        itemDecorationOutRect = outRect;
    }

    /** 成员项在界面上占据的空间 */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /** 成员项的唯一标识符 */
    public void setIdString(String idString) {
        // Overwrites the generated id; the class does not enforce that ids are unique.
        this.idString = idString;
    }

    /** 成员项视图类型 */
    public HomeDetailIntroductionViewItemType getViewItemType() {
        // Defaults to threeImage when no view type is set.
        return viewItemType;
    }

    /** 成员项视图类型 */
    public void setViewItemType(HomeDetailIntroductionViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }

    /** 成员项宽度 */
    public int getItemWidth() {
        return itemWidth;
    }

    /** 成员项宽度 */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** 成员项高度 */
    public int getItemHeight() {
        return itemHeight;
    }

    /** 成员项高度 */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /** 成员项在界面上占据的空间 */
    public int getSpanSize() {
        return spanSize;
    }

    /** 电影连续剧信息 */
    public MovieDetailIntroductionItemMovieItem getChildMovieItem() {
        // Null unless set, so callers must check it for view types that carry no related movie.
        return childMovieItem;
    }

    /** 电影连续剧信息 */
    public void setChildMovieItem(MovieDetailIntroductionItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    /** 电影标题 */
    public MovieDetailIntroductionItemMovieTitle getChildMovieTitle() {
        return childMovieTitle;
    }

    /** 电影标题 */
    public void setChildMovieTitle(MovieDetailIntroductionItemMovieTitle childMovieTitle) {
        this.childMovieTitle = childMovieTitle;
    }

    /** 电影功能信息 */
    public MovieDetailIntroductionItemFunctionInfo getChildFunction() {
        return childFunction;
    }

    /** 电影功能信息 */
    public void setChildFunction(MovieDetailIntroductionItemFunctionInfo childFunction) {
        this.childFunction = childFunction;
    }

    /** 剧集的类型列表 */
    public List<MovieSelectionTypeItem> getChildMovieSelectionTypeList() {
        // The list is returned by reference; changes made by the caller change this item's list as
        // well.
        return childMovieSelectionTypeList;
    }

    /** 剧集的类型列表 */
    public void setChildMovieSelectionTypeList(List<MovieSelectionTypeItem> childMovieSelectionTypeList) {
        // Stored without copying, so the caller and this item share one list.
        this.childMovieSelectionTypeList = childMovieSelectionTypeList;
    }

    /** 电影剧集选择列表项 */
    public List<MovieSelectionItem> getChildMovieSelectionList() {
        return childMovieSelectionList;
    }

    /** 电影剧集选择列表项 */
    public void setChildMovieSelectionList(List<MovieSelectionItem> childMovieSelectionList) {
        // Stored by reference; later edits to the passed list show up here.
        this.childMovieSelectionList = childMovieSelectionList;
    }

    /** 电影剧集选择列表项滑动的位置 */
    public int getChildMovieSelectionScrollPosition() {
        // Defaults to 0, the first position, until a scroll position is saved.
        return childMovieSelectionScrollPosition;
    }

    /** 电影剧集选择列表项滑动的位置 */
    public void setChildMovieSelectionScrollPosition(int childMovieSelectionScrollPosition) {
        // Saving the position here lets the episode list scroll back to it when the cell is bound
        // again.
        this.childMovieSelectionScrollPosition = childMovieSelectionScrollPosition;
    }

    /** 电影剧集类型选择列表项滑动的位置 */
    public int getChildMovieSelectionTypeScrollPosition() {
        return childMovieSelectionTypeScrollPosition;
    }

    /** 电影剧集类型选择列表项滑动的位置 */
    public void setChildMovieSelectionTypeScrollPosition(int childMovieSelectionTypeScrollPosition) {
        // Stored without a range check; a value past the end of the type list is kept as given.
        this.childMovieSelectionTypeScrollPosition = childMovieSelectionTypeScrollPosition;
    }

    /** 电影剧集的更新状态 */
    public int getIsUpdateEpisode() {
        // An int rather than a boolean, defaulting to 0 until set; its other values are not
        // defined here.
        return isUpdateEpisode;
    }

    /** 电影剧集的更新状态 */
    public void setIsUpdateEpisode(int isUpdateEpisode) {
        this.isUpdateEpisode = isUpdateEpisode;
    }
}
