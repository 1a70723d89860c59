/*
 * Maps the membership levels to the int codes 1 for Free and 2 for VIP1, and maps a code back to
 * its level.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MemberType {
    /***
     * 1：免费用户，2：VIP1
     */
    Free(1),
    VIP1(2),
    ;
    private final int value;

    MemberType(int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }

    public static MemberType valueOfValue(int type) {
        for (MemberType value : MemberType.values()) {
            if (Objects.equals(value.getValue(), type)) {
                return value;
            }
        }
        // Codes start at 1, so 0 or any other unmatched code resolves to Free.
        return Free;
    }
}
