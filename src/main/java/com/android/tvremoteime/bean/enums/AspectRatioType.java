/*
 * Display aspect modes, each tied to an int code from 0 to 4. valueOfValue scans the constants for
 * a matching code and falls back to Original, so an unknown code such as 7 yields Original rather
 * than null.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum AspectRatioType {
    AdaptScreen(0),
    Original(1), //原始大小
    Ratio_4x3(2),
    Ratio_16x9(3),
    FullScreenCut(4); //全屏裁切

    private int value;

    AspectRatioType(int value) {
        this.value = value;
    }

    public static AspectRatioType valueOfValue(int value) {
        for (AspectRatioType aspectRatioType : AspectRatioType.values()) {
            if (Objects.equals(aspectRatioType.value, value)) {
                return aspectRatioType;
            }
        }
        return Original;
    }

    public int getValue() {
        return value;
    }

    AspectRatioType() {
    }
}
