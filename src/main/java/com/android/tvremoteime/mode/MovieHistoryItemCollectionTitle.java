/*
 * Describes the heading of one home-page section, built from a category type string and a
 * HomeMovieResultResources entry. The constructor copies the section title and the five option
 * filters of that section (category, type, area, year and sort), and keeps the given type as
 * parentCategory, so the filter set travels with its title. Whether the more control is offered is
 * derived once, from the type alone. Setters allow every field to be replaced later.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.mode.result.HomeMovieResultResources;

import app.util.IdGenerator;
import app.util.StringUtils;

public class MovieHistoryItemCollectionTitle {

    /**
     * The field initializer runs before the constructor body, so even a title built from null
     * resources has an id.
     */
    private String idString = IdGenerator.generateId();

    private String title;
    /**
     * The constructor never fills this; only setImageUrl sets it.
     */
    private String imageUrl;
    private boolean isShowMore;
    private String parentCategory;
    private String parentOptionCategory;
    private String parentOptionType;
    private String parentOptionArea;
    private String parentOptionYear;
    private String parentOptionSort;

    /**
     * With null resources the constructor returns early, so title, filters and parentCategory stay
     * null and isShowMore stays false, even if type is Recommend or Sports.
     */
    public MovieHistoryItemCollectionTitle(String type, HomeMovieResultResources homeMovieResultResources) {
        if (homeMovieResultResources == null)
            return;
        title = homeMovieResultResources.getTypeName();

        // True only when type equals the value of HomeMovieCategoryType.Recommend or
        // HomeMovieCategoryType.Sports, compared through StringUtils.equalsString; any other type
        // yields false.
        isShowMore = StringUtils.equalsString(HomeMovieCategoryType.Recommend.getValue(), type) || StringUtils.equalsString(HomeMovieCategoryType.Sports.getValue(), type);
        // The raw type string is kept rather than the enum, so it may hold values outside
        // HomeMovieCategoryType.
        parentCategory = type;
        parentOptionCategory = homeMovieResultResources.getOptionCategory();
        parentOptionType = homeMovieResultResources.getOptionType();
        parentOptionArea = homeMovieResultResources.getOptionArea();
        parentOptionYear = homeMovieResultResources.getOptionYear();
        parentOptionSort = homeMovieResultResources.getOptionSort();
    }

    public MovieHistoryItemCollectionTitle() {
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
}
