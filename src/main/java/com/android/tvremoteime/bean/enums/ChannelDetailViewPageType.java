/*
 * Two pages of a channel detail screen, each with a string key and a Chinese description.
 * valueOfValue matches only the key, not the description, and returns Introduction when nothing
 * matches, so passing the description "评论" yields Introduction rather than Comment.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum ChannelDetailViewPageType {
    Introduction("Introduction", "详情"),
    Comment("Comment", "评论");

    private final String value;
    private final String description;

    ChannelDetailViewPageType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public static ChannelDetailViewPageType valueOfValue(String value) {
        for (ChannelDetailViewPageType channelDetailViewPageType : ChannelDetailViewPageType.values()) {
            if (StringUtils.equalsString(channelDetailViewPageType.value, value)) {
                return channelDetailViewPageType;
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
