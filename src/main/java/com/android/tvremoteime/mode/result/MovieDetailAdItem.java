package com.android.tvremoteime.mode.result;

import java.io.Serializable;
import java.util.List;

import y9.c_2;

/**
 * Serializable ad attached to playback. playUrl and playUrlList are both stored, and nothing here
 * reconciles them.
 */
public class MovieDetailAdItem implements Serializable {
    /**
     * Stays 0 when not set. This class fixes no unit for it.
     */
    @c_2("keepTime")
    private int keepTime;

    @c_2("openUrl")
    private String openUrl;

    @c_2("playUrl")
    private String playUrl;

    /**
     * The list object itself must be Serializable, such as an ArrayList, or serializing the
     * enclosing MovieDetail fails.
     */
    @c_2("playUrlList")
    private List<String> playUrlList;

    @c_2("title")
    private String title;

    @c_2("type")
    private String type;

    public int getKeepTime() {
        return keepTime;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public List<String> getPlayUrlList() {
        return playUrlList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayUrlList(List<String> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
