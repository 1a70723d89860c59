/*
 * Gives each bottom tab of the main screen an int code from 0 to 4 and maps a code back to its
 * tab.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MainBottomTabType {
    Recommend(0),
    Sport(1),
    CCTV(2),
    Share(3),
    Me(4),
    ;

    private int value;
    MainBottomTabType(int value){
        this.value = value;
    }
    public static MainBottomTabType valueOfValue(int value){
        for (MainBottomTabType type:values()){
            if(Objects.equals(type.value,value)){
                return type;
            }
        }
        // Any code without a tab, such as 7, selects Recommend.
        return Recommend;
    }
    public int getValue(){
        return value;
    }
}
