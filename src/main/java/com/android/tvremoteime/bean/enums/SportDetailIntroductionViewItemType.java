/*
 * Row kinds for the sports detail introduction list, each identified by an int code. The codes run
 * from 0 to 9 in declaration order, so each code equals the constant's ordinal(). A new constant
 * needs a code of its own, because the lookup returns the first match.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 体育详情简介列表的条目类型
 */

public enum SportDetailIntroductionViewItemType {

    /**
     * 三图展示
     */
    threeImage(0),

    /**
     * 没有更多
     */
    noMore(1),


    /**
     * 标题 title
     */
    movieTitle(2),

    /**
     * 功能区
     */
    movieFunction(3),


    /**
     * 分类选集 title
     */
    selectionTypeTitle(4),


    /**
     * 分类选集 分类
     */
    selectionType(5),

    /**
     * 选集 title
     */
    selectionTitle(6),

    /**
     * 选集 list
     */
    selection(7),

    /**
     * 合集 title
     */
    collectionTitle(8),

    /**
     * 两图 展示
     */
    twoImage(9);

    private int value;

    SportDetailIntroductionViewItemType(int value) {
        this.value = value;
    }

    /**
     * A linear scan returns the first constant with a matching code. Anything outside 0 to 9
     * decodes as threeImage, the same as code 0, so the result alone cannot tell an unknown code
     * from a real three-image row.
     */
    public static SportDetailIntroductionViewItemType valueOfValue(int value) {
        for (SportDetailIntroductionViewItemType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return threeImage;
    }

    public int getValue() {
        return value;
    }

    SportDetailIntroductionViewItemType() {}
}
