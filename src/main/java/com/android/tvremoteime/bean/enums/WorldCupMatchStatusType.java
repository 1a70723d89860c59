/*
 * Match states, each with a string key and a Chinese label. Raw status text goes through
 * valueOfValueOrDescription first. isOngoing then tests the resolved constant, and overStatusType
 * maps it to a play-side constant. isHasScore takes a constant that is already resolved.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 世界杯赛事状态
 */
public enum WorldCupMatchStatusType {
    //    赛事状态：进行中（即将或已开始比赛）／已结束／未开始
    Ongoing("ongoing", "进行中"),
    Playing("Playing", "播放中"),
    PlayingButNotStart("PlayingButNotStart", "播放中"),
    PlayingButDelay("PlayingButDelay", "播放中"),
    NotStarted("NotStarted", "未开始"),
    End("End", "结束,已结束"),
    Delay("Delay", "延迟,比赛延期"),
    Playback("Playback", "回放"),
    UnKnow("UnKnow", "待定");

    private final String value;
    private final String description;

    WorldCupMatchStatusType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 判断比赛时是否有比分
     *
     * @return true:显示比分；false:隐藏比分
     */
    public static boolean isHasScore(WorldCupMatchStatusType matchStatusType) {
        boolean result = false;
        // Returns false for null before the switch, which would otherwise throw on a null enum.
        if (matchStatusType == null) return result;
        // Only Ongoing, Playing, End and Playback show a score. PlayingButNotStart,
        // PlayingButDelay, NotStarted, Delay and UnKnow do not.
        switch (matchStatusType) {
            case Ongoing:
            case Playing:
            case End:
            case Playback:
                result = true;
                break;
        }
        return result;
    }

    /**
     * 判断比赛是否在进行中
     */
    public static boolean isOngoing(String matchStatus) {
        boolean result = false;
        // The lookup never returns null, so this switch cannot throw; unmatched text becomes
        // NotStarted and yields false.
        switch (WorldCupMatchStatusType.valueOfValueOrDescription(matchStatus)) {
            case Ongoing:
            case Playing:
            case PlayingButNotStart:
            case PlayingButDelay:
                result = true;
                break;
        }
        return result;
    }

    /**
     * 将比赛状态转换为对应的播放状态
     */
    public static WorldCupMatchStatusType overStatusType(String matchStatus) {
        WorldCupMatchStatusType worldCupMatchStatusType = valueOfValueOrDescription(matchStatus);
        // For example, "End" resolves to End and becomes Playback, and unmatched text becomes
        // NotStarted and then PlayingButNotStart. Constants without a case, such as Playback or
        // UnKnow, pass through unchanged.
        switch (worldCupMatchStatusType) {
            case Ongoing:
                worldCupMatchStatusType = Playing;
                break;
            case NotStarted:
                worldCupMatchStatusType = PlayingButNotStart;
                break;
            case End:
                worldCupMatchStatusType = Playback;
                break;
            case Delay:
                worldCupMatchStatusType = PlayingButDelay;
                break;
        }
        return worldCupMatchStatusType;
    }

    /**
     * Checks each constant in declaration order against the key, the label and label containment,
     * and returns the first hit. Playing, PlayingButNotStart and PlayingButDelay share the label
     * "播放中", so input that matches only that label resolves to Playing.
     */
    public static WorldCupMatchStatusType valueOfValueOrDescription(String value) {
        for (WorldCupMatchStatusType type : values()) {
            if (StringUtils.equalsString(type.value, value)
                    || StringUtils.equalsText(type.description, value)
                    || StringUtils.containsString(type.description, value)) {
                return type;
            }
        }
        return NotStarted;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
