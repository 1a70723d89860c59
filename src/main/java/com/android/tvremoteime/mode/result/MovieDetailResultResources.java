package com.android.tvremoteime.mode.result;

import java.util.List;

import y9.c_2;

/**
 * Several c_2 values differ from their field names ("datalist", "playAdvertisingIn",
 * "playAdvertising"). Keep these strings unchanged when renaming the fields.
 */
public class MovieDetailResultResources {
    @c_2(value = "datalist")
    private List<MovieDetailResource> dataList;
    @c_2(value = "playAdvertisingIn")
    private MovieDetailResultResourcesMoviePlayingAd moviePlayingAd;
    @c_2(value = "playAdvertising")
    private MovieDetailResultResourcesMovieStartAd movieStartAd;
    @c_2(value = "name")
    private String name;
    @c_2(value = "typeName")
    private String typeName;
    @c_2(value = "vipPlay")
    private int    vipPlay;

    /**
     * Null until set, so callers that iterate it need a null check.
     */
    public List<MovieDetailResource> getDataList() {
        return dataList;
    }

    public void setDataList(List<MovieDetailResource> dataList) {
        this.dataList = dataList;
    }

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
     * Reads 0 when never set, like any unset int field.
     */
    public int getVipPlay() {
        return vipPlay;
    }

    public void setVipPlay(int vipPlay) {
        this.vipPlay = vipPlay;
    }

}
