/*
 * Header of one category block on the home page. It holds a title, whether a "more" entry shows,
 * and the category and filter options the block came from. It also records the ids of the first
 * and last movies in the block's data list. The resource constructor fills all of this from a
 * HomeMovieResultResources. updateStartAndEndChildMovieId can be called again on its own when the
 * block's list changes.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;
import app.util.StringUtils;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.mode.result.HomeMovieResultResourceItem;
import com.android.tvremoteime.mode.result.HomeMovieResultResources;

import java.util.List;

public class HomeRecommend2ItemCollectionTitle {
    private String idString = IdGenerator.generateId(); // 唯一标识
    private String title;
    private boolean isShowMore;
    private String imageUrl; // 插图图片URL
    private String startChildMovieId; // 开始显示的子Item-影片
    private String endChildMovieId; // 最后一个显示的子Item-影片
    private String parentCategory; // 父分类Id
    private String parentOptionCategory; // 父分类 - 选项-父分类Id
    private String parentOptionType; // 父分类 - 选项-类型
    private String parentOptionArea; // 父分类 - 选项-地区
    private String parentOptionYear; // 父分类 - 选项-年份
    private String parentOptionSort; // 父分类 - 选项-排序

    public HomeRecommend2ItemCollectionTitle(){}

    public String getEndChildMovieId() {
        return endChildMovieId;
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

    public String getStartChildMovieId() {
        return startChildMovieId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setEndChildMovieId(String endChildMovieId) {
        this.endChildMovieId = endChildMovieId;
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

    public void setStartChildMovieId(String startChildMovieId) {
        this.startChildMovieId = startChildMovieId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes the first and last entries only. For ids [a, b, c], start is a and end is c; a
     * one-item list sets both ids to that movie.
     */
    public void updateStartAndEndChildMovieId(List<HomeMovieResultResourceItem> resourceList){
        // When StringUtils.isListEmpty reports the list empty, the method returns early and the
        // previous ids are kept, not cleared.
        if(StringUtils.isListEmpty(resourceList)){
            return;
        }
        this.startChildMovieId = resourceList.get(0).getMovieId();
        this.endChildMovieId = resourceList.get(resourceList.size() - 1).getMovieId();
    }

    /**
     * movieCategoryId becomes parentCategory and decides isShowMore; the option fields are copied
     * from the resource as given.
     */
    public HomeRecommend2ItemCollectionTitle(String movieCategoryId, HomeMovieResultResources resource){
        // With a null resource only the generated id is set.
        if(resource == null){
            return;
        }
        this.title = resource.getTypeName();
        // More is shown only when the passed category equals the Recommend category value; any
        // other category gives false.
        this.isShowMore = StringUtils.equalsString(HomeMovieCategoryType.Recommend.getValue(), movieCategoryId);
        this.parentCategory = movieCategoryId;
        this.parentOptionCategory = resource.getOptionCategory();
        this.parentOptionType = resource.getOptionType();
        this.parentOptionArea = resource.getOptionArea();
        this.parentOptionYear = resource.getOptionYear();
        this.parentOptionSort = resource.getOptionSort();
        // Runs after the other fields are set. It leaves both ids null when the data list is
        // empty.
        updateStartAndEndChildMovieId(resource.getDataList());

    }
}
