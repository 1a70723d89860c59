/*
 * Plain set of player settings lists, split into movie or TV and engine or decode.
 */
package com.android.tvremoteime.bean.enums;

public enum PlayerSettingListType {
    movieEngine,
    movieDecode,
    tvEngine,
    tvDecode,
    ;
}
