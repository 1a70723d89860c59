package com.android.tvremoteime.mode.result;

import java.util.List;

import y9.c_2;

public class MovieDetailResultResourcesMoviePlayingAdChildInfo {
    /**
     * The c_2 value is "playAdUrl" while the field is playAdUrlList. The string must stay as is
     * when the field is renamed.
     */
    @c_2(value = "playAdUrl")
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
