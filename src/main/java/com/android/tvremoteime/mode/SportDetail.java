/*
 * Holds one sports match for display: ids, start time, match label, both teams' names, logos and
 * scores, status text and type, play URL, collection id, a play type and view flags. The
 * SportDetailResult constructor copies the server result into these fields. It then derives the
 * display name, the over flag and the status type from values it has just stored, so the order of
 * its assignments matters. The recommend count and time, the address and sport-type flags and the
 * selection-view flags are set only through setters.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.HomeSportRecommendEventType;
import com.android.tvremoteime.bean.enums.WorldCupMatchStatusType;
import com.android.tvremoteime.bean.enums.WorldCupPlayType;
import com.android.tvremoteime.mode.result.SportDetailResult;

import app.util.IdGenerator;
import app.util.StringUtils;

public class SportDetail {
    /**
     * Each instance gets its own id from IdGenerator when it is created, including through the
     * empty and null-result constructors; setIdString replaces it.
     */
    private String idString = IdGenerator.generate();

    private String movieId;
    private String remoteId;
    private String remoteEventsId;
    /**
     * These enum defaults (normal here, UnKnow and Local below) are what an instance keeps when
     * built empty or from a null result.
     */
    private HomeSportRecommendEventType viewItemType = HomeSportRecommendEventType.normal;
    private int recommendCount;
    private long recommendDateTime;

    private long eventStartTime;
    private String numberOfMatches;

    private String homeName;
    private String homeLogo;
    private int homeScore;

    private String awayName;
    private String awayLogo;
    private int awayScore;

    private String statusString;
    private WorldCupMatchStatusType statusType = WorldCupMatchStatusType.UnKnow;

    private String playUrl;
    private String collectionId;
    private String name;
    private WorldCupPlayType worldCupPlayType = WorldCupPlayType.Local;

    /**
     * Of these three flags only isOverStatus is set by the result constructor; the other two
     * change only through setters.
     */
    private boolean isAllLineAddress;
    private boolean isOverStatus;
    private boolean isEnforcedSportType;

    /**
     * Neither constructor sets these selection-view flags, so they start false.
     */
    private boolean isShowSelectionList;
    private boolean isShowSelectionTypeList;
    private boolean isHideSelectionViewInFullScreenPlayer;

    public SportDetail() {
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public String getCollectionId() {
        return collectionId;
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

    public String getMovieId() {
        return movieId;
    }

    public String getName() {
        return name;
    }

    public String getNumberOfMatches() {
        return numberOfMatches;
    }

    public String getPlayUrl() {
        return playUrl;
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

    public WorldCupPlayType getWorldCupPlayType() {
        return worldCupPlayType;
    }

    public boolean isAllLineAddress() {
        return isAllLineAddress;
    }

    public boolean isEnforcedSportType() {
        return isEnforcedSportType;
    }

    public boolean isHideSelectionViewInFullScreenPlayer() {
        return isHideSelectionViewInFullScreenPlayer;
    }

    public boolean isOverStatus() {
        return isOverStatus;
    }

    public boolean isShowSelectionList() {
        return isShowSelectionList;
    }

    public boolean isShowSelectionTypeList() {
        return isShowSelectionTypeList;
    }

    public void setAllLineAddress(boolean allLineAddress) {
        isAllLineAddress = allLineAddress;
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

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setEnforcedSportType(boolean enforcedSportType) {
        isEnforcedSportType = enforcedSportType;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public void setHideSelectionViewInFullScreenPlayer(boolean hideSelectionViewInFullScreenPlayer) {
        isHideSelectionViewInFullScreenPlayer = hideSelectionViewInFullScreenPlayer;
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

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfMatches(String numberOfMatches) {
        this.numberOfMatches = numberOfMatches;
    }

    public void setOverStatus(boolean overStatus) {
        isOverStatus = overStatus;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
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

    public void setShowSelectionList(boolean showSelectionList) {
        isShowSelectionList = showSelectionList;
    }

    public void setShowSelectionTypeList(boolean showSelectionTypeList) {
        isShowSelectionTypeList = showSelectionTypeList;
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

    public void setWorldCupPlayType(WorldCupPlayType worldCupPlayType) {
        this.worldCupPlayType = worldCupPlayType;
    }

    public SportDetail(SportDetailResult sportDetailResult) {
        // A null result returns at once. The generated id and the enum defaults above stay set,
        // and every other field stays null, zero or false.
        if (sportDetailResult == null) {
            return;
        }
        movieId = sportDetailResult.getId();
        // movieId and remoteId both take the same result id.
        remoteId = sportDetailResult.getId();
        remoteEventsId = sportDetailResult.getEventsId();

        // Resets to normal, which is already the field default.
        viewItemType = HomeSportRecommendEventType.normal;

        // 比赛开始时间
        eventStartTime = sportDetailResult.getMatchTime();
        numberOfMatches = sportDetailResult.getName();

        homeName = sportDetailResult.getHomeTeamName();
        // 主队logo地址
        homeLogo = sportDetailResult.getHomeTeamLogo();
        homeScore = sportDetailResult.getHomeTeamScore();
        awayName = sportDetailResult.getAwayTeamName();
        // 客队logo地址
        awayLogo = sportDetailResult.getAwayTeamLogo();
        awayScore = sportDetailResult.getAwayTeamScore();
        // 状态描述
        statusString = sportDetailResult.getStatusStr();

        playUrl = sportDetailResult.getPlayUrl();
        collectionId = sportDetailResult.getCollectionId();

        // Looked up from the result's play type by value or description; this replaces the Local
        // default.
        worldCupPlayType = WorldCupPlayType.valueOfValueOrDescription(sportDetailResult.getPlayType());
        // Built from the fields just assigned, not from the result, so it must stay after
        // numberOfMatches, homeName and awayName are set. The parts are the match label, a space,
        // the home name, "vs" and the away name, each passed through emptyIfNull, with no spaces
        // around "vs".
        name = StringUtils.emptyIfNull(getNumberOfMatches()) + " " + StringUtils.emptyIfNull(getHomeName()) + "vs" + StringUtils.emptyIfNull(getAwayName());
        // parseIntSafe turns the on/off status into an int, and only a value equal to one marks
        // the match as over.
        isOverStatus = StringUtils.isEqualToOne(StringUtils.parseIntSafe(sportDetailResult.getStatusOnOff()));
        // For a finished match the status type comes from overStatusType, and statusString is
        // replaced by that type's description, so the server's status text is lost. Otherwise the
        // type is looked up from the text and the text is kept. Both branches need statusString to
        // be assigned first.
        if (isOverStatus) {
            statusType = WorldCupMatchStatusType.overStatusType(statusString);
            statusString = statusType.getDescription();
        } else {
            statusType = WorldCupMatchStatusType.valueOfValueOrDescription(statusString);
        }
    }

}
