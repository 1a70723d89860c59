/*
 * Names the play history categories by string key, each with a description. The lookup matches the
 * key through StringUtils.equalsString.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 播放记录的分类
 */
public enum PlayHistoryType {
    Movie("Movie","影视"),
    Sports("Sports","体育"),
    IpTv("IpTv","TV"),
    ;
    private final String value;
    private final String description;

    PlayHistoryType(String value, String description){
        this.value = value;
        this.description = description;
    }

    /**
     * Matches the key, not the description, so a display description passed in does not select its
     * category.
     */
    public static PlayHistoryType valueOfValue(String value){
        for (PlayHistoryType p:PlayHistoryType.values()) {
            if(StringUtils.equalsString(p.value,value)){
                return p;
            }
        }
        // Unmatched keys fall back to Movie.
        return Movie;
    }

    public String getDescription() {
        return description;
    }
    public String getValue(){
        return value;
    }
}
