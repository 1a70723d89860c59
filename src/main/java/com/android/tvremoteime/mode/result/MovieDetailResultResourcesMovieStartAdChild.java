/*
 * Models one start-ad entry inside the "playAdUrl" list, holding the display type, keep time,
 * target and url as Gson reads them.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

/**
 * Same four fields and SerializedName values as MovieDetailResultResourcesMoviePlayingAdChild. Keep them
 * matching if both are to read the same data.
 */
public class MovieDetailResultResourcesMovieStartAdChild {

    @SerializedName(value = "displayType")
    private String displayType;
    /**
     * Stays 0 for entries that omit keepTime; no other field here sets it.
     */
    @SerializedName(value = "keepTime")
    private int    keepTime;
    @SerializedName(value = "target")
    private String target;
    @SerializedName(value = "url")
    private String url;

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Null when the entry lacks a "url" key, so check before opening or loading it.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
