/*
 * Holds the player's aspect-ratio type as an int, which starts at 0 until set.
 */
package com.android.tvremoteime.mode;

public class PlayerSettingItem {
    private int aspectRatioType;

    public PlayerSettingItem() {
    }

    public int getAspectRatioType() {
        return aspectRatioType;
    }

    public void setAspectRatioType(int aspectRatioType) {
        this.aspectRatioType = aspectRatioType;
    }
}
