/*
 * Names where content is played by string value and maps such a string back to its constant.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 播放类型：Local 本地  Web 网页 ExternalBrowsers 外部浏览器
 */
public enum PlayType {
    Local("Local"),
    Web("Web"),
    ExternalBrowsers("ExternalBrowsers"),
    ;
    private final String value;
    PlayType(String value){
        this.value = value;
    }
    public static PlayType valueOfValue(String value){
        for (PlayType type: values()) {
            if(StringUtils.equalsString(type.value,value)){
                return type;
            }
        }
        // Strings matching no value fall back to Local.
        return Local;
    }

    public String getValue() {
        return value;
    }
}
