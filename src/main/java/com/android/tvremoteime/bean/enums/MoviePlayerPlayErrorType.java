/*
 * Plain set of playback failure states, with no codes and no lookup.
 */
package com.android.tvremoteime.bean.enums;

public enum MoviePlayerPlayErrorType {
    none,
    playError,
    playErrorSwitch,
    notNetwork,
    serverError,
    networkError,
    getAddressError,
}
