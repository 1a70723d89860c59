/*
 * Lists the two recommendation ad kinds by their string values; the lookup compares the input with
 * each constant's value through StringUtils.equalsString.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum MainMovieRecommendAdType {
    MovieHead("MovieHead"),
    WebUrl("WebUrl"),
    ;
    private final String value;

    MainMovieRecommendAdType(String value){
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }

    public static MainMovieRecommendAdType valueOfValue(String value){
        for (MainMovieRecommendAdType type : MainMovieRecommendAdType.values()){
            if(StringUtils.equalsString(type.value,value)){
                return type;
            }
        }
        // A string matching neither value, such as "Other", yields WebUrl.
        return WebUrl;
    }
}
