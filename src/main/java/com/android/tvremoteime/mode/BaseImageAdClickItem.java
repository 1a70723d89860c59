/*
 * Mutable holder for what an image ad click leads to: the ad id, an ImageAdClickType, and a target
 * that is either a movie id or a web URL. No check here ties the target fields to the type; the
 * code that reads the item chooses which field to use.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.ImageAdClickType;

public class BaseImageAdClickItem {
    private String clickAdId;
    /**
     * Selects which of clickMovieId or clickWebUrl the reader is expected to use.
     */
    private ImageAdClickType clickType;
    // 视频跳转
    private String clickMovieId;
    // 网页跳转地址
    private String clickWebUrl;

    public String getClickAdId() {
        return clickAdId;
    }

    public String getClickMovieId() {
        return clickMovieId;
    }

    public ImageAdClickType getClickType() {
        return clickType;
    }

    public String getClickWebUrl() {
        return clickWebUrl;
    }

    public void setClickAdId(String clickAdId) {
        this.clickAdId = clickAdId;
    }

    public void setClickMovieId(String clickMovieId) {
        this.clickMovieId = clickMovieId;
    }

    public void setClickType(ImageAdClickType clickType) {
        this.clickType = clickType;
    }

    public void setClickWebUrl(String clickWebUrl) {
        this.clickWebUrl = clickWebUrl;
    }
}
