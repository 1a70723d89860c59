/*
 * Encodes the basic ad click target as web (0) or movie (1), and can resolve it from either an int
 * code or a type string.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum MovieBaseAdClickType {
    web(0),
    movie(1),
    ;
    private final int value;

    MovieBaseAdClickType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MovieBaseAdClickType valueOfValue(int value){
        for (MovieBaseAdClickType type:values()) {
            if(StringUtils.equalsInteger(type.value,value)){
                return type;
            }
        }
        // Any code other than 1 resolves to web.
        return web;
    }

    /**
     * Only a string equal to "MovieHead" gives movie; "WebUrl" and everything else give web.
     */
    public static MovieBaseAdClickType valueOfString(String typeStr) {
        if (StringUtils.equalsString("MovieHead", typeStr)) {
            return movie;
        }
        return web;
    }
}
