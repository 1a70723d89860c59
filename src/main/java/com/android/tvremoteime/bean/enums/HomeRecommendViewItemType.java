/*
 * Pairs each home recommendation row kind with an int code, 0 through 9 in declaration order, and
 * turns a code back into its constant by scanning every constant for an equal code.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum HomeRecommendViewItemType {
    threeImage(0),
    noMore(1),
    topBanner(2),
    marquee(3),
    inListBanner(4),
    collectionTitle(5),
    playHistory(6),
    twoImage(7),
    recommendedEvents(8),
    seeAllAndRefresh(9),
    ;
    private int value;
    HomeRecommendViewItemType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
    public static HomeRecommendViewItemType valueOfValue(int value){
        for (HomeRecommendViewItemType itemType : HomeRecommendViewItemType.values()){
            if(Objects.equals(itemType.value,value)){
                return itemType;
            }
        }
        // Codes outside 0 to 9, such as -1 or 10, resolve to threeImage rather than null.
        return HomeRecommendViewItemType.threeImage;
    }
}
