/*
 * Wraps one entry of a search-result grid, which can carry a single movie child, a list of filter
 * option groups, or both, with viewItemType selecting how the entry is shown. Layout values such
 * as span, section index, size and decoration insets are filled by setters after creation. Every
 * instance receives its own id from IdGenerator, which setIdString can replace.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.MovieSearchResultViewItemType;

import java.util.List;

import app.util.IdGenerator;

public class MovieSearchResultItem {
    /**
     * This runs before either constructor body, so both constructors yield a generated id.
     */
    private String idString = IdGenerator.generateId();

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    /**
     * Leaves viewItemType at oneImage and childOptionList null.
     */
    public MovieSearchResultItem(MovieSearchResultItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public MovieSearchResultItem() {
    }

    /**
     * This is the kind of every new item until setViewItemType changes it.
     */
    private MovieSearchResultViewItemType viewItemType = MovieSearchResultViewItemType.oneImage;
    /**
     * Kept as the same list object that was passed in, so later changes to that list show here.
     */
    private List<MovieFilterItemOptionItem> childOptionList;
    private MovieSearchResultItemMovieItem childMovieItem;

    private String typeTitle;
    private int spanSize;
    private int sectionIndex;
    private int itemWidth;
    private int itemHeight;
    private boolean isShowTitle;
    /**
     * Null until set. Rect is mutable and is stored by reference.
     */
    private Rect itemDecorationOutRect;

    public MovieSearchResultItemMovieItem getChildMovieItem() {
        return childMovieItem;
    }

    public List<MovieFilterItemOptionItem> getChildOptionList() {
        return childOptionList;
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

    public MovieSearchResultViewItemType getViewItemType() {
        return viewItemType;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setChildMovieItem(MovieSearchResultItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public void setChildOptionList(List<MovieFilterItemOptionItem> childOptionList) {
        this.childOptionList = childOptionList;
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

    public void setViewItemType(MovieSearchResultViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
