/*
 * Two item kinds with codes 1 and 2. valueOfValue returns TAB for every code except 2, so both 1
 * and the unassigned code 0 give TAB.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum HomeMovieItemTypeOld {
    TAB(1),
    ITEM(2);

    private final int value;

    HomeMovieItemTypeOld(int value) {
        this.value = value;
    }

    public static HomeMovieItemTypeOld valueOfValue(int value) {
        for (HomeMovieItemTypeOld HomeMovieItemTypeOld : HomeMovieItemTypeOld.values()) {
            if (Objects.equals(HomeMovieItemTypeOld.value, value)) {
                return HomeMovieItemTypeOld;
            }
        }
        return TAB;
    }

    public int getValue() {
        return value;
    }
}
