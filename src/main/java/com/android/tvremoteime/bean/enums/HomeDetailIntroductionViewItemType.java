/*
 * Row kinds for a home detail introduction list, coded 0 to 9. Codes 0 to 8 name the same kinds as
 * ChannelDetailIntroductionViewItemType, and twoImage adds 9. valueOfValue scans by code, with its
 * loop variable shadowing the type name, and returns threeImage for anything unknown, such as 10.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum HomeDetailIntroductionViewItemType {
    threeImage(0),
    noMore(1),
    movieTitle(2),
    movieFunction(3),
    selectionTypeTitle(4),
    selectionType(5),
    selectionTitle(6),
    selection(7),
    collectionTitle(8),
    twoImage(9);

    private int value;

    HomeDetailIntroductionViewItemType(int value) {
        this.value = value;
    }

    public static HomeDetailIntroductionViewItemType valueOfValue(int value) {
        for (HomeDetailIntroductionViewItemType HomeDetailIntroductionViewItemType : HomeDetailIntroductionViewItemType.values()) {
            if (Objects.equals(HomeDetailIntroductionViewItemType.value, value)) {
                return HomeDetailIntroductionViewItemType;
            }
        }
        return threeImage;
    }

    public int getValue() {
        return value;
    }

    HomeDetailIntroductionViewItemType() {
    }
}
