/*
 * Maps the string codes "ServerGet" and "ClientGet" to the two resource actions and back. Lookup
 * compares codes exactly through Objects.equals, so null or any unknown string resolves to
 * ServerGet.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 源操作
 */

public enum ResourceAction {

    /**
     * 服务器获取
     */
    ServerGet("ServerGet"),
    /**
     * 客户端获取
     */
    ClientGet("ClientGet");

    private final String value;

    ResourceAction(String value) {
        this.value = value;
    }

    public static ResourceAction valueOfValue(String value) {
        for (ResourceAction type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return ServerGet;
    }

    public String getValue() {
        return value;
    }
}
