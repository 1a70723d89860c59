/*
 * Ways a link can be checked, keyed by the strings "httpGet" and "ping".
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

/**
 * 链接检测方式
 */
public enum UrlCheckType {

    httpGet("httpGet"),
    ping("ping");

    private final String value;

    UrlCheckType(String value) {
        this.value = value;
    }

    /**
     * Requires an exact match, so "HttpGet" with a capital H fails. The fallback is ping, the
     * second constant, not the first.
     */
    public static UrlCheckType valueOfValue(String value) {
        for (UrlCheckType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return ping;
    }

    public String getValue() {
        return value;
    }
}
