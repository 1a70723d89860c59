/*
 * Two-way mapping between the source kinds and their int codes.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 来源类型 1:影视；2频道
 */
public enum SourceType {

    Movie(1),
    Channel(2);

    private final int value;

    SourceType(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 or 2, including 0, decodes as Movie, the same result as code 1.
     */
    public static SourceType valueOfValue(int value) {
        for (SourceType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return Movie;
    }

    public int getValue() {
        return value;
    }
}
