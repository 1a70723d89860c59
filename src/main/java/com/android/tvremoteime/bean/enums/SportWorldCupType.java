/*
 * Row kinds for the points and schedule view, with 0 for normal rows and 1 for title rows.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 积分赛程
 */

public enum SportWorldCupType {

    normal(0),

    title(1);

    private int value;

    SportWorldCupType(int value) {
        this.value = value;
    }

    /**
     * Any code except 1 decodes as normal, so only an exact 1 produces a title row.
     */
    public static SportWorldCupType valueOfValue(int value) {
        for (SportWorldCupType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return normal;
    }

    public int getValue() {
        return value;
    }

    SportWorldCupType() {}
}
