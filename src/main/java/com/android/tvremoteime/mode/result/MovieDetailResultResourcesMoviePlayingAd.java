/*
 * Describes the ad block read from the "playAdvertisingIn" key of MovieDetailResultResources, with
 * Gson filling each field from the key of the same spelling. It holds three URL-bearing fields: a
 * single playUrl, a playUrlList of strings, and a playUrlInfo object whose "playAdUrl" list
 * carries MovieDetailResultResourcesMoviePlayingAdChild entries with their own keepTime and url.
 * Compared with MovieDetailResultResourcesMovieStartAd it adds playType, roundRobin and
 * gapPlaySecond.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MovieDetailResultResourcesMoviePlayingAd {
    @SerializedName(value = "advertisingName")
    private String advertisingName;
    /**
     * keepTime is an int. An absent key leaves it at 0, and a non-numeric value makes Gson fail
     * the whole parse.
     */
    @SerializedName(value = "keepTime")
    private int keepTime;
    @SerializedName(value = "openUrl")
    private String openUrl;
    /**
     * playType is an int here, while MovieDetailResource keeps its playType as a String; nothing
     * in this class converts between them.
     */
    @SerializedName(value = "playType")
    private int    playType;
    @SerializedName(value = "playUrl")
    private String playUrl;
    @SerializedName(value = "playUrlInfo")
    private MovieDetailResultResourcesMoviePlayingAdChildInfo playUrlInfo;
    @SerializedName(value = "playUrlList")
    private List<String> playUrlList;
    /**
     * roundRobin and weights are plain ints with no bounds checked, and both are 0 when their keys
     * are absent.
     */
    @SerializedName(value = "roundRobin")
    private int    roundRobin;
    @SerializedName(value = "tip")
    private String tip;
    @SerializedName(value = "weights")
    private int    weights;
    
    // 广告间隔时间（秒）
    @SerializedName(value = "gapPlaySecond")
    private int    gapPlaySecond;

    public String getAdvertisingName() {
        return advertisingName;
    }

    public void setAdvertisingName(String advertisingName) {
        this.advertisingName = advertisingName;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public MovieDetailResultResourcesMoviePlayingAdChildInfo getPlayUrlInfo() {
        return playUrlInfo;
    }

    public void setPlayUrlInfo(MovieDetailResultResourcesMoviePlayingAdChildInfo playUrlInfo) {
        this.playUrlInfo = playUrlInfo;
    }

    /**
     * Null, not empty, when "playUrlList" is missing from the JSON.
     */
    public List<String> getPlayUrlList() {
        return playUrlList;
    }

    public void setPlayUrlList(List<String> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public int getRoundRobin() {
        return roundRobin;
    }

    public void setRoundRobin(int roundRobin) {
        this.roundRobin = roundRobin;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getWeights() {
        return weights;
    }

    public void setWeights(int weights) {
        this.weights = weights;
    }

    /**
     * Returns 0 when the key was absent, so a caller using this as an interval must decide what a
     * 0 gap means.
     */
    public int getGapPlaySecond() {
        return gapPlaySecond;
    }

    public void setGapPlaySecond(int gapPlaySecond) {
        this.gapPlaySecond = gapPlaySecond;
    }

}
