/*
 * Cache and download states with int codes 0 to 10 in declaration order; valueOfValue turns a
 * stored code back into a state by a linear scan.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum CacheStatusType {

    Nothing(0),  //当前未缓存
    Caching(1), //缓存中
    Cached(2), //缓存完成
    Stop(3),  //缓存停止
    Fail(4),  //缓存失败
    Waiting(5),  //等待缓存
    Start(6),  //可以开始缓存
    Pause(7),  //已暂停下载
    Pre(8),  //准备中
    WaitingPause(9),  //等待中停止
    Cancel(10);  //取消下载成功


    private final int value;

    CacheStatusType(int value) {
        this.value = value;
    }

    public static CacheStatusType valueOfValue(int value) {
        for (CacheStatusType cacheStatusType : CacheStatusType.values()) {
            if (Objects.equals(cacheStatusType.value, value)) {
                return cacheStatusType;
            }
        }
        // Any code outside 0 to 10, such as 11, maps to Nothing, so an unknown stored state reads
        // as not cached.
        return Nothing;
    }

    public int getValue() {
        return value;
    }

}
