/*
 * Names the player engines by lowercase string value; AUTO is both a choice and the fallback of
 * the lookup.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum PlayerManagerType {
    AUTO("auto"),
    EXO("exo"),
    IJK("ijk"),
    ALI("ali");
    ;
    private String value;
    PlayerManagerType(String value){
        this.value=value;
    }

    public String getValue() {
        return value;
    }
    public static PlayerManagerType valueOfValue(String value){
        for(PlayerManagerType l: PlayerManagerType.values()){
            if(StringUtils.equalsString(l.value,value)){
                return l;
            }
        }
        // Any unmatched string selects AUTO.
        return PlayerManagerType.AUTO;
    }
}
