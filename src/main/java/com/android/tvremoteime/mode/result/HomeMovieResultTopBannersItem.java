/*
 * One top banner on the home page as read by Gson: an id, an image address, a target movie id, an
 * open address, a title, a type string and an integer sort key. The accessors only get and set
 * these fields.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class HomeMovieResultTopBannersItem {
    /**
     * The JSON "id" key is stored as adId, so getAdId returns the banner's id.
     */
    @SerializedName("id")
    private String adId;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("movieId")
    private String movieId;

    @SerializedName("openUrl")
    private String openUrl;

    /**
     * This is a plain int, so an absent key reads as 0, which cannot be told apart from an
     * explicit 0. This class does not reorder anything by it.
     */
    @SerializedName("sort")
    private int sort;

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

    public String getMovieId() {
        return movieId;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getSort() {
        return sort;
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

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
