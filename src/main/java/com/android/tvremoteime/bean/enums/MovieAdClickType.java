/*
 * Names where a movie ad click came from by a string value, and resolves a string back to its
 * constant by scanning all three.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 影片广告点击类型
 */
public enum MovieAdClickType {
    Recommend("Recommend"),
    Marquee("Marquee"),
    MarAdvertisingImg("MarAdvertisingImg"),
    ;

    private String value;

    MovieAdClickType(String value){
        this.value = value;
    }

    public static MovieAdClickType valueOfValue(String value){
        for (MovieAdClickType type:values()){
            if(StringUtils.equalsString(type.value,value)){
                return type;
            }
        }
        // The fallback is MarAdvertisingImg, the last constant, so an unknown string like "Banner"
        // maps there.
        return MovieAdClickType.MarAdvertisingImg;
    }

    public String getValue() {
        return value;
    }
}
