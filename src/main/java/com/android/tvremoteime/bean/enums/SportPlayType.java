/*
 * Play mode of sports content, held as the string keys "Inside" and "Outside".
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 体育界面的内容播放方式
 */
public enum SportPlayType {
    Inside("Inside"),
    Outside("Outside");

    private final String value;

    SportPlayType(String value) {
        this.value = value;
    }

    /**
     * Missing or unmatched keys fall back to Inside, the first constant.
     */
    public static SportPlayType valueOfValue(String value) {
        for (SportPlayType type : values()) {
            if (StringUtils.equalsString(type.value, value)) {
                return type;
            }
        }
        return Inside;
    }

    public String getValue() {
        return value;
    }
}
