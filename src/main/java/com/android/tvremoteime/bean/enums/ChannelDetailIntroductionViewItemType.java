/*
 * View kinds for rows of a channel detail introduction list, coded 0 to 8. Inside valueOfValue the
 * loop variable shadows the type name, so ChannelDetailIntroductionViewItemType.value there reads
 * the current constant's field. Any code outside the range falls back to threeImage, so 9 gives
 * threeImage.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum ChannelDetailIntroductionViewItemType {
    threeImage(0),
    noMore(1),
    movieTitle(2),
    movieFunction(3),
    selectionTypeTitle(4),
    selectionType(5),
    selectionTitle(6),
    selection(7),
    collectionTitle(8);

    private int value;

    ChannelDetailIntroductionViewItemType(int value) {
        this.value = value;
    }

    public static ChannelDetailIntroductionViewItemType valueOfValue(int value) {
        for (ChannelDetailIntroductionViewItemType ChannelDetailIntroductionViewItemType : ChannelDetailIntroductionViewItemType.values()) {
            if (Objects.equals(ChannelDetailIntroductionViewItemType.value, value)) {
                return ChannelDetailIntroductionViewItemType;
            }
        }
        return threeImage;
    }

    public int getValue() {
        return value;
    }

    ChannelDetailIntroductionViewItemType() {
    }
}
