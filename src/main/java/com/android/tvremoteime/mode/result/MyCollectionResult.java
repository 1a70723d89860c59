/*
 * Holds one record that Gson reads from JSON, covering ids, an image, a name, area, category,
 * score fields, counts and times. Two selection flags sit beside the data and are changed only by
 * the caller. Each annotated field takes the key of the same spelling, except that the boolean
 * isUpdateTime reads "updateTime".
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class MyCollectionResult {
    /**
     * The SerializedName value "updateTime" sits on a boolean, while createTime and modifyTime beside it are
     * long. Its getter is isUpdateTime(), not getUpdateTime().
     */
    @SerializedName(value = "updateTime")
    private boolean isUpdateTime;
    /**
     * createTime and modifyTime are longs, so values beyond the int range fit. Each is 0 when its
     * key is absent, and no unit is fixed here.
     */
    @SerializedName(value = "createTime")
    private long        createTime;
    @SerializedName(value = "historyType")
    private String      historyType;
    /**
     * id and targetId are separate Strings, and nothing in this class ties one to the other.
     */
    @SerializedName(value = "id")
    private String      id;
    @SerializedName(value = "image")
    private String      image;
    /**
     * An int despite its name, so its getter is getIsSchedule rather than a boolean is-style
     * getter. It is 0 when the key is absent.
     */
    @SerializedName(value = "isSchedule")
    private int         isSchedule;
    @SerializedName(value = "modifyTime")
    private long        modifyTime;
    @SerializedName(value = "movieArea")
    private String      movieArea;
    @SerializedName(value = "movieCategory")
    private String      movieCategory;
    /**
     * movieScoreStarLevel and score are both Strings, so any arithmetic needs a parse. Gson stores
     * a JSON number at these keys as its text.
     */
    @SerializedName(value = "movieScoreStarLevel")
    private String      movieScoreStarLevel;
    @SerializedName(value = "name")
    private String      name;
    @SerializedName(value = "score")
    private String      score;
    /**
     * An int read as is; 0 when absent, which cannot be told apart from an explicit 0.
     */
    @SerializedName(value = "serializeStatus")
    private int         serializeStatus;
    @SerializedName(value = "targetId")
    private String      targetId;
    /**
     * An int that is 0 when the key is missing.
     */
    @SerializedName(value = "tvNumber")
    private int         tvNumber;
    /**
     * Kept as text, unlike createTime and modifyTime, so this class never compares it numerically.
     */
    @SerializedName(value = "watchTime")
    private String      watchTime; //观影时间
    /**
     * isSelect and isMultiSelect carry no SerializedName value. They hold list selection state, are set only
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

    public String getScore() {
        return score;
    }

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

    /**
     * Only stores the flag and does not clear isSelect. Leaving multi-select keeps any selection
     * marks until setSelect is called on each record.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Sets this record's mark without regard to isMultiSelect; nothing here stops it being true
     * while multi-select is off.
     */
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
