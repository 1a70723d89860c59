package com.android.tvremoteime.mode.result;

import java.util.List;

import y9.c_2;

public class MovieDetailResultResourcesMovieStartAdChildInfo {
    /**
     * The c_2 value is "playAdUrl", not the field name playAdUrlList. Leave the string unchanged
     * on rename.
     */
    @c_2(value = "playAdUrl")
    private List<MovieDetailResultResourcesMovieStartAdChild> playAdUrlList;

    public List<MovieDetailResultResourcesMovieStartAdChild> getPlayAdUrlList() {
        return playAdUrlList;
    }

    public void setPlayAdUrlList(List<MovieDetailResultResourcesMovieStartAdChild> playAdUrlList) {
        this.playAdUrlList = playAdUrlList;
    }
}
