/*
 * Describes one section of the home list: its title, type and category, five option strings, an
 * ordered list of HomeMovieChildItem cells, timestamps and two ids. Child items hold no link back
 * to their section, so section values they need have to be copied into their parent* fields.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

import app.util.IdGenerator;

public class HomeMovieItem {
    /**
     * Read and written only through the accessors below; this class never sets it on its own.
     */
    private int position;

    /**
     * Null until setChildItemList is called. The setter stores the caller's list itself, so later
     * changes to that list show up here.
     */
    private List<HomeMovieChildItem> childItemList;

    private String title;

    private String type;

    private String category;

    /**
     * These five option strings have counterparts in HomeMovieChildItem's parentOption* fields.
     */
    private String optionCategory;
    private String optionType;
    private String optionYear;
    private String optionArea;
    private String optionSort;

    private long createTime;

    private long updateTime;
    /**
     * Numeric id, stored apart from idString and never derived from it here.
     */
    private long _id;

    /**
     * Filled by IdGenerator.generateId when each instance is created. setIdString can overwrite
     * it.
     */
    private String idString = IdGenerator.generateId();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOptionCategory() {
        return optionCategory;
    }

    public void setOptionCategory(String optionCategory) {
        this.optionCategory = optionCategory;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getOptionYear() {
        return optionYear;
    }

    public void setOptionYear(String optionYear) {
        this.optionYear = optionYear;
    }

    public String getOptionArea() {
        return optionArea;
    }

    public void setOptionArea(String optionArea) {
        this.optionArea = optionArea;
    }

    public String getOptionSort() {
        return optionSort;
    }

    public void setOptionSort(String optionSort) {
        this.optionSort = optionSort;
    }

    public List<HomeMovieChildItem> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(List<HomeMovieChildItem> childItemList) {
        this.childItemList = childItemList;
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

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }
}
