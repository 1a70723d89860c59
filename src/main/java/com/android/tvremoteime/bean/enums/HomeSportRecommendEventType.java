/*
 * Pairs the two recommended sport event kinds with the codes 0 and 1, and looks a code up among
 * the constants.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum HomeSportRecommendEventType {
    normal(0),
    summary(1),
    ;
    private int value;
    HomeSportRecommendEventType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static HomeSportRecommendEventType valueOfValue(int value){
        for (HomeSportRecommendEventType itemType : HomeSportRecommendEventType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Any code other than 1 yields normal, so callers never receive null.
        return HomeSportRecommendEventType.normal;
    }
}
