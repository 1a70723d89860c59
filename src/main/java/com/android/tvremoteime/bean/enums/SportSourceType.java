/*
 * Whether sports content is live or recorded, held as the string keys "Live" and "Recorded".
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 体育内容来源：直播／录播
 */
public enum SportSourceType {
    Live("Live"),
    Recorded("Recorded");

    private final String value;

    SportSourceType(String value) {
        this.value = value;
    }

    /**
     * Missing or unmatched keys fall back to Live, the first constant.
     */
    public static SportSourceType valueOfValue(String value) {
        for (SportSourceType type : values()) {
            if (StringUtils.equalsString(type.value, value)) {
                return type;
            }
        }
        return Live;
    }

    public String getValue() {
        return value;
    }
}
