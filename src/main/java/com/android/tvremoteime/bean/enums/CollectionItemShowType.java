/*
 * Two ways a collection item is shown, coded 0 and 1. valueOfValue returns Normal for every code
 * other than 1, including unknown codes such as 2.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum CollectionItemShowType {
    Normal(0), //普通
    Empty(1);  //填充空数据

    private final int value;

    CollectionItemShowType(int value) {
        this.value = value;
    }

    public static CollectionItemShowType valueOfValue(int value) {
        for (CollectionItemShowType collectionItemShowType : CollectionItemShowType.values()) {
            if (Objects.equals(collectionItemShowType.value, value)) {
                return collectionItemShowType;
            }
        }
        return Normal;
    }

    public int getValue() {
        return value;
    }
}
