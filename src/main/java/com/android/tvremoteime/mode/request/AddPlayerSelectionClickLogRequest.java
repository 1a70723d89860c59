/*
 * Records a click on a player selection as four String fields whose JSON keys match the same-named
 * keys of AddPlayHistoryRequest, so historyType, targetId, playItem and moviePlayType values can
 * be copied between the two.
 */
package com.android.tvremoteime.mode.request;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the history request, it has no numeric fields, so with Gson defaults a fresh instance
 * serializes to an empty object.
 */
public class AddPlayerSelectionClickLogRequest {
    // 历史点击类型
    @SerializedName("historyType")
    private String historyType;
    // 目标id
    @SerializedName("targetId")
    private String targetId;
    // 剧集
    @SerializedName("playItem")
    private String playItem;
    // 线路
    @SerializedName("moviePlayType")
    private String moviePlayType;

    public String getHistoryType() {
        return historyType;
    }

    public String getMoviePlayType() {
        return moviePlayType;
    }

    public String getPlayItem() {
        return playItem;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public void setMoviePlayType(String moviePlayType) {
        this.moviePlayType = moviePlayType;
    }

    public void setPlayItem(String playItem) {
        this.playItem = playItem;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
