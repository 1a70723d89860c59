package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * Interstitial ad entry. Every field is a plain value with no checks.
 */
public class InterstitialAdItemResult {
    /**
     * The field is named adId but its annotation string is "id".
     */
    @c_2("id")
    private String adId;

    /**
     * createTime and modifyTime are long, so values beyond the int range fit without overflow.
     */
    @c_2("createTime")
    private long createTime;

    /**
     * heightSize and widthSize stay 0 when not set. Code that divides by either of them must guard
     * against zero.
     */
    @c_2("heightSize")
    private int heightSize;

    @c_2("linkAddress")
    private String linkAddress;

    @c_2("modifyTime")
    private long modifyTime;

    @c_2("movieId")
    private String movieId;
    @c_2("name")
    private String name;

    @c_2("pic")
    private String pic;


    @c_2("remark")
    private String remark;

    @c_2("scheduleId")
    private String scheduleId;

    @c_2("sort")
    private int sort;

    /**
     * status is a raw int, and no meaning for its values is encoded in this class.
     */
    @c_2("status")
    private int status;

    /**
     * type is a String rather than an enum, so unknown values pass through without failing.
     */
    @c_2("type")
    private String type;

    @c_2("widthSize")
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
