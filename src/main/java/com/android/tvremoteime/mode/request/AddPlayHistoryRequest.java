package com.android.tvremoteime.mode.request;

import y9.c_2;

/**
 * Payload for a play history entry. Every long field and isSchedule stays 0 when its setter is
 * never called, so an unset time reads the same as zero.
 */
public class AddPlayHistoryRequest {

    @c_2("onlyIdentificationm")
    private String onlyIdentificationm;
    @c_2("sign")
    private String sign;
    /**
     * ts and sign are separate fields and nothing here derives one from the other, so callers must
     * set each.
     */
    @c_2("ts")
    private long ts;
    @c_2("historyType")
    private String historyType;
    @c_2("targetId")
    private String targetId;
    @c_2("playItem")
    private String playItem;
    @c_2("moviePlayType")
    private String moviePlayType;
    /**
     * Nothing here checks that endTime follows startTime or that playEndTime follows
     * playStartTime. Values are stored as given.
     */
    @c_2("startTime")
    private long startTime;
    @c_2("endTime")
    private long endTime;
    @c_2("playStartTime")
    private long playStartTime;
    @c_2("playEndTime")
    private long playEndTime;
    /**
     * durationTime and duration are independent fields, and setting one leaves the other
     * unchanged.
     */
    @c_2("durationTime")
    private long durationTime;
    @c_2("duration")
    private long duration;
    @c_2("isSchedule")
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
