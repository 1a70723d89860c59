package com.android.tvremoteime.mode.result;

/**
 * Splash ad: image, link, seconds shown, whether it may be skipped and whether it closes itself
 * when the time is up (1 = yes).
 */
public class SplashAdItemResult {
    private String pic;
    private String linkAddress;
    private int time;
    private int isSkip;
    private int isAutoSkip;

    public String getPic() {
        return pic;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public int getTime() {
        return time;
    }

    public int getIsSkip() {
        return isSkip;
    }

    public int getIsAutoSkip() {
        return isAutoSkip;
    }
}
