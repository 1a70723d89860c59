/*
 * Banner kinds keyed by string. valueOfValue compares with Objects.equals, so the match is exact
 * and case-sensitive, and a null key, which no constant holds, falls back to WebUrl.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum HomeBannerType {
    MovieHead("MovieHead"),
    WebUrl("WebUrl");

    private final String value;

    HomeBannerType(String value) {
        this.value = value;
    }

    public static HomeBannerType valueOfValue(String value) {
        for (HomeBannerType homeBannerType : HomeBannerType.values()) {
            if (Objects.equals(homeBannerType.value, value)) {
                return homeBannerType;
            }
        }
        return WebUrl;
    }

    public String getValue() {
        return value;
    }
}
