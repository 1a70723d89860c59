/*
 * Models one TV category. It holds the fields that TVCategoryDao_Impl stores: a row id, a
 * generated string id, a category number, a name, a sort position and two timestamps. It also
 * holds in-memory state that the shown DAO neither writes nor reads: select and focus flags, a
 * show type and a list of channels. On loaded objects those extra fields keep their defaults.
 */
package com.android.tvremoteime.mode.db;

import com.android.tvremoteime.bean.enums.TVCategoryShowType;

import java.util.List;

import app.util.IdGenerator;

public class TVCategory {
    private long _id;

    private String idString;

    private int categoryId;

    private String name;

    private int sort;


    private long updateTime;

    private long createTime;

    private boolean isSelect;

    private boolean isFocus;

    private TVCategoryShowType showType;

    /**
     * Each instance starts with a newly generated idString and show type Category. Unlike
     * SearchHistory, the timestamps are not set here and stay 0 until a setter runs.
     */
    public TVCategory() {
        this.idString = IdGenerator.generate();
        this.showType = TVCategoryShowType.Category;
    }


    public int getCategoryId() {
        return categoryId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIdString() {
        return idString;
    }

    public String getName() {
        return name;
    }

    public TVCategoryShowType getShowType() {
        return showType;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returns the stored list reference itself, or null if setTvChannels was never called.
     * Categories returned by loadTVCategorys come back with null here.
     */
    public List<TVChannel> getTvChannels() {
        return tvChannels;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long get_id() {
        return _id;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowType(TVCategoryShowType showType) {
        this.showType = showType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTvChannels(List<TVChannel> tvChannels) {
        this.tvChannels = tvChannels;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Channels held by this category in memory only; TVCategoryDao_Impl neither binds nor reads
     * this field.
     */
    private List<TVChannel> tvChannels;

    /**
     * Prints every field except idString and showType. Printing tvChannels calls each TVChannel's
     * own toString.
     */
    @Override
    public String toString() {
        return "TVCategory{" +
                "_id=" + _id +
                ", categoryId=" + categoryId +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", isSelect=" + isSelect +
                ", isFocus=" + isFocus +
                ", tvChannels=" + tvChannels +
                '}';
    }
}
