/*
 * Three view kinds for a channel search screen, coded 0 to 2: empty, candidate words and search
 * results. valueOfValue maps a code back to its kind and treats any unknown code, such as 3, as
 * empty.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum ChannelSearchActivityViewType {
    empty(0),
    candidateWord(1),
    searchResult(2);

    private int value;

    ChannelSearchActivityViewType(int value) {
        this.value = value;
    }

    public static ChannelSearchActivityViewType valueOfValue(int value) {
        for (ChannelSearchActivityViewType channelSearchActivityViewType : ChannelSearchActivityViewType.values()) {
            if (Objects.equals(channelSearchActivityViewType.value, value)) {
                return channelSearchActivityViewType;
            }
        }
        return empty;
    }

    public int getValue() {
        return value;
    }

    ChannelSearchActivityViewType() {
    }
}
