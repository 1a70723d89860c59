package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * Level, name and two tip strings. level defaults to 0 when not set, which cannot be told apart
 * from an explicit level 0.
 */
public class InvitationInstructionsResult {
    @c_2("level")
    private int level;

    @c_2("name")
    private String name;

    @c_2("playTips")
    private String playTips;

    @c_2("shareTips")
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
