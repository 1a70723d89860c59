package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * Same four fields and c_2 values as MovieDetailResultResourcesMoviePlayingAdChild. Keep them
 * matching if both are to read the same data.
 */
public class MovieDetailResultResourcesMovieStartAdChild {

    @c_2(value = "displayType")
    private String displayType;
    @c_2(value = "keepTime")
    private int    keepTime;
    @c_2(value = "target")
    private String target;
    @c_2(value = "url")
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
