/*
 * Card model for one sport match recommended on the home page: team names, logos, scores, start
 * time and a status. The result constructor copies the match fields and then resolves the status.
 * The parsed status switch value picks between two paths. One is the over-status lookup, which
 * also rewrites statusString to the matched type's description. The other is the lookup by value
 * or description, which keeps the server text. recommendCount and recommendDateTime are not filled
 * from the result and are left to setters.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;
import app.util.StringUtils;
import com.android.tvremoteime.bean.enums.HomeSportRecommendEventType;
import com.android.tvremoteime.bean.enums.WorldCupMatchStatusType;
import com.android.tvremoteime.mode.result.RecommendEventResult;

public class HomeRecommend2ItemRecommendEvent extends BaseImageAdClickItem{
    private String idString = IdGenerator.generateId(); // id
    private String remoteId;
    private String remoteEventsId;
    /**
     * Defaults to normal, and the result constructor sets normal again, so other types come only
     * from setViewItemType.
     */
    private HomeSportRecommendEventType viewItemType = HomeSportRecommendEventType.normal;
    private int recommendCount;
    private long recommendDateTime;
    private boolean isOverStatus;
    private String numberOfMatches;
    private String homeName;
    private String homeLogo;
    private int homeScore;
    private String awayName;
    private String awayLogo;
    private int awayScore;
    /**
     * UnKnow until the result constructor or setStatusType replaces it.
     */
    private WorldCupMatchStatusType statusType = WorldCupMatchStatusType.UnKnow;
    private String statusString;
    private long eventStartTime;

    public HomeRecommend2ItemRecommendEvent(){}

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public int getAwayScore() {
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

    public int getHomeScore() {
        return homeScore;
    }

    public String getIdString() {
        return idString;
    }

    public String getNumberOfMatches() {
        return numberOfMatches;
    }

    public int getRecommendCount() {
        return recommendCount;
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

    public String getStatusString() {
        return statusString;
    }

    public WorldCupMatchStatusType getStatusType() {
        return statusType;
    }

    public HomeSportRecommendEventType getViewItemType() {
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

    public void setAwayScore(int awayScore) {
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

    public void setHomeScore(int homeScore) {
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

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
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

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public void setStatusType(WorldCupMatchStatusType statusType) {
        this.statusType = statusType;
    }

    public void setViewItemType(HomeSportRecommendEventType viewItemType) {
        this.viewItemType = viewItemType;
    }

    public HomeRecommend2ItemRecommendEvent(RecommendEventResult result){
        if(result == null){
            // A null result keeps the field defaults: viewItemType normal, statusType UnKnow, and
            // zero scores and times.
            return;
        }
        this.remoteId = result.getId();
        this.remoteEventsId = result.getEventsId();
        this.viewItemType = HomeSportRecommendEventType.normal;
        // Match time copied as given, in whatever unit RecommendEventResult supplies.
        this.eventStartTime = result.getMatchTime();
        // The result's name is stored as numberOfMatches.
        this.numberOfMatches = result.getName();
        this.homeName = result.getHomeTeamName();
        this.homeLogo = result.getHomeTeamLogo();
        this.homeScore = result.getHomeTeamScore();
        this.awayName = result.getAwayTeamName();
        this.awayLogo = result.getAwayTeamLogo();
        this.awayScore = result.getAwayTeamScore();
        this.statusString = result.getStatusStr();
        // The status switch string is parsed with parseIntSafe and then tested with isEqualToOne;
        // only that outcome picks the branch below.
        this.isOverStatus = StringUtils.isEqualToOne(StringUtils.parseIntSafe(result.getStatusOnOff()));
        if(this.isOverStatus){
            // The type is found from the server status text, and the next line replaces that text
            // with the type's description, so the shown label follows the enum rather than the
            // server.
            this.statusType = WorldCupMatchStatusType.overStatusType(this.statusString);
            this.statusString = this.statusType.getDescription();
        }else{
            // Here the type is looked up by value or description, and statusString keeps the
            // server's text unchanged.
            this.statusType = WorldCupMatchStatusType.valueOfValueOrDescription(this.statusString);
        }
    }
}
