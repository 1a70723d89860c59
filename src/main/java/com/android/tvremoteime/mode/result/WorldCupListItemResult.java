/*
 * Holds one match row: both teams' names, logos and scores, the event id, name and type, a
 * matchTime, playback fields and two status strings. The accessors only store or return their own
 * field, and no method derives one field from another.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

/**
 * A single match entry. Each field's SerializedName string repeats the field name, and renaming the field
 * does not change that string.
 */
public class WorldCupListItemResult
{
    public String getAwayTeamLogo()
    {
        return awayTeamLogo;
    }

    public String getAwayTeamName()
    {
        return awayTeamName;
    }

    /**
     * Scores are ints, so a score that was never set or is absent from the JSON reads 0, and an
     * unscored match looks like 0 to 0.
     */
    public int getAwayTeamScore()
    {
        return awayTeamScore;
    }

    public String getEventsId()
    {
        return eventsId;
    }

    public String getEventsName()
    {
        return eventsName;
    }

    public String getEventsType()
    {
        return eventsType;
    }

    public String getHomeTeamLogo()
    {
        return homeTeamLogo;
    }

    public String getHomeTeamName()
    {
        return homeTeamName;
    }

    public int getHomeTeamScore()
    {
        return homeTeamScore;
    }

    /**
     * id and eventsId are independent strings, so setting one leaves the other unchanged.
     */
    public String getId()
    {
        return id;
    }

    /**
     * matchTime is a long with no unit fixed in this class, and values beyond the int range fit.
     */
    public long getMatchTime()
    {
        return matchTime;
    }

    public String getName()
    {
        return name;
    }

    public String getPlayType()
    {
        return playType;
    }

    /**
     * playUrl and playType are stored separately, and nothing here checks that a URL is present
     * for a given type.
     */
    public String getPlayUrl()
    {
        return playUrl;
    }

    /**
     * statusOnOff and statusStr are both free strings, and neither is checked against the other.
     */
    public String getStatusOnOff()
    {
        return statusOnOff;
    }

    public String getStatusStr()
    {
        return statusStr;
    }

    public void setAwayTeamLogo(String awayTeamLogo)
    {
        this.awayTeamLogo = awayTeamLogo;
    }

    public void setAwayTeamName(String awayTeamName)
    {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayTeamScore(int awayTeamScore)
    {
        this.awayTeamScore = awayTeamScore;
    }

    public void setEventsId(String eventsId)
    {
        this.eventsId = eventsId;
    }

    public void setEventsName(String eventsName)
    {
        this.eventsName = eventsName;
    }

    public void setEventsType(String eventsType)
    {
        this.eventsType = eventsType;
    }

    public void setHomeTeamLogo(String homeTeamLogo)
    {
        this.homeTeamLogo = homeTeamLogo;
    }

    public void setHomeTeamName(String homeTeamName)
    {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamScore(int homeTeamScore)
    {
        this.homeTeamScore = homeTeamScore;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setMatchTime(long matchTime)
    {
        this.matchTime = matchTime;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPlayType(String playType)
    {
        this.playType = playType;
    }

    public void setPlayUrl(String playUrl)
    {
        this.playUrl = playUrl;
    }

    public void setStatusOnOff(String statusOnOff)
    {
        this.statusOnOff = statusOnOff;
    }

    public void setStatusStr(String statusStr)
    {
        this.statusStr = statusStr;
    }

    /**
     * With Gson, these literal names are the JSON keys; a key missing from the input leaves its
     * field at the default of null or 0.
     */
    @SerializedName("awayTeamLogo")
    private String awayTeamLogo;
    @SerializedName("awayTeamName")
    private String awayTeamName;
    @SerializedName("awayTeamScore")
    private int awayTeamScore;
    @SerializedName("eventsId")
    private String eventsId;
    @SerializedName("eventsName")
    private String eventsName;
    @SerializedName("eventsType")
    private String eventsType;
    @SerializedName("homeTeamLogo")
    private String homeTeamLogo;//	主队logo
    @SerializedName("homeTeamName")
    private String homeTeamName;
    @SerializedName("homeTeamScore")
    private int homeTeamScore;
    @SerializedName("id")
    private String id;
    @SerializedName("matchTime")
    private long matchTime;
    /**
     * name is separate from eventsName and from both team names.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("playType")
    private String playType;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("statusOnOff")
    private String statusOnOff;
    @SerializedName("statusStr")
    private String statusStr;
}
