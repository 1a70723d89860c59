/*
 * Holds one match card for a tournament schedule: teams, logos, scores, status text, kickoff time
 * and a label split over two lines, plus a view type and a status enum. The constructor builds it
 * from a WorldCupListItemResult and turns the scores into strings. It reads an on/off flag to
 * decide whether the match is over, then lets WorldCupMatchStatusType resolve the status from
 * either the finished-match rule or the raw text. Ad-click behaviour comes from
 * BaseImageAdClickItem.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.SportWorldCupType;
import com.android.tvremoteime.bean.enums.WorldCupMatchStatusType;
import com.android.tvremoteime.mode.result.WorldCupListItemResult;

import app.util.IdGenerator;
import app.util.StringUtils;

public class SportWorldCupItem extends BaseImageAdClickItem {
    //RemoteId
    private String remoteId;
    //EventsId
    private String remoteEventsId;
    //ID
    private String idString = IdGenerator.generate();
    //主队队名
    private String homeName;
    //客队队名
    private String awayName;
    //主队logo
    private String homeLogo;
    //客队logo
    private String awayLogo;
    //主队比分
    private String homeScore;
    //客队比分
    private String awayScore;
    //比赛状态
    private String statusString;
    //显示名称
    private String showName;
    //推荐日期
    private long recommendDateTime;
    //比赛时间
    private long eventStartTime;
    //SportWorldCupType
    private SportWorldCupType viewItemType = SportWorldCupType.normal;
    //WorldCupMatchStatusType
    private WorldCupMatchStatusType statusType = WorldCupMatchStatusType.UnKnow;
    //场次
    private String numberOfMatches;
    //是否显示比赛结束状态
    private boolean isOverStatus;

    public SportWorldCupItem() {
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getIdString() {
        return idString;
    }

    public String getNumberOfMatches() {
        return numberOfMatches;
    }

    public long getRecommendDateTime() {
        return recommendDateTime;
    }

    public String getRemoteEventsId() {
        return remoteEventsId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getShowName() {
        return showName;
    }

    public String getStatusString() {
        return statusString;
    }

    public WorldCupMatchStatusType getStatusType() {
        return statusType;
    }

    public SportWorldCupType getViewItemType() {
        return viewItemType;
    }

    public boolean isOverStatus() {
        return isOverStatus;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setNumberOfMatches(String numberOfMatches) {
        this.numberOfMatches = numberOfMatches;
    }

    public void setOverStatus(boolean overStatus) {
        isOverStatus = overStatus;
    }

    public void setRecommendDateTime(long recommendDateTime) {
        this.recommendDateTime = recommendDateTime;
    }

    public void setRemoteEventsId(String remoteEventsId) {
        this.remoteEventsId = remoteEventsId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public void setStatusType(WorldCupMatchStatusType statusType) {
        this.statusType = statusType;
    }

    public void setViewItemType(SportWorldCupType viewItemType) {
        this.viewItemType = viewItemType;
    }

    /**
     * A null result returns early. That leaves the generated id, view type normal, status UnKnow,
     * and every other field null, 0 or false. recommendDateTime is never filled here, only by its
     * setter.
     */
    public SportWorldCupItem(WorldCupListItemResult worldCupListItemResult) {
        if(worldCupListItemResult == null){
            return;
        }
        this.remoteId = worldCupListItemResult.getId();
        this.remoteEventsId = worldCupListItemResult.getEventsId();
        // Reassigns the field's own default, so a mapped item is always a normal card.
        this.viewItemType = SportWorldCupType.normal;
        this.eventStartTime = worldCupListItemResult.getMatchTime();
        this.numberOfMatches = worldCupListItemResult.getName();
        this.homeName = worldCupListItemResult.getHomeTeamName();
        this.homeLogo = worldCupListItemResult.getHomeTeamLogo();
        // Scores become text through String.valueOf, so the view reads them as strings whatever
        // type the result returns.
        this.homeScore = String.valueOf(worldCupListItemResult.getHomeTeamScore());
        this.awayName = worldCupListItemResult.getAwayTeamName();
        this.awayLogo = worldCupListItemResult.getAwayTeamLogo();
        this.awayScore = String.valueOf(worldCupListItemResult.getAwayTeamScore());
        this.statusString = worldCupListItemResult.getStatusStr();
        //组
        this.showName = StringUtils.emptyIfNull(numberOfMatches).replace("组第", "组\n第");
        //判断是否比赛结束
        this.isOverStatus = StringUtils.isEqualToOne(StringUtils.parseIntSafe(worldCupListItemResult.getStatusOnOff()));
        // Depends on statusString being set above. For a finished match, the enum comes from
        // overStatusType and statusString is replaced by that enum's description, so the raw
        // server text is lost. Otherwise the text stays as sent and the enum is looked up by value
        // or description.
        if (this.isOverStatus) {
            this.statusType = WorldCupMatchStatusType.overStatusType(statusString);
            this.statusString = this.statusType.getDescription();
        } else {
            this.statusType = WorldCupMatchStatusType.valueOfValueOrDescription(statusString);
        }
    }
}
