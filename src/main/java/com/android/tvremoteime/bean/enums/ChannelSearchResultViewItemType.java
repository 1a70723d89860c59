/*
 * Row kinds for a channel search result list, coded 0 to 3. valueOfValue scans for the code with a
 * loop variable that shadows the type name, and returns oneImage for unknown codes, so 4 gives
 * oneImage, not empty.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum ChannelSearchResultViewItemType {
    oneImage(0),
    noMore(1),
    options(2), //选项卡
    empty(3);

    private int value;

    ChannelSearchResultViewItemType(int value) {
        this.value = value;
    }

    public static ChannelSearchResultViewItemType valueOfValue(int value) {
        for (ChannelSearchResultViewItemType ChannelSearchResultViewItemType : ChannelSearchResultViewItemType.values()) {
            if (Objects.equals(ChannelSearchResultViewItemType.value, value)) {
                return ChannelSearchResultViewItemType;
            }
        }
        return oneImage;
    }

    public int getValue() {
        return value;
    }

    ChannelSearchResultViewItemType() {
    }
}
