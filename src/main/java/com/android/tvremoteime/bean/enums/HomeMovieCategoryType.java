/*
 * Home content categories, each with a string key and a Chinese description, plus three static
 * tests over them. isMovieType and isSportType split the thirteen constants between them with no
 * overlap, so each constant passes exactly one of the two. isShowFilter picks the movie categories
 * except Recommend, and adds Sports.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum HomeMovieCategoryType {

    Recommend("Recommend", "推荐"),
    Film("Film", "电影"),
    TVSeries("TVSeries", "电视剧"),
    America("America", "美剧"),
    Korea("Korea", "韩国"),
    VarietyShow("VarietyShow", "综艺"),
    Anime("Anime", "动漫"),
    Documentary("Documentary", "纪录片"),
    Sports("Sports", "推荐"),
    WorldCup("WorldCup", "世界杯"),
    Football("Football", "足球"),
    Basketball("Basketball", "篮球"),
    Yqk("Yqk", "YQK特选");

    private final String value;
    private final String description;

    HomeMovieCategoryType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * A switch on an enum reference throws NullPointerException for null, so this test and the two
     * below need a non-null argument.
     */
    public static boolean isMovieType(HomeMovieCategoryType homeMovieCategoryType) {
        switch (homeMovieCategoryType) {
            case Recommend:
            case Film:
            case TVSeries:
            case America:
            case Korea:
            case VarietyShow:
            case Anime:
            case Documentary:
                return true;
        }
        return false;
    }

    public static boolean isSportType(HomeMovieCategoryType homeMovieCategoryType) {
        switch (homeMovieCategoryType) {
            case Sports:
            case WorldCup:
            case Football:
            case Basketball:
            case Yqk:
                return true;
        }
        return false;
    }

    public static boolean isShowFilter(HomeMovieCategoryType homeMovieCategoryType) {
        switch (homeMovieCategoryType) {
            case Film:
            case TVSeries:
            case America:
            case Korea:
            case VarietyShow:
            case Anime:
            case Documentary:
            case Sports:
                return true;
        }
        return false;
    }

    /**
     * Matches keys only and gives Recommend for any unknown key; valueOfValueOrDescription also
     * accepts descriptions.
     */
    @Deprecated
    public static HomeMovieCategoryType valueOfValue(String value) {
        for (HomeMovieCategoryType homeMovieCategoryType : HomeMovieCategoryType.values()) {
            if (StringUtils.equalsString(homeMovieCategoryType.value, value)) {
                return homeMovieCategoryType;
            }
        }
        return Recommend;
    }

    /**
     * Checks the key, then the description, for each constant in declaration order and returns the
     * first hit. Sports carries the same description as Recommend, so "推荐" returns Recommend,
     * never Sports, while "Sports" by key still returns Sports. Anything unmatched also gives
     * Recommend.
     */
    public static HomeMovieCategoryType valueOfValueOrDescription(String value) {
        for (HomeMovieCategoryType homeMovieCategoryType : HomeMovieCategoryType.values()) {
            if (StringUtils.equalsString(homeMovieCategoryType.value, value)
                    || StringUtils.equalsString(homeMovieCategoryType.description, value)) {
                return homeMovieCategoryType;
            }
        }
        return Recommend;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

}
