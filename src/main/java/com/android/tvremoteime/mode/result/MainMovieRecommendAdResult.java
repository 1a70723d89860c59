/*
 * One recommendation advertisement with an id, an image, link and open addresses, a module and
 * type string, a movie id, a reminder and a title. HomeMovieResult uses it directly for its
 * marquee list, and through MainMovieRecommendAdInListBannersResult for grouped banners. Fields
 * are bound by @SerializedName keys and have no checks.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class MainMovieRecommendAdResult {
    /**
     * The JSON "id" key is stored as adId, so getAdId returns the ad's id.
     */
    @SerializedName("id")
    private String adId;

    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * linkAddress, openUrl and movieId are independent strings, and any of them may be null. This
     * class does not choose which one a click should use.
     */
    @SerializedName("linkAddress")
    private String linkAddress;

    @SerializedName("module")
    private String module;

    @SerializedName("movieId")
    private String movieId;

    @SerializedName("openUrl")
    private String openUrl;

    @SerializedName("reminder")
    private String reminder;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    public String getAdId() {
        return adId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getModule() {
        return module;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getReminder() {
        return reminder;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
