/*
 * Holds the header of a collection section: a title, an image address, a flag for showing "more",
 * and the parent category plus five filter options (category, type, area, year, sort). It is
 * filled either through setters or by the (category, item) constructor, which copies the title and
 * options from a HomeMovieResultResources and works out isShowMore from the category. The
 * constructor never sets imageUrl, so it stays null unless setImageUrl is called.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.mode.result.HomeMovieResultResources;

import app.util.IdGenerator;
import app.util.StringUtils;

/**
 * 合集标题Item
 */
public class HomeHotSearch2ItemCollectionTitle {

    /**
     * ID
     */
    private String idString = IdGenerator.generate();

    /**
     * 合集标题
     */
    private String title;

    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * 是否显示更多
     */
    private boolean isShowMore;

    /**
     * 所属的上级分类
     */
    private String parentCategory;
    /**
     * The five option fields are copied as they are from the item's getOption getters. Nothing
     * here checks or combines them.
     */
    private String parentOptionCategory;
    private String parentOptionType;
    private String parentOptionArea;
    private String parentOptionYear;
    private String parentOptionSort;


    public String getIdString() {
        return idString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public String getParentOptionArea() {
        return parentOptionArea;
    }

    public String getParentOptionCategory() {
        return parentOptionCategory;
    }

    public String getParentOptionSort() {
        return parentOptionSort;
    }

    public String getParentOptionType() {
        return parentOptionType;
    }

    public String getParentOptionYear() {
        return parentOptionYear;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setParentOptionArea(String parentOptionArea) {
        this.parentOptionArea = parentOptionArea;
    }

    public void setParentOptionCategory(String parentOptionCategory) {
        this.parentOptionCategory = parentOptionCategory;
    }

    public void setParentOptionSort(String parentOptionSort) {
        this.parentOptionSort = parentOptionSort;
    }

    public void setParentOptionType(String parentOptionType) {
        this.parentOptionType = parentOptionType;
    }

    public void setParentOptionYear(String parentOptionYear) {
        this.parentOptionYear = parentOptionYear;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeHotSearch2ItemCollectionTitle() {

    }

    /**
     * A null item returns before anything is assigned. In that case even the category argument is
     * not stored, and every field keeps its default.
     */
    public HomeHotSearch2ItemCollectionTitle(String category, HomeMovieResultResources item) {
        if (item == null) {
            return;
        }
        this.title = item.getTypeName();
        // This is true only when category equals the value of HomeMovieCategoryType.Recommend or
        // HomeMovieCategoryType.Sports, compared through StringUtils.equalsString. For example,
        // passing Recommend's value gives true, while any other category value gives false.
        this.isShowMore = StringUtils.equalsString(HomeMovieCategoryType.Recommend.getValue(), category)
                || StringUtils.equalsString(HomeMovieCategoryType.Sports.getValue(), category);
        // parentCategory keeps the category string passed in, not a value read from the item.
        this.parentCategory = category;
        this.parentOptionCategory = item.getOptionCategory();
        this.parentOptionType = item.getOptionType();
        this.parentOptionArea = item.getOptionArea();
        this.parentOptionYear = item.getOptionYear();
        this.parentOptionSort = item.getOptionSort();
    }
}
