package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MovieDetailResultResourcesMovieStartAdChildInfo {
    /**
     * The SerializedName value is "playAdUrl", not the field name playAdUrlList. Leave the string unchanged
     * on rename.
     */
    @SerializedName(value = "playAdUrl")
    private List<MovieDetailResultResourcesMovieStartAdChild> playAdUrlList;

    public List<MovieDetailResultResourcesMovieStartAdChild> getPlayAdUrlList() {
        return playAdUrlList;
    }

    public void setPlayAdUrlList(List<MovieDetailResultResourcesMovieStartAdChild> playAdUrlList) {
        this.playAdUrlList = playAdUrlList;
    }
}
