/*
 * Names the decoding modes by lowercase string value and maps a stored string back to its mode.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum PlayerDecodeType {
    /**
     * 系统
     */
    Auto("auto"),
    /**
     * 软解
     */
    Soft("soft"),
    /**
     * 硬解
     */
    Hard("hard"),
    ;
    private String value;
    PlayerDecodeType(String value){
        this.value=value;
    }

    public String getValue() {
        return value;
    }
    public static PlayerDecodeType valueOfValue(String value){
        for(PlayerDecodeType l: PlayerDecodeType.values()){
            if(StringUtils.equalsString(l.value,value)){
                return l;
            }
        }
        // Unmatched strings yield Soft rather than Auto, the first constant.
        return Soft;
    }
}
