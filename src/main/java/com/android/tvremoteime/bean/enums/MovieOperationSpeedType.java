/*
 * Lists the playback speeds from 4.0X down to 0.5X, each a float multiplier with its display
 * string, so values() runs fastest first.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MovieOperationSpeedType {
    s_4(4,"4.0X"),
    s_35(3.5f,"3.5X"),
    s_3(3,"3.0X"),
    s_25(2.5f,"2.5X"),
    s_2(2,"2.0X"),
    s_15(1.5f,"1.5X"),
    s_1(1,"1.0X"),
    s_075(0.75f,"0.75X"),
    s_05(0.5f,"0.5X"),
    ;
    private final float value;
    private final String description;
    MovieOperationSpeedType(float value, String description){
        this.value = value;
        this.description = description;
    }
    public float getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Objects.equals boxes both floats and compares them exactly, so 1.0f finds s_1, while 1.25f
     * or a rounded value like 0.7499f falls back to s_1.
     */
    public static MovieOperationSpeedType valueOfValue(float value){
        for (MovieOperationSpeedType type:MovieOperationSpeedType.values()) {
            if(Objects.equals(type.getValue(),value)){
                return type;
            }
        }
        return s_1;
    }
}
