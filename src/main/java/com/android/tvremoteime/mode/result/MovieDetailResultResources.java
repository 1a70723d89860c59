/*
 * Maps a JSON object that Gson reads into a list of MovieDetailResource entries, two ad blocks,
 * and the name, typeName and vipPlay values. Each ad block nests a playUrlInfo object whose
 * "playAdUrl" list holds the individual ad entries.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Several SerializedName values differ from their field names ("datalist", "playAdvertisingIn",
 * "playAdvertising"). Keep these strings unchanged when renaming the fields.
 */
public class MovieDetailResultResources {
    @SerializedName(value = "datalist")
    private List<MovieDetailResource> dataList;
    @SerializedName(value = "playAdvertisingIn")
    private MovieDetailResultResourcesMoviePlayingAd moviePlayingAd;
    @SerializedName(value = "playAdvertising")
    private MovieDetailResultResourcesMovieStartAd movieStartAd;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "typeName")
    private String typeName;
    @SerializedName(value = "vipPlay")
    private int    vipPlay;

    /**
     * Returns null, not an empty list, when the JSON had no "datalist" key, since Gson leaves
     * absent fields at their defaults; check before iterating.
     */
    public List<MovieDetailResource> getDataList() {
        return dataList;
    }

    public void setDataList(List<MovieDetailResource> dataList) {
        this.dataList = dataList;
    }

    /**
     * Null when "playAdvertisingIn" is absent; the same holds for the start ad and
     * "playAdvertising".
     */
    public MovieDetailResultResourcesMoviePlayingAd getMoviePlayingAd() {
        return moviePlayingAd;
    }

    public void setMoviePlayingAd(MovieDetailResultResourcesMoviePlayingAd moviePlayingAd) {
        this.moviePlayingAd = moviePlayingAd;
    }

    public MovieDetailResultResourcesMovieStartAd getMovieStartAd() {
        return movieStartAd;
    }

    public void setMovieStartAd(MovieDetailResultResourcesMovieStartAd movieStartAd) {
        this.movieStartAd = movieStartAd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * An int as read from JSON: 0 when the key is missing, with no range enforced here.
     */
    public int getVipPlay() {
        return vipPlay;
    }

    public void setVipPlay(int vipPlay) {
        this.vipPlay = vipPlay;
    }

}
