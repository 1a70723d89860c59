/*
 * One section of the home listing: the items to show, option strings for area, category, sort,
 * type and year, and a type name. Gson fills each field by its @SerializedName key, and the
 * accessors pass the references straight through.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HomeMovieResultResources {
    /**
     * The JSON key is all lower case ("datalist") while the field is camel case. The annotation is
     * what links them, so keep it when renaming the field.
     */
    @SerializedName("datalist")
    private List<HomeMovieResultResourceItem> dataList;

    /**
     * Each option value stays as the raw string from the response. No parsing or validation
     * happens here, and an absent key leaves null.
     */
    @SerializedName("optionArea")
    private String optionArea;

    @SerializedName("optionCategory")
    private String optionCategory;

    @SerializedName("optionSort")
    private String optionSort;

    @SerializedName("optionType")
    private String optionType;
    @SerializedName("optionYear")
    private String optionYear;
    @SerializedName("typeName")
    private String typeName;

    public List<HomeMovieResultResourceItem> getDataList() {
        return dataList;
    }

    public String getOptionArea() {
        return optionArea;
    }

    public String getOptionCategory() {
        return optionCategory;
    }

    public String getOptionSort() {
        return optionSort;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getOptionYear() {
        return optionYear;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDataList(List<HomeMovieResultResourceItem> dataList) {
        this.dataList = dataList;
    }

    public void setOptionArea(String optionArea) {
        this.optionArea = optionArea;
    }

    public void setOptionCategory(String optionCategory) {
        this.optionCategory = optionCategory;
    }

    public void setOptionSort(String optionSort) {
        this.optionSort = optionSort;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptionYear(String optionYear) {
        this.optionYear = optionYear;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
