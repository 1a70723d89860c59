/*
 * Tells keyword rows (0) from title rows (1) in the hot search list and converts a code back to
 * its constant.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MovieHotSearch2ViewItemType {
    keyWord(0),
    title(1),
    ;
    private int value;
    MovieHotSearch2ViewItemType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static MovieHotSearch2ViewItemType valueOfValue(int value){
        for (MovieHotSearch2ViewItemType itemType : MovieHotSearch2ViewItemType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Codes other than 1 all yield keyWord.
        return MovieHotSearch2ViewItemType.keyWord;
    }
}
