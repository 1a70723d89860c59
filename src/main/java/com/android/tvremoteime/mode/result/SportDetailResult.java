/*
 * Holds the detail of one sport event as Gson builds it from JSON. It repeats the flat event
 * fields of RecommendEventResult and adds scheduleSource, collectionId and showType. Play sources
 * are nested: scheduleSource is a SportDetailResultScheduleSource whose playSourceList holds
 * SportDetailResultPlaySourceListItem entries, each with plain urls and a urlInfoList. Gson builds
 * that whole tree by reflection from each @SerializedName key. The getters return the same objects
 * and lists, so changes made through them show up on this instance.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class SportDetailResult {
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
     * matchTime is a long and both scores are ints, so missing keys leave them at 0; strings and
     * the nested scheduleSource stay null instead.
     */
    @SerializedName(value = "matchTime")
    private long matchTime;

    /**
     * statusStr and statusOnOff stay as raw text, and any interpretation of them is left to
     * callers.
     */
    @SerializedName(value = "statusStr")
    private String statusStr;
    @SerializedName(value = "statusOnOff")
    private String statusOnOff;
    /**
     * playType appears both here and inside scheduleSource. Gson fills each one from its own level
     * of the JSON, so the two can differ and nothing here keeps them in step.
     */
    @SerializedName(value = "playType")
    private String playType;
    @SerializedName(value = "homeTeamScore")
    private int homeTeamScore;
    @SerializedName(value = "awayTeamScore")
    private int awayTeamScore;
    /**
     * scheduleSource is null when the JSON lacks the key, so a caller must check it before
     * reaching into playSourceList.
     */
    @SerializedName(value = "scheduleSource")
    private SportDetailResultScheduleSource scheduleSource;
    /**
     * playUrl is a single top-level URL, separate from the URL lists nested under scheduleSource.
     */
    @SerializedName(value = "playUrl")
    private String playUrl;
    /**
     * collectionId and showType are kept as the raw strings sent, and are null when absent.
     */
    @SerializedName(value = "collectionId")
    private String collectionId;
    @SerializedName(value = "showType")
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
