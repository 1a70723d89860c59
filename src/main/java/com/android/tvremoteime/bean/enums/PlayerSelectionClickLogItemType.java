/*
 * Tags the content kind that a player selection click is logged under, by string value, with a
 * lookup from string to constant.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum PlayerSelectionClickLogItemType {
    IpTv("IpTv"),
    Sports("Sports"),
    Movie("Movie"),
    ;
    private String value;
    PlayerSelectionClickLogItemType(String value){
        this.value=value;
    }

    public String getValue() {
        return value;
    }
    public static PlayerSelectionClickLogItemType valueOfValue(String value){
        for(PlayerSelectionClickLogItemType l: PlayerSelectionClickLogItemType.values()){
            if(StringUtils.equalsString(l.value,value)){
                return l;
            }
        }
        // Unmatched strings resolve to Movie, the last constant.
        return Movie;
    }
}
