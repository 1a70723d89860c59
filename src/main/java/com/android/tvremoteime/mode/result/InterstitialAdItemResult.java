/*
 * Describes one interstitial advertisement as returned in JSON: an id and a schedule id, image and
 * link addresses, a movie id, a display size, ordering, a status and create/modify times. Gson
 * maps each field from its @SerializedName key. The class adds nothing beyond getters and setters
 * and does not check status or type values.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class InterstitialAdItemResult {
    /**
     * The JSON "id" key is stored as adId, so getAdId returns the ad's id.
     */
    @SerializedName("id")
    private String adId;

    /**
     * Both timestamps are kept as long values with no unit conversion here. An absent key leaves
     * 0.
     */
    @SerializedName("createTime")
    private long createTime;

    /**
     * Width and height are plain ints with no unit applied here. A missing key leaves 0, which is
     * indistinguishable from a sent 0.
     */
    @SerializedName("heightSize")
    private int heightSize;

    @SerializedName("linkAddress")
    private String linkAddress;

    @SerializedName("modifyTime")
    private long modifyTime;

    /**
     * Stays null when the key is absent. linkAddress is a separate field, and neither value is
     * derived from the other.
     */
    @SerializedName("movieId")
    private String movieId;
    @SerializedName("name")
    private String name;

    @SerializedName("pic")
    private String pic;


    @SerializedName("remark")
    private String remark;

    @SerializedName("scheduleId")
    private String scheduleId;

    /**
     * sort and status read 0 when absent, so a missing status looks the same as status 0.
     */
    @SerializedName("sort")
    private int sort;

    @SerializedName("status")
    private int status;

    @SerializedName("type")
    private String type;

    @SerializedName("widthSize")
    private int widthSize;

    public String getAdId() {
        return adId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHeightSize() {
        return heightSize;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getRemark() {
        return remark;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getWidthSize() {
        return widthSize;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeightSize(int heightSize) {
        this.heightSize = heightSize;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidthSize(int widthSize) {
        this.widthSize = widthSize;
    }
}
