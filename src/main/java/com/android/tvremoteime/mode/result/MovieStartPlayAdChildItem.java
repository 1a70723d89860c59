package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * Same stored fields as MoviePlayingAdChildItem except clickType. Only keepTime and openUrl carry
 * a c_2 value.
 */
public class MovieStartPlayAdChildItem extends MovieBaseAdItem {
    private String movieId;
    private int    elapsedTime;
    @c_2(value = "keepTime")
    private int    keepTime;
    @c_2(value = "openUrl")
    private String openUrl;

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

}
