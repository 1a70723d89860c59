/*
 * Maps the notice reminder modes to the codes 0 and -1 and maps a code back to its mode.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**发布公告的类型*/
public enum PublishNoticeType {
    OnceADay(0),//每天只会提醒一次
    EveryTime(-1),//每次都提醒
    ;
    private final int value;
    PublishNoticeType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }

    public static PublishNoticeType valueOfValue(int value) {
        for (PublishNoticeType m:values()) {
            if(Objects.equals(m.value,value)){
                return m;
            }
        }
        // Unmatched codes such as 1 fall back to EveryTime, the -1 code.
        return EveryTime;
    }
}
