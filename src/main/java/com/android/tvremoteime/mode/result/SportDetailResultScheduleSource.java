/*
 * Holds the scheduleSource object of a SportDetailResult as Gson parses it: a sourceType string,
 * its own playType, and playSourceList, the list of SportDetailResultPlaySourceListItem play
 * sources. Each field is null when its key is absent, so callers must check playSourceList before
 * iterating it.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SportDetailResultScheduleSource {
    @SerializedName(value = "sourceType")
    private String sourceType;
    @SerializedName(value = "playType")
    private String playType;
    @SerializedName(value = "playSourceList")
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
