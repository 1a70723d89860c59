/*
 * Carries the text for one invitation level: the level number, its name, and two tip strings for
 * playing and sharing. Gson fills each field from the key of the same name.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class InvitationInstructionsResult {
    /**
     * This is an int, so a response without "level" yields 0.
     */
    @SerializedName("level")
    private int level;

    @SerializedName("name")
    private String name;

    @SerializedName("playTips")
    private String playTips;

    @SerializedName("shareTips")
    private String shareTips;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPlayTips() {
        return playTips;
    }

    public String getShareTips() {
        return shareTips;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayTips(String playTips) {
        this.playTips = playTips;
    }

    public void setShareTips(String shareTips) {
        this.shareTips = shareTips;
    }
}
