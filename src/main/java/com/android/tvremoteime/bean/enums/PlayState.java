/*
 * Maps the live, replay and reserved playback states to the codes 1 to 3 and maps a code back to
 * its state.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 正在播放 1直播中，2回看，3预约
 */
public enum PlayState {
    Playing(1),
    LookBack(2),
    Appointment(3),
    ;
    private final int value;
    PlayState(int value){
        this.value=value;
    }
    public int getValue(){
        return value;
    }
    public static PlayState valueOfValue(int value){
        for (PlayState m:values()) {
            if(Objects.equals(m.value,value)){
                return m;
            }
        }
        // The fallback is LookBack (2), not the first constant, so 0 or 4 resolves to LookBack.
        return LookBack;
    }

}
