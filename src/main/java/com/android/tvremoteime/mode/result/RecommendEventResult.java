/*
 * Holds one recommended event as Gson builds it from JSON. It carries identifiers, team names,
 * logos and scores, a match time, status text and flat play fields. Gson sets each field by
 * reflection from the key in its @SerializedName, and the getters return those values unchanged.
 * The setters let callers adjust instances or build them by hand. A key missing from the JSON
 * leaves a string field null and a numeric field 0.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class RecommendEventResult {
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "eventsId")
    private String eventsId;
    @SerializedName(value = "homeTeamName")
    private String homeTeamName;
    @SerializedName(value = "homeTeamLogo")
    private String homeTeamLogo;
    @SerializedName(value = "awayTeamName")
    private String awayTeamName;
    @SerializedName(value = "awayTeamLogo")
    private String awayTeamLogo;
    @SerializedName(value = "eventsType")
    private String eventsType;
    @SerializedName(value = "eventsName")
    private String eventsName;

    /**
     * matchTime is a long that holds whatever number the JSON sends under matchTime; when the key
     * is missing it stays 0.
     */
    @SerializedName(value = "matchTime")
    private long matchTime;
    /**
     * statusStr and statusOnOff are both kept as raw strings, so callers must compare them against
     * the exact text received.
     */
    @SerializedName(value = "statusStr")
    private String statusStr;
    @SerializedName(value = "statusOnOff")
    private String statusOnOff;
    /**
     * playType and playUrl are flat strings here. SportDetailResult, by contrast, reaches its play
     * sources through a nested scheduleSource object.
     */
    @SerializedName(value = "playType")
    private String playType;
    @SerializedName(value = "playUrl")
    private String playUrl;
    /**
     * Both scores are ints that default to 0, so an event with no score keys reads the same as a 0
     * to 0 result.
     */
    @SerializedName(value = "homeTeamScore")
    private int homeTeamScore;
    @SerializedName(value = "awayTeamScore")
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
