/*
 * User tiers keyed by an int level, with a decoder and a separate VIP test that reads the raw int.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 用户等级类型
 */

public enum UserLevelType {

    Normal(0),
    Vip(1),
    SuperVip(2);

    private int value;

    UserLevelType(int value) {
        this.value = value;
    }

    public static UserLevelType valueOfValue(int value) {
        for (UserLevelType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return Normal;
    }

    public int getValue() {
        return value;
    }

    UserLevelType() {}

    /**
     * 判断是否为vip
     */
    public static boolean isVip(int value) {
        // Any positive level counts as VIP. Levels 1 and 2 give true, and so does an unlisted 5
        // even though valueOfValue(5) returns Normal; 0 and negative levels give false.
        return value > 0;
    }
}
