package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MovieDetailResultResourcesMoviePlayingAdChildInfo {
    /**
     * The SerializedName value is "playAdUrl" while the field is playAdUrlList. The string must stay as is
     * when the field is renamed.
     */
    @SerializedName(value = "playAdUrl")
    private List<MovieDetailResultResourcesMoviePlayingAdChild> playAdUrlList;

    /**
     * Null until set.
     */
    public List<MovieDetailResultResourcesMoviePlayingAdChild> getPlayAdUrlList() {
        return playAdUrlList;
    }

    public void setPlayAdUrlList(List<MovieDetailResultResourcesMoviePlayingAdChild> playAdUrlList) {
        this.playAdUrlList = playAdUrlList;
    }
}
