package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * Detail for one sport event. It carries both a flat playUrl and a nested scheduleSource with its
 * own play sources, and this class does not pick between them.
 */
public class SportDetailResult {
    @c_2(value = "id")
    private String id;
    @c_2(value = "name")
    private String name;
    @c_2(value = "eventsId")
    private String eventsId;
    @c_2(value = "homeTeamName")
    private String homeTeamName;
    @c_2(value = "homeTeamLogo")
    private String homeTeamLogo;
    @c_2(value = "awayTeamName")
    private String awayTeamName;
    @c_2(value = "awayTeamLogo")
    private String awayTeamLogo;
    @c_2(value = "eventsType")
    private String eventsType;
    @c_2(value = "eventsName")
    private String eventsName;
    @c_2(value = "matchTime")
    private long matchTime;

    @c_2(value = "statusStr")
    private String statusStr;
    @c_2(value = "statusOnOff")
    private String statusOnOff;
    /**
     * This playType is separate from the one inside scheduleSource, and nothing here keeps the two
     * equal.
     */
    @c_2(value = "playType")
    private String playType;
    /**
     * Scores are ints and stay 0 when never set.
     */
    @c_2(value = "homeTeamScore")
    private int homeTeamScore;
    @c_2(value = "awayTeamScore")
    private int awayTeamScore;
    /**
     * scheduleSource is null until set, so check it before reading its play sources.
     */
    @c_2(value = "scheduleSource")
    private SportDetailResultScheduleSource scheduleSource;
    @c_2(value = "playUrl")
    private String playUrl;
    /**
     * collectionId and showType are plain strings with no values checked here.
     */
    @c_2(value = "collectionId")
    private String collectionId;
    @c_2(value = "showType")
    private String showType;


    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public SportDetailResultScheduleSource getScheduleSource() {
        return scheduleSource;
    }

    public void setScheduleSource(SportDetailResultScheduleSource scheduleSource) {
        this.scheduleSource = scheduleSource;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventsId() {
        return eventsId;
    }

    public void setEventsId(String eventsId) {
        this.eventsId = eventsId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        this.homeTeamLogo = homeTeamLogo;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        this.awayTeamLogo = awayTeamLogo;
    }

    public String getEventsType() {
        return eventsType;
    }

    public void setEventsType(String eventsType) {
        this.eventsType = eventsType;
    }

    public String getEventsName() {
        return eventsName;
    }

    public void setEventsName(String eventsName) {
        this.eventsName = eventsName;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatusOnOff() {
        return statusOnOff;
    }

    public void setStatusOnOff(String statusOnOff) {
        this.statusOnOff = statusOnOff;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(int awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }
}
