/*
 * Codes the three views of the collection search screen as 0 through 2, with a lookup from code to
 * view.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 我的收藏搜索页面的视图类型
 */
public enum MyCollectionSearchActivityViewType {
    empty(0),
    candidateWord(1),
    searchResult(2),
    ;

    private int value;
    MyCollectionSearchActivityViewType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static MyCollectionSearchActivityViewType valueOfValue(int value){
        for (MyCollectionSearchActivityViewType itemType : MyCollectionSearchActivityViewType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Unknown codes fall back to empty, which is also the code-0 view.
        return MyCollectionSearchActivityViewType.empty;
    }
}
