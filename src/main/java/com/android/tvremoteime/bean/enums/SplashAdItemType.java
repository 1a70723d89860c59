/*
 * Platforms an ad entry can target, each stored as a string equal to the constant's name.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 广告支持的平台
 */

public enum SplashAdItemType {

    Android("Android"),
    Ios("Ios"),
    Tv("Tv");

    private final String value;

    SplashAdItemType(String value) {
        this.value = value;
    }

    /**
     * Matching is delegated to StringUtils.equalsString. When no constant matches, Android is
     * returned, so an unrecognized platform string is treated as Android.
     */
    public static SplashAdItemType valueOfValue(String value) {
        for (SplashAdItemType type : values()) {
            if (StringUtils.equalsString(type.value, value)) {
                return type;
            }
        }
        return Android;
    }

    public String getValue() {
        return value;
    }
}
