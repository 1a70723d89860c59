/*
 * A plain mutable bean for one TV channel. It holds a row id, the category number it belongs to, a
 * name, sort, icon, level, station number and timestamps, plus a collection id, share content, a
 * play error countdown, a source string, a source index, a source list, and select, focus and
 * playing flags. No field here depends on another; the class only stores values and prints a
 * summary.
 */
package com.android.tvremoteime.mode.db;

import com.android.tvremoteime.bean.enums.TVChannelShowType;

import java.util.List;

public class TVChannel {
    private long _id;

    private int categoryId;

    private String collectionId;

    private String name;

    private int sort;

    private String shareContent;

    private int playErrorCountdown;

    /**
     * Nothing in this class checks sourceIndex against sourceList, so any range rule has to be
     * kept by the callers.
     */
    private int sourceIndex;

    private String source;

    private List<String> sourceList;

    private String icon;

    private int level;

    private String stationNumber;

    private long updateTime;

    private long createTime;

    /**
     * isSelect, isFocus and isPlaying are independent flags changed only through their setters,
     * and nothing here keeps them consistent with one another.
     */
    private boolean isSelect;
    private boolean isFocus;

    private boolean isPlaying;

    private TVChannelShowType showType;

    /**
     * Only showType gets a default, Channel. Unlike TVCategory there is no idString; all numbers
     * start at 0, and the strings and sourceList start as null.
     */
    public TVChannel() {
        this.showType = TVChannelShowType.Channel;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getPlayErrorCountdown() {
        return playErrorCountdown;
    }

    public String getShareContent() {
        return shareContent;
    }

    public TVChannelShowType getShowType() {
        return showType;
    }

    public int getSort() {
        return sort;
    }

    public String getStationNumber() {
        return stationNumber;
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

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayErrorCountdown(int playErrorCountdown) {
        this.playErrorCountdown = playErrorCountdown;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShowType(TVChannelShowType showType) {
        this.showType = showType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Returns the list reference itself, so any change a caller makes to it shows up in this
     * channel.
     */
    public List<String> getSourceList() {
        return sourceList;
    }

    /**
     * Stores the given list as it is, without copying it.
     */
    public void setSourceList(List<String> sourceList) {
        this.sourceList = sourceList;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * Omits collectionId, shareContent, playErrorCountdown, sourceIndex, source, sourceList and
     * showType, so two channels that differ only in those fields print the same.
     */
    @Override
    public String toString() {
        return "TVChannel{" +
                "_id=" + _id +
                ", categoryId=" + categoryId +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", icon='" + icon + '\'' +
                ", level=" + level +
                ", stationNumber=" + stationNumber +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", isSelect=" + isSelect +
                ", isFocus=" + isFocus +
                ", isPlaying=" + isPlaying +
                '}';
    }
}
