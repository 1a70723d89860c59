/*
 * Collection categories, each with a string key and a Chinese description. valueOfValue matches
 * the key only, through StringUtils.equalsString, and returns Movie when nothing matches, so
 * "IpTv" gives IpTv but the description "TV" gives Movie.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum CollectionType {
    Movie("Movie", "影视"),
    Sports("Sports", "体育"),
    IpTv("IpTv", "TV");

    private final String value;
    private final String description;

    CollectionType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public static CollectionType valueOfValue(String value) {
        for (CollectionType collectionType : CollectionType.values()) {
            if (StringUtils.equalsString(collectionType.value, value)) {
                return collectionType;
            }
        }
        return Movie;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
