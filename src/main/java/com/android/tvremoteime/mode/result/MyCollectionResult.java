package com.android.tvremoteime.mode.result;

import y9.c_2;

public class MyCollectionResult {
    /**
     * The c_2 value "updateTime" sits on a boolean, while createTime and modifyTime beside it are
     * long. Its getter is isUpdateTime(), not getUpdateTime().
     */
    @c_2(value = "updateTime")
    private boolean isUpdateTime;
    @c_2(value = "createTime")
    private long        createTime;
    @c_2(value = "historyType")
    private String      historyType;
    @c_2(value = "id")
    private String      id;
    @c_2(value = "image")
    private String      image;
    @c_2(value = "isSchedule")
    private int         isSchedule;
    @c_2(value = "modifyTime")
    private long        modifyTime;
    @c_2(value = "movieArea")
    private String      movieArea;
    @c_2(value = "movieCategory")
    private String      movieCategory;
    @c_2(value = "movieScoreStarLevel")
    private String      movieScoreStarLevel;
    @c_2(value = "name")
    private String      name;
    @c_2(value = "score")
    private String      score;
    @c_2(value = "serializeStatus")
    private int         serializeStatus;
    @c_2(value = "targetId")
    private String      targetId;
    @c_2(value = "tvNumber")
    private int         tvNumber;
    /**
     * watchTime is a String, unlike the long createTime and modifyTime, so it cannot be compared
     * with them directly.
     */
    @c_2(value = "watchTime")
    private String      watchTime; //观影时间
    /**
     * isSelect and isMultiSelect carry no c_2 value. They hold list selection state, are set only
     * through their setters, and are false until then.
     */
    private boolean     isSelect;
    private boolean     isMultiSelect = false; //是否处于多选状态

    public long getCreateTime() {
        return createTime;
    }

    public String getHistoryType() {
        return historyType;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns an int despite the "is" prefix, so callers must compare it against a number rather
     * than treat it as a boolean.
     */
    public int getIsSchedule() {
        return isSchedule;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getMovieArea() {
        return movieArea;
    }

    public String getMovieCategory() {
        return movieCategory;
    }

    public String getMovieScoreStarLevel() {
        return movieScoreStarLevel;
    }

    public String getName() {
        return name;
    }

    /**
     * score and movieScoreStarLevel are Strings, so parse them before any numeric comparison or
     * arithmetic.
     */
    public String getScore() {
        return score;
    }

    /**
     * An int code that reads 0 when never set, so 0 cannot be told apart from an absent value.
     */
    public int getSerializeStatus() {
        return serializeStatus;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTvNumber() {
        return tvNumber;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUpdateTime() {
        return isUpdateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsSchedule(int isSchedule) {
        this.isSchedule = isSchedule;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setMovieArea(String movieArea) {
        this.movieArea = movieArea;
    }

    public void setMovieCategory(String movieCategory) {
        this.movieCategory = movieCategory;
    }

    public void setMovieScoreStarLevel(String movieScoreStarLevel) {
        this.movieScoreStarLevel = movieScoreStarLevel;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSerializeStatus(int serializeStatus) {
        this.serializeStatus = serializeStatus;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTvNumber(int tvNumber) {
        this.tvNumber = tvNumber;
    }

    public void setUpdateTime(boolean updateTime) {
        isUpdateTime = updateTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
