/*
 * Tabs of the sports detail page, each with a string key used for lookup and a Chinese label for
 * display.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 体育详情页的选项卡
 */
public enum SportDetailViewPageType {

    Introduction("Introduction", "详情"),
    Comment("Comment", "评论"),
    Schedule("Schedule", "赛程");

    private final String value;
    private final String description;

    SportDetailViewPageType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Compares only the key through StringUtils.equalsString and never consults the label. Input
     * that matches no key opens the Introduction tab.
     */
    public static SportDetailViewPageType valueOfValue(String value) {
        for (SportDetailViewPageType type : values()) {
            if (StringUtils.equalsString(type.value, value)) {
                return type;
            }
        }
        return Introduction;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
