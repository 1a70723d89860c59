/*
 * Names the kinds of video content by string value and resolves a string back to its kind with
 * Objects.equals.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/***
 *影视类型
 */
public enum MovieType {
    /**剧集*/
    TVSeries("TVSeries"),
    /**电影*/
    Film("Film"),
    /**动漫*/
    Anime("Anime"),
    /**综艺*/
    VarietyShow("VarietyShow"),
    Other("Other"),
    ;
    private final String value;

    MovieType(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    public static MovieType valueOfValue(String value){
        for (MovieType m:values()) {
            if(Objects.equals(m.value,value)){
                return m;
            }
        }
        // A null string, an unknown one or a differently cased one such as "film" yields Other.
        return Other;
    }
}
