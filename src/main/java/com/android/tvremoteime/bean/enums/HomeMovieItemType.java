/*
 * Home list item kinds, each keyed by its own name. valueOfValue scans with
 * StringUtils.equalsString, with its loop variable shadowing the type name, and returns
 * Recommended for unknown keys, so an unlisted kind is treated as Recommended.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum HomeMovieItemType {
    Banner("Banner"),
    Recommended("Recommended"),
    AdMarquee("AdMarquee"),
    AdInListBanners("AdInListBanners");

    private String value;

    HomeMovieItemType(String value) {
        this.value = value;
    }

    public static HomeMovieItemType valueOfValue(String value) {
        for (HomeMovieItemType HomeMovieItemType : HomeMovieItemType.values()) {
            if (StringUtils.equalsString(HomeMovieItemType.value, value)) {
                return HomeMovieItemType;
            }
        }
        return Recommended;
    }

    public String getValue() {
        return value;
    }

    HomeMovieItemType() {
    }
}
