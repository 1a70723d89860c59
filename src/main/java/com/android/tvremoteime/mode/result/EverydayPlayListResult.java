package com.android.tvremoteime.mode.result;

/**
 * One item the user already played today, as the movie detail reports it: the movie, the source
 * type and the episode name.
 */
public class EverydayPlayListResult {
    private String targetId;
    private String moviePlayType;
    private String playItem;

    public String getTargetId() {
        return targetId;
    }

    public String getMoviePlayType() {
        return moviePlayType;
    }

    public String getPlayItem() {
        return playItem;
    }
}
