/*
 * Holds the ad click kinds with int codes 0 to 2 and converts to them from either a code or a
 * HomeMovieChildItemType.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum ImageAdClickType {
    none(0),
    web(1),
    movie(2),
    ;

    private int value;
    ImageAdClickType(int value){
        this.value = value;
    }
    /**
     * Only WebUrl and MovieHead map to a click action and every other child item kind becomes
     * none; a null argument throws NullPointerException from the switch.
     */
    public static ImageAdClickType valueOfHomeMovieChildItemType(HomeMovieChildItemType type){
        switch (type){
            case WebUrl:
                return web;
            case MovieHead:
                return movie;
            default:
                return none;

        }

    }

    public int getValue(){
        return value;
    }

    public static ImageAdClickType valueOfValue(int value){
        for (ImageAdClickType type:values()) {
            // Codes are compared through StringUtils.equalsInteger; with no match, for example 5,
            // the result is none.
            if(StringUtils.equalsInteger(type.value,value)){
                return type;
            }
        }
        return none;
    }

}
