/*
 * Tags local resource data with the int codes 0 to 3, and returns the constant whose code equals a
 * given argument.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum LocalResourceDataType {
    Other(0),
    ChannelLevelOneMenu(1),
    ChannelLevelTwoMenu(2),
    IndexMovie(3),
    ;
    private final int value;

    LocalResourceDataType(int value){
        this.value = value;
    }

    public static LocalResourceDataType valueOfValue(int value){
        for (LocalResourceDataType type:LocalResourceDataType.values()) {
            if(Objects.equals(type.value,value)){
                return type;
            }
        }
        // Other is both the code-0 constant and the fallback, so 0 and an unknown code like 9 both
        // yield Other.
        return Other;
    }

    public int getValue() {
        return value;
    }
}
