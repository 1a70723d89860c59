/*
 * Models one ad in a playing-ad list, extending MovieBaseAdItem with a click type, an elapsed
 * time, a keep time, a movie id and an open url. MoviePlayingAdItem holds a list of these items.
 */
package com.android.tvremoteime.mode.result;

import com.android.tvremoteime.bean.enums.MovieBaseAdClickType;

import com.google.gson.annotations.SerializedName;

//广告列表中的每个独立广告
public class MoviePlayingAdChildItem extends MovieBaseAdItem {

    /**
     * Only keepTime and openUrl carry a SerializedName value. clickType, elapsedTime and movieId have none
     * and are filled through their setters.
     */
    private MovieBaseAdClickType clickType;
    /**
     * Starts at 0 on each new item, and no code in this class advances it, so whatever tracks
     * progress must call setElapsedTime.
     */
    private int                  elapsedTime;
    @SerializedName(value = "keepTime")
    private int                  keepTime;
    private String               movieId;
    @SerializedName(value = "openUrl")
    private String               openUrl;

    /**
     * Null until setClickType runs, since the field has no initializer.
     */
    public MovieBaseAdClickType getClickType() {
        return clickType;
    }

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

    public void setClickType(MovieBaseAdClickType clickType) {
        this.clickType = clickType;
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
