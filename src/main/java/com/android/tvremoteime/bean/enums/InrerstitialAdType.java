/*
 * Names the interstitial ad kinds by the string each carries, and resolves such a string back to
 * its constant by a linear search.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 *插屏广告的类型
 */
public enum InrerstitialAdType {
    MovieHead("MovieHead"),
    WebUrl("WebUrl"),
    ScheduleId("ScheduleId"),
    ;

    private final String value;

    InrerstitialAdType(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    public static InrerstitialAdType valueOfValue(String value){
        for (InrerstitialAdType type : values()){
            if(StringUtils.equalsString(type.value,value)){
                return type;
            }
        }
        // Unmatched strings, for example "Banner", fall back to WebUrl, not to the first constant.
        return WebUrl;
    }
}
