/*
 * Codes the three views of the movie search screen as 0 to 2 and maps a stored code back to its
 * view.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 影片搜索页面的视图类型
 */
public enum MovieSearchActivityViewType {
    hotSearch(0),//热搜
    candidateWord(1),//候选词
    searchResult(2),//搜索结果
    ;

    private int value;
    MovieSearchActivityViewType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static MovieSearchActivityViewType valueOfValue(int value){
        for (MovieSearchActivityViewType itemType : MovieSearchActivityViewType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Unknown codes resolve to hotSearch, the code-0 view.
        return MovieSearchActivityViewType.hotSearch;
    }
}
