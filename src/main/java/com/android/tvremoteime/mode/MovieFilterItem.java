/*
 * Describes one cell of the movie filter page. A view type selects what is drawn, and the cell
 * also carries its size, span, section, title flag and decoration Rect. A cell holds either a
 * movie in a MovieFilterItemMovieItem or a list of filter options, depending on which child the
 * builder sets. No field is checked, so the builder must match the children to the view type.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.MovieFilterViewItemType;

import java.util.List;

import app.util.IdGenerator;

/**
 * 描述：: 电影筛选页面成员项
 */

public class MovieFilterItem {
    /** 成员项的唯一标识符 */
    private String idString = IdGenerator.generate();
    /** 成员项视图类型 */
    private MovieFilterViewItemType viewItemType = MovieFilterViewItemType.threeImage;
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
    /** 电影成员 */
    private MovieFilterItemMovieItem childMovieItem;
    /** 筛选成员 */
    private List<MovieFilterItemOptionItem> childOptionList;

    /** 成员项的唯一标识符 */
    public String getIdString() {
        // Comes from IdGenerator when the object is created, unless setIdString replaces it.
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
        // The Rect is not copied; changes the caller makes later also show up here.
        itemDecorationOutRect = outRect;
    }

    /** 成员项在界面上占据的空间 */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /** 成员项的唯一标识符 */
    public void setIdString(String idString) {
        // Overwrites the generated id; uniqueness is not enforced here.
        this.idString = idString;
    }

    /** 成员项视图类型 */
    public MovieFilterViewItemType getViewItemType() {
        // Defaults to threeImage when no view type has been set.
        return viewItemType;
    }

    /** 成员项视图类型 */
    public void setViewItemType(MovieFilterViewItemType viewItemType) {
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

    /** 电影成员 */
    public MovieFilterItemMovieItem getChildMovieItem() {
        // Null for cells that only carry filter options.
        return childMovieItem;
    }

    /** 电影成员 */
    public void setChildMovieItem(MovieFilterItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    /** 筛选成员 */
    public List<MovieFilterItemOptionItem> getChildOptionList() {
        // Returned by reference, so changes the caller makes to it affect this item; null unless
        // set.
        return childOptionList;
    }

    /** 筛选成员 */
    public void setChildOptionList(List<MovieFilterItemOptionItem> childOptionList) {
        // Stored without copying, so this item and the caller share the same list.
        this.childOptionList = childOptionList;
    }
}
