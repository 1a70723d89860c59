/*
 * Tells the movie history list's entry rows (0) from its title rows (1), with a lookup from code
 * to constant.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MovieHistoryViewItemType {
    item(0),
    collectionTitle(1),
    ;
    private int value;
    MovieHistoryViewItemType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static MovieHistoryViewItemType valueOfValue(int value){
        for (MovieHistoryViewItemType itemType : MovieHistoryViewItemType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Unmatched codes, such as 2 or -1, resolve to item.
        return MovieHistoryViewItemType.item;
    }
}
