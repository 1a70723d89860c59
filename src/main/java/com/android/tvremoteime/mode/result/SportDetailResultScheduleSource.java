package com.android.tvremoteime.mode.result;

import java.util.List;

import y9.c_2;

/**
 * Groups the play sources under a sourceType and playType. playSourceList is null until set, and
 * the list keeps the order it is given.
 */
public class SportDetailResultScheduleSource {
    @c_2(value = "sourceType")
    private String sourceType;
    @c_2(value = "playType")
    private String playType;
    @c_2(value = "playSourceList")
    private List<SportDetailResultPlaySourceListItem> playSourceList;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public List<SportDetailResultPlaySourceListItem> getPlaySourceList() {
        return playSourceList;
    }

    public void setPlaySourceList(List<SportDetailResultPlaySourceListItem> playSourceList) {
        this.playSourceList = playSourceList;
    }
}
