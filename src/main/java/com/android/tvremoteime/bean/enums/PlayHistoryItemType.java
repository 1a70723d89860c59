/*
 * Maps the play history item kinds to the int codes 1 to 3 and maps a code back to its kind.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 播放记录的类型，1 影视，2 电视，3 体育
 */
public enum PlayHistoryItemType {
    Movie(1),
    TV(2),
    Sport(3),
    ;
    private int value;
    PlayHistoryItemType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static PlayHistoryItemType valueOfValue(int value){
        for (PlayHistoryItemType m:values()) {
            if(Objects.equals(m.value,value)){
                return m;
            }
        }
        // Codes start at 1, so 0 or any unmatched code yields Movie.
        return Movie;
    }
}
