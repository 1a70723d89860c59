/*
 * Models one start ad, extending MovieBaseAdItem with a movie id, an elapsed time, a keep time and
 * an open url. MovieStartPlayAdItem holds a list of these items.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

/**
 * Same stored fields as MoviePlayingAdChildItem except clickType. Only keepTime and openUrl carry
 * a SerializedName value.
 */
public class MovieStartPlayAdChildItem extends MovieBaseAdItem {
    /**
     * Null until setMovieId runs.
     */
    private String movieId;
    /**
     * Starts at 0 on each new instance and changes only through setElapsedTime.
     */
    private int    elapsedTime;
    @SerializedName(value = "keepTime")
    private int    keepTime;
    @SerializedName(value = "openUrl")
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
