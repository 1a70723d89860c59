/*
 * Gives each movie filter list row kind an int code from 0 to 4 and maps a code back to its row
 * kind.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MovieFilterViewItemType {
    threeImage(0),
    noMore(1),
    options(2),
    empty(3),
    twoImage(4),
    ;
    private int value;
    MovieFilterViewItemType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static MovieFilterViewItemType valueOfValue(int value){
        for (MovieFilterViewItemType itemType : MovieFilterViewItemType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Any other code, for example 5, yields threeImage.
        return MovieFilterViewItemType.threeImage;
    }
}
