/*
 * Describes the play ad attached to a MovieDetail: a keep time, an open address, a single play
 * address, a list of play addresses, a title and a type. It is Serializable because MovieDetail,
 * which holds it, is serialized as a whole. The List field therefore needs a serializable concrete
 * list at runtime.
 */
package com.android.tvremoteime.mode.result;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MovieDetailAdItem implements Serializable {
    /**
     * An int with no unit applied here. It is 0 when the key is absent.
     */
    @SerializedName("keepTime")
    private int keepTime;

    @SerializedName("openUrl")
    private String openUrl;

    /**
     * playUrl and playUrlList are filled independently. This class neither picks one nor keeps
     * them in step.
     */
    @SerializedName("playUrl")
    private String playUrl;

    @SerializedName("playUrlList")
    private List<String> playUrlList;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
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
