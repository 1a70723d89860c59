/*
 * Item kinds for a recycler list, with codes 0 and 1. valueOfValue maps a code back to its
 * constant and returns base for any other code, so -1 and 5 both give base.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum BaseRecyclerViewItemType {
    base(0),
    noMore(1); //没有更多

    private int value;

    BaseRecyclerViewItemType(int value) {
        this.value = value;
    }

    public static BaseRecyclerViewItemType valueOfValue(int value) {
        for (BaseRecyclerViewItemType itemViewType : BaseRecyclerViewItemType.values()) {
            if (Objects.equals(itemViewType.value, value)) {
                return itemViewType;
            }
        }
        return base;
    }

    public int getValue() {
        return value;
    }

    BaseRecyclerViewItemType() {
    }
}
