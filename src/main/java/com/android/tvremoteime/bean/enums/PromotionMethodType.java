/*
 * Gives each promotion channel an int code from 0 to 5 and maps a code back to its channel.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum PromotionMethodType {
    weixinqun(0),
    qqqun(1),
    weixingAndqq(2),
    fujinderen(3),
    tieba(4),
    xinwenapp(5),
    ;
    private int value;
    PromotionMethodType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static PromotionMethodType valueOfValue(int value){
        for (PromotionMethodType type:PromotionMethodType.values()){
            if(Objects.equals(type.value,value)){
                return type;
            }
        }
        // Any code outside 0 to 5 yields weixinqun, the code-0 channel.
        return PromotionMethodType.weixinqun;
    }
}
