/*
 * Marks a cached movie as still caching (0) or finished (1), with a lookup from code to constant.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum MovieCacheManagerType {
    caching(0),//缓存中
    cached(1),//缓存完成
    ;
    private final int value;

    MovieCacheManagerType(int value){
        this.value = value;
    }

    public static MovieCacheManagerType valueOfValue(int value){
        for (MovieCacheManagerType type:values()) {
            if(Objects.equals(type.value,value)){
                return type;
            }
        }
        // Unknown codes, such as 2, resolve to caching.
        return caching;
    }

    public int getValue() {
        return value;
    }
}
