/*
 * Build modes keyed by their own name as a string. valueOfValue compares each constant's string
 * through StringUtils.equalsString and returns releaseKey when none match, so an unrecognised mode
 * such as "test" is treated as releaseKey.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum BuildModeType {
    dev("dev"),
    preReleaseKey("preReleaseKey"), //预发布
    releaseKey("releaseKey"); //发布

    private final String value;

    BuildModeType(String value) {
        this.value = value;
    }

    public static BuildModeType valueOfValue(String value) {
        for (BuildModeType buildModeType : BuildModeType.values()) {
            if (StringUtils.equalsString(buildModeType.value, value)) {
                return buildModeType;
            }
        }
        return releaseKey;
    }

    public String getValue() {
        return value;
    }

}
