/*
 * Describes the ad block under the "playAdvertising" key of MovieDetailResultResources, filled by
 * Gson from keys spelled like the fields. Its shape follows
 * MovieDetailResultResourcesMoviePlayingAd but lacks playType, roundRobin and gapPlaySecond. Its
 * playUrlInfo nests MovieDetailResultResourcesMovieStartAdChild entries under "playAdUrl".
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MovieDetailResultResourcesMovieStartAd {

    @SerializedName(value = "advertisingName")
    private String advertisingName;
    /**
     * keepTime reads 0 when the key is missing, and Gson rejects a non-numeric value for this int.
     */
    @SerializedName(value = "keepTime")
    private int    keepTime;
    @SerializedName(value = "openUrl")
    private String openUrl;
    @SerializedName(value = "playUrl")
    private String playUrl;
    /**
     * Null when the key is absent, so reach its list only after a null check.
     */
    @SerializedName(value = "playUrlInfo")
    private MovieDetailResultResourcesMovieStartAdChildInfo playUrlInfo;
    @SerializedName(value = "playUrlList")
    private List<String> playUrlList;
    @SerializedName(value = "tip")
    private String tip;
    /**
     * An unchecked int that is 0 when absent.
     */
    @SerializedName(value = "weights")
    private int    weights;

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

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public MovieDetailResultResourcesMovieStartAdChildInfo getPlayUrlInfo() {
        return playUrlInfo;
    }

    public void setPlayUrlInfo(MovieDetailResultResourcesMovieStartAdChildInfo playUrlInfo) {
        this.playUrlInfo = playUrlInfo;
    }

    public List<String> getPlayUrlList() {
        return playUrlList;
    }

    public void setPlayUrlList(List<String> playUrlList) {
        this.playUrlList = playUrlList;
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
}
