/*
 * Identifies the tabs of the movie detail page; each carries a string key used for lookup and a
 * separate display description.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum MovieDetailViewPageType {
    Introduction("Introduction","详情"),
    Comment("Comment","评论"),
    ;
    private final String value;
    private final String description;
    MovieDetailViewPageType(String value,String description){
        this.value = value;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches on the key from getValue, not on the description, so passing a description returns
     * the fallback.
     */
    public static MovieDetailViewPageType valueOfValue(String value){
        for (MovieDetailViewPageType type:MovieDetailViewPageType.values()) {
            if(StringUtils.equalsString(type.getValue(),value)){
                return type;
            }
        }
        // Introduction is returned for any unmatched key, such as "Episodes".
        return Introduction;
    }
}
