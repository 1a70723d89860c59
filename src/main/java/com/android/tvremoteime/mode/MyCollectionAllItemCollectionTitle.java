/*
 * Builds the header of one collection section from a HomeMovieResultResources. The header takes
 * its title from the result's type name and copies the result's category, type, area, year and
 * sort options as parent filters. These five option values line up with the category, type, area,
 * year and sort fields of RecommendMoreItem. Whether the "more" entry shows depends only on the
 * parent category passed in.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.mode.result.HomeMovieResultResources;

import app.util.IdGenerator;
import app.util.StringUtils;

/**
 * 全部收藏 库收藏标题
 */
public class MyCollectionAllItemCollectionTitle {

    /**
     * 图片路径
     */
    private String imageUrl;
    /**
     * 标题
     */
    private String title;
    /**
     * 是否显示更多
     */
    private boolean isShowMore;
    /**
     * ID
     */
    private String idString = IdGenerator.generateId();

    /**
     * 父分类
     */
    private String parentCategory;

    /**
     * 父分类
     */
    private String parentOptionCategory;

    /**
     * 父分类类型
     */
    private String parentOptionType;


    /**
     * 父分类地区
     */
    private String parentOptionArea;


    /**
     * 父分类年份
     */
    private String parentOptionYear;


    /**
     * 父分类排序
     */
    private String parentOptionSort;


    /**
     * Leaves every field null or false except the generated id.
     */
    public MyCollectionAllItemCollectionTitle() {
    }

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

    /**
     * The parent category comes from the caller, while the title and option filters come from the
     * result. Each instance gets a fresh id either way.
     */
    public MyCollectionAllItemCollectionTitle(String parentCategory, HomeMovieResultResources homeMovieResultResources) {
        // A null result returns early, so the title, parentCategory and every option stay null and
        // isShowMore stays false, even when the category is Recommend or Sports.
        if (homeMovieResultResources == null) {
            return;
        }

        this.title = homeMovieResultResources.getTypeName();
        // isShowMore is true only when the parent category matches the value of Recommend or of
        // Sports. For example, passing the Recommend value sets it to true, and any other category
        // leaves it false.
        this.isShowMore = StringUtils.equalsString(HomeMovieCategoryType.Recommend.getValue(), parentCategory)
                || StringUtils.equalsString(HomeMovieCategoryType.Sports.getValue(), parentCategory);

        // Stored as given whether or not it matched one of the two show-more categories.
        this.parentCategory = parentCategory;
        this.parentOptionCategory = homeMovieResultResources.getOptionCategory();
        this.parentOptionType = homeMovieResultResources.getOptionType();
        this.parentOptionArea = homeMovieResultResources.getOptionArea();
        this.parentOptionYear = homeMovieResultResources.getOptionYear();
        this.parentOptionSort = homeMovieResultResources.getOptionSort();
    }
}
