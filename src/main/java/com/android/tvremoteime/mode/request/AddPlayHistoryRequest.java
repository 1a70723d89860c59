/*
 * Carries one play-history record as a Gson-mapped bean. Each of the fourteen fields has a
 * @SerializedName equal to its own name, so renaming a Java field leaves its JSON key unchanged.
 * There is no logic: callers set each value, and a serializer reads the fields directly rather
 * than the getters.
 */
package com.android.tvremoteime.mode.request;

import com.google.gson.annotations.SerializedName;

public class AddPlayHistoryRequest {

    /**
     * The key keeps the exact spelling onlyIdentificationm, so editing the annotation string
     * changes what is sent; SavePhoneLoginLogRequest relies on its field name to produce the same
     * key.
     */
    @SerializedName("onlyIdentificationm")
    private String onlyIdentificationm;
    @SerializedName("sign")
    private String sign;
    /**
     * Primitive fields such as this long can never be null, so with Gson defaults an unset one is
     * still sent as 0, while unset String fields are left out; for example, setting only targetId
     * to "42" yields a body with targetId plus zeros for ts, every time and duration field, and
     * isSchedule.
     */
    @SerializedName("ts")
    private long ts;
    @SerializedName("historyType")
    private String historyType;
    @SerializedName("targetId")
    private String targetId;
    @SerializedName("playItem")
    private String playItem;
    @SerializedName("moviePlayType")
    private String moviePlayType;
    /**
     * All six time and duration values are plain longs stored as given; nothing here checks that
     * start comes before end, or that duration matches their difference.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("playStartTime")
    private long playStartTime;
    @SerializedName("playEndTime")
    private long playEndTime;
    @SerializedName("durationTime")
    private long durationTime;
    @SerializedName("duration")
    private long duration;
    @SerializedName("isSchedule")
    private int isSchedule;

    public long getDuration() {
        return duration;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHistoryType() {
        return historyType;
    }

    public int getIsSchedule() {
        return isSchedule;
    }

    public String getMoviePlayType() {
        return moviePlayType;
    }

    public String getOnlyIdentificationm() {
        return onlyIdentificationm;
    }

    public long getPlayEndTime() {
        return playEndTime;
    }

    public String getPlayItem() {
        return playItem;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public String getSign() {
        return sign;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTs() {
        return ts;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public void setIsSchedule(int isSchedule) {
        this.isSchedule = isSchedule;
    }

    public void setMoviePlayType(String moviePlayType) {
        this.moviePlayType = moviePlayType;
    }

    public void setOnlyIdentificationm(String onlyIdentificationm) {
        this.onlyIdentificationm = onlyIdentificationm;
    }

    public void setPlayEndTime(long playEndTime) {
        this.playEndTime = playEndTime;
    }

    public void setPlayItem(String playItem) {
        this.playItem = playItem;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
