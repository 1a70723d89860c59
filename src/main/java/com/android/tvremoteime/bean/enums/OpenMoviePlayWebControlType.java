/*
 * Maps an on/off switch for web playback to the strings "1" and "0" and back.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum OpenMoviePlayWebControlType {
    Open("1"),
    Close("0"),
    ;
    private final String value;
    OpenMoviePlayWebControlType(String value){
        this.value=value;
    }

    public String getValue() {
        return value;
    }

    public static OpenMoviePlayWebControlType valueOfValue(String value){
        for (OpenMoviePlayWebControlType m:values()) {
            if(Objects.equals(m.value,value)){
                return m;
            }
        }
        // Only "1" yields Open; null, "true" or any other string resolves to Close.
        return Close;
    }
}
