package com.android.tvremoteime.mode.request;

import y9.c_2;

/**
 * Carries the same four keys as the matching fields of AddPlayHistoryRequest, without ts, sign or
 * any time fields. All four stay null until set.
 */
public class AddPlayerSelectionClickLogRequest {
    // 历史点击类型
    @c_2("historyType")
    private String historyType;
    // 目标id
    @c_2("targetId")
    private String targetId;
    // 剧集
    @c_2("playItem")
    private String playItem;
    // 线路
    @c_2("moviePlayType")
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
