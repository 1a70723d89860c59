/*
 * Tells the collection list's entry rows (0) from its title rows (1) and converts a code back to
 * its constant.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 我的收藏全部页面的视图类型枚举
 */
public enum MyCollectionAllViewItemType {
    item(0),
    collectionTitle(1),
    ;
    private int value;
    MyCollectionAllViewItemType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static MyCollectionAllViewItemType valueOfValue(int value){
        for (MyCollectionAllViewItemType itemType : MyCollectionAllViewItemType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Any code other than 1 resolves to item.
        return MyCollectionAllViewItemType.item;
    }
}
