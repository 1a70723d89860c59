/*
 * Names the movie filter dimensions by lowercase string keys. The lookup compares each key with
 * the input through StringUtils.equalsIgnoreCaseSafe and returns the first match.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum MovieFilterOptionType {
    category("category"),
    area("area"),
    year("year"),
    sort("sort"),
    type("type"),
    ;
    private String value;
    MovieFilterOptionType(String value){
        this.value = value;
    }
    public static MovieFilterOptionType valueOfValueIgnoreCase(String value){
        for (MovieFilterOptionType type : MovieFilterOptionType.values()){
            if( StringUtils.equalsIgnoreCaseSafe(type.value, value)){
                return type;
            }
        }
        // No match returns category, the first dimension.
        return category;
    }
    public String getValue(){
        return value;
    }
}
