/*
 * Child item kinds keyed by string, with the same two keys as HomeBannerType but compared through
 * StringUtils.equalsString rather than Objects.equals. valueOfValue falls back to WebUrl when no
 * key matches.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum HomeMovieChildItemType {
    MovieHead("MovieHead"),
    WebUrl("WebUrl");

    private String value;

    HomeMovieChildItemType(String value) {
        this.value = value;
    }

    public static HomeMovieChildItemType valueOfValue(String value) {
        for (HomeMovieChildItemType homeMovieChildItemType : HomeMovieChildItemType.values()) {
            if (StringUtils.equalsString(homeMovieChildItemType.value, value)) {
                return homeMovieChildItemType;
            }
        }
        return WebUrl;
    }

    public String getValue() {
        return value;
    }

    HomeMovieChildItemType() {
    }
}
