package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * A single match entry. Each field's c_2 string repeats the field name, and renaming the field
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
     * Scores are ints defaulting to 0. A match whose scores were never set reads 0–0, the same as
     * a real goalless result.
     */
    public int getAwayTeamScore()
    {
        return awayTeamScore;
    }

    /**
     * eventsId and id are separate String fields and are never compared or linked here.
     */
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

    public String getId()
    {
        return id;
    }

    /**
     * matchTime is a long that reads 0 when unset. No unit or time zone is applied in this class.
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

    public String getPlayUrl()
    {
        return playUrl;
    }

    /**
     * statusOnOff and statusStr are both Strings and are stored independently. Nothing keeps them
     * consistent with each other.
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

    @c_2("awayTeamLogo")
    private String awayTeamLogo;
    @c_2("awayTeamName")
    private String awayTeamName;
    @c_2("awayTeamScore")
    private int awayTeamScore;
    @c_2("eventsId")
    private String eventsId;
    @c_2("eventsName")
    private String eventsName;
    @c_2("eventsType")
    private String eventsType;
    @c_2("homeTeamLogo")
    private String homeTeamLogo;//	主队logo
    @c_2("homeTeamName")
    private String homeTeamName;
    @c_2("homeTeamScore")
    private int homeTeamScore;
    @c_2("id")
    private String id;
    @c_2("matchTime")
    private long matchTime;
    @c_2("name")
    private String name;
    /**
     * playType and playUrl are set separately. A url may be present with any type, or with none.
     */
    @c_2("playType")
    private String playType;
    @c_2("playUrl")
    private String playUrl;
    @c_2("statusOnOff")
    private String statusOnOff;
    @c_2("statusStr")
    private String statusStr;
}
