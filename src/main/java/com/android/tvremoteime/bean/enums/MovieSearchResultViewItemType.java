/*
 * Gives each search result row kind an int code from 0 to 3 and maps a code back to its kind.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MovieSearchResultViewItemType {
    oneImage(0),
    noMore(1),
    options(2),
    empty(3),
    ;
    private int value;
    MovieSearchResultViewItemType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static MovieSearchResultViewItemType valueOfValue(int value){
        for (MovieSearchResultViewItemType itemType : MovieSearchResultViewItemType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Codes outside 0 to 3 yield oneImage.
        return MovieSearchResultViewItemType.oneImage;
    }
}
