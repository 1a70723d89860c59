/*
 * Share targets keyed by the int codes 1 to 3.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum ShareType {

    WieChat(1),
    QZone(2),
    QQ(3);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    /**
     * Compares the int code; 0, negative codes and anything above 3 fall back to WieChat, which
     * also owns code 1.
     */
    public static ShareType valueOfValue(int value) {
        for (ShareType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return WieChat;
    }

    public int getValue() {
        return value;
    }
}
