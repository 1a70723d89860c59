package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * One recommended event with team names, logos, scores and playback data. Its keys mostly match
 * SportDetailResult, but there is no scheduleSource, collectionId or showType here.
 */
public class RecommendEventResult {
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

    /**
     * matchTime is a long, while the status fields below are strings with no checked values.
     */
    @c_2(value = "matchTime")
    private long matchTime;
    @c_2(value = "statusStr")
    private String statusStr;
    @c_2(value = "statusOnOff")
    private String statusOnOff;
    @c_2(value = "playType")
    private String playType;
    @c_2(value = "playUrl")
    private String playUrl;
    /**
     * Scores are ints and stay 0 if never set, so a missing score cannot be told apart from a real
     * 0.
     */
    @c_2(value = "homeTeamScore")
    private int homeTeamScore;
    @c_2(value = "awayTeamScore")
    private int awayTeamScore;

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

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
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
