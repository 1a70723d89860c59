/*
 * Models one entry of the "playAdUrl" list inside the playing ad's playUrlInfo, read by Gson from
 * the keys displayType, keepTime, target and url.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class MovieDetailResultResourcesMoviePlayingAdChild {

    @SerializedName(value = "displayType")
    private String displayType;
    /**
     * keepTime is an int that stays 0 when the entry omits it; its unit is not fixed by this
     * class.
     */
    @SerializedName(value = "keepTime")
    private int keepTime;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
