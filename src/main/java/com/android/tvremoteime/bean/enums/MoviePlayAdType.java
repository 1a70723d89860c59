/*
 * Names the ad kinds shown during playback by string value and maps such a string back to its
 * constant.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 正在播放的时候的广告
 */
public enum MoviePlayAdType {
    MovieHead("MovieHead"),
    WebUrl("WebUrl"),
    ;
    private final String value;

    MoviePlayAdType(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    public static MoviePlayAdType valueOfValue(String value){
        for (MoviePlayAdType type:MoviePlayAdType.values()) {
            if(StringUtils.equalsString(type.getValue(),value)){
                return type;
            }
        }
        // Strings matching neither value, for example "ScheduleId", yield WebUrl.
        return MoviePlayAdType.WebUrl;
    }
}
