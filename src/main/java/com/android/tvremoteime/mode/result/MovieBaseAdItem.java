/*
 * An ad entry with a play address and title carried under JSON names, plus click-target fields
 * that have no JSON names: a click type, a movie id and a web address. isShowClickTips combines
 * the click fields to decide whether a click leads anywhere.
 */
package com.android.tvremoteime.mode.result;

import com.android.tvremoteime.bean.enums.MovieBaseAdClickType;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

public class MovieBaseAdItem implements Serializable {
    @SerializedName("playUrl")
    private String playUrl;

    @SerializedName("title")
    private String title;

    private String adClickMovieId;

    private MovieBaseAdClickType adClickType;

    private String adClickWebUrl;

    public String getAdClickMovieId() {
        return adClickMovieId;
    }

    public MovieBaseAdClickType getAdClickType() {
        return adClickType;
    }

    public String getAdClickWebUrl() {
        return adClickWebUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns true only when the chosen type has its matching target filled. The movie type checks
     * adClickMovieId and the web type checks adClickWebUrl, while the other target is ignored. For
     * example, type movie with a movie id but a null web address gives true. A null type, or any
     * constant other than movie and web, falls through to false.
     */
    public boolean isShowClickTips() {
        if (adClickType != null) {
            switch (adClickType) {
                case movie:
                    return !StringUtils.isEmptyText(adClickMovieId);
                case web:
                    return !StringUtils.isEmptyText(adClickWebUrl);
            }
        }
        return false;
    }

    public void setAdClickMovieId(String adClickMovieId) {
        this.adClickMovieId = adClickMovieId;
    }

    public void setAdClickType(MovieBaseAdClickType adClickType) {
        this.adClickType = adClickType;
    }

    public void setAdClickWebUrl(String adClickWebUrl) {
        this.adClickWebUrl = adClickWebUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
