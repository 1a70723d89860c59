/*
 * Holds one play-history record as Gson builds it from JSON, plus two selection flags used only on
 * the client side. Gson fills each annotated field by reflection from the JSON key named in its
 * @SerializedName, not through the setters. The getters hand those parsed values to callers
 * unchanged. A key missing from the JSON leaves its field at the Java default: null for strings, 0
 * for numbers and false for booleans.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class PlayHistoryResult {
    /**
     * createTime and modifyTime are longs, unlike watchTime, which stays a String exactly as it
     * was sent.
     */
    @SerializedName(value = "createTime")
    private long createTime;
    @SerializedName(value = "historyType")
    private String historyType;
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "image")
    private String image;
    /**
     * isSchedule, serializeStatus, tvNumber and userId are ints, so a record that omits any of
     * them reads back as 0, and a caller cannot tell that apart from an explicit 0.
     */
    @SerializedName(value = "isSchedule")
    private int isSchedule;
    @SerializedName(value = "modifyTime")
    private long modifyTime;
    @SerializedName(value = "movieCategory")
    private String movieCategory;
    @SerializedName(value = "movieScoreStarLevel")
    private String movieScoreStarLevel;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "score")
    private String score;
    @SerializedName(value = "serializeStatus")
    private int serializeStatus;
    @SerializedName(value = "tvNumber")
    private int tvNumber;
    /**
     * The JSON key updateTime is bound to the boolean isUpdateTime, so unlike createTime and
     * modifyTime it holds a true/false value rather than a number; its accessors are isUpdateTime
     * and setUpdateTime.
     */
    @SerializedName(value = "updateTime")
    private boolean isUpdateTime;
    @SerializedName(value = "userId")
    private int userId;
    @SerializedName(value = "watchTime")
    private String watchTime;
    @SerializedName(value = "targetId")
    private String targetId;
    private boolean isSelect;
    private boolean isMultiSelect;

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public boolean isUpdateTime() {
        return isUpdateTime;
    }

    public void setUpdateTime(boolean updateTime) {
        isUpdateTime = updateTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHistoryType() {
        return historyType;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(int isSchedule) {
        this.isSchedule = isSchedule;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getMovieCategory() {
        return movieCategory;
    }

    public void setMovieCategory(String movieCategory) {
        this.movieCategory = movieCategory;
    }

    public String getMovieScoreStarLevel() {
        return movieScoreStarLevel;
    }

    public void setMovieScoreStarLevel(String movieScoreStarLevel) {
        this.movieScoreStarLevel = movieScoreStarLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSerializeStatus() {
        return serializeStatus;
    }

    public void setSerializeStatus(int serializeStatus) {
        this.serializeStatus = serializeStatus;
    }

    public int getTvNumber() {
        return tvNumber;
    }

    public void setTvNumber(int tvNumber) {
        this.tvNumber = tvNumber;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
