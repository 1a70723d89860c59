/*
 * Describes one entry of a sports detail introduction list. A view item type, which defaults to
 * threeImage, is stored next to child content: a function info, a movie item, a movie title, and
 * two selection lists with saved scroll positions. Layout values sit beside the content: section
 * index, span size, width, height and an outer padding Rect. Every field is plain state with a
 * getter and setter, and nothing here keeps the view item type and the filled child in step.
 */
package com.android.tvremoteime.mode;

import android.graphics.Rect;

import com.android.tvremoteime.bean.enums.SportDetailIntroductionViewItemType;

import java.util.List;

import app.util.IdGenerator;

public class SportDetailIntroductionItem {
    /**
     * Generated once per instance; setIdString can replace it.
     */
    private String idString = IdGenerator.generate();
    /**
     * An int, not a boolean, stored as given; this class gives its values no meaning.
     */
    private int isUpdateEpisode;
    private SportDetailIntroductionViewItemType viewItemType;
    /**
     * Each child object and list starts null, and nothing here requires any of them to be set for
     * a given viewItemType.
     */
    private SportDetailIntroductionItemFunctionInfo childFunction;
    private SportDetailIntroductionItemMovieItem childMovieItem;
    private SportDetailIntroductionItemMovieTitle childMovieTitle;
    private List<SportSelectionItem> childSportSelectionList;
    private List<SportSelectionTypeItem> childSportSelectionTypeList;
    /**
     * Both scroll positions start at 0 and are separate from the lists; replacing a list through
     * its setter does not reset its position.
     */
    private int childSportSelectionScrollPosition;
    private int childSportSelectionTypeScrollPosition;

    // 头部标题
    private boolean isShowTitle;
    private String typeTitle;


    /**
     * These start at 0 until a caller sets them; a span size of 0 is not rejected here.
     */
    private int sectionIndex;
    private int spanSize;

    /**
     * Width and height are stored without units or range checks.
     */
    private int itemWidth;
    private int itemHeight;

    // 配置 item 的 padding 的rect 类型
    private Rect itemDecorationOutRect;


    public SportDetailIntroductionItemFunctionInfo getChildFunction() {
        return childFunction;
    }

    public SportDetailIntroductionItemMovieItem getChildMovieItem() {
        return childMovieItem;
    }

    public SportDetailIntroductionItemMovieTitle getChildMovieTitle() {
        return childMovieTitle;
    }

    public List<SportSelectionItem> getChildSportSelectionList() {
        return childSportSelectionList;
    }

    public int getChildSportSelectionScrollPosition() {
        return childSportSelectionScrollPosition;
    }

    public List<SportSelectionTypeItem> getChildSportSelectionTypeList() {
        return childSportSelectionTypeList;
    }

    public int getChildSportSelectionTypeScrollPosition() {
        return childSportSelectionTypeScrollPosition;
    }

    public String getIdString() {
        return idString;
    }

    public int getIsUpdateEpisode() {
        return isUpdateEpisode;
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

    public SportDetailIntroductionViewItemType getViewItemType() {
        return viewItemType;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setChildFunction(SportDetailIntroductionItemFunctionInfo childFunction) {
        this.childFunction = childFunction;
    }

    public void setChildMovieItem(SportDetailIntroductionItemMovieItem childMovieItem) {
        this.childMovieItem = childMovieItem;
    }

    public void setChildMovieTitle(SportDetailIntroductionItemMovieTitle childMovieTitle) {
        this.childMovieTitle = childMovieTitle;
    }

    public void setChildSportSelectionList(List<SportSelectionItem> childSportSelectionList) {
        this.childSportSelectionList = childSportSelectionList;
    }

    public void setChildSportSelectionScrollPosition(int childSportSelectionScrollPosition) {
        this.childSportSelectionScrollPosition = childSportSelectionScrollPosition;
    }

    public void setChildSportSelectionTypeList(List<SportSelectionTypeItem> childSportSelectionTypeList) {
        this.childSportSelectionTypeList = childSportSelectionTypeList;
    }

    public void setChildSportSelectionTypeScrollPosition(int childSportSelectionTypeScrollPosition) {
        this.childSportSelectionTypeScrollPosition = childSportSelectionTypeScrollPosition;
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

    public void setViewItemType(SportDetailIntroductionViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }

    /**
     * This is the only constructor, so every new item starts as threeImage until setViewItemType
     * changes it.
     */
    public SportDetailIntroductionItem() {
        viewItemType = SportDetailIntroductionViewItemType.threeImage;
    }
}
