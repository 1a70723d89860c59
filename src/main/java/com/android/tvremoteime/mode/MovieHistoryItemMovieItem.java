/*
 * Turns one play-history record from PlayHistoryResult into the display data for a history tile.
 * The constructor copies ids, name, image, score and episode count, and maps the record's history
 * type to PlayHistoryType. It also derives flags for the episode badge, its background, the update
 * tag, ended series and schedule entries. MovieCacheManager2 supplies the non-film category test
 * used by the episode flags. Setters allow any field to be replaced afterwards.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.PlayHistoryType;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.PlayHistoryResult;

import app.util.StringUtils;

public class MovieHistoryItemMovieItem {
    private String historyId;
    /**
     * Defaults to Movie, which a null record or the no-argument constructor leaves in place.
     */
    private PlayHistoryType historyType = PlayHistoryType.Movie;
    private String movieId;
    private String tvId;
    private String sportId;
    private String tag;
    /**
     * Taken from the record's modify time, not from any creation time.
     */
    private long recordTime;
    private String movieName;
    private String imageUrl;
    private String score;
    private int episode;
    private boolean isShowEpisodeBackGround;
    private boolean isShowEpisode;
    private boolean isShowUpdateTag;
    private boolean isEpisodeEnd;
    private boolean isWorldCupType;

    public MovieHistoryItemMovieItem() {
    }

    /**
     * Null input returns early, leaving null strings, zero numbers, false flags and the Movie
     * history type.
     */
    public MovieHistoryItemMovieItem(PlayHistoryResult playHistoryResult) {
        if (playHistoryResult == null)
            return;
        // Overwrites the record's score with its star level before anything reads it, so both the
        // score and the background flag below use the star level. The caller's PlayHistoryResult
        // object is changed as well.
        playHistoryResult.setScore(playHistoryResult.getMovieScoreStarLevel());
        historyId = playHistoryResult.getId();
        // The same target id fills movieId, tvId and sportId, so whichever getter matches
        // historyType returns it.
        movieId = playHistoryResult.getTargetId();
        tvId = playHistoryResult.getTargetId();
        sportId = playHistoryResult.getTargetId();
        // Replaces the Movie default with whatever PlayHistoryType.valueOfValue returns for the
        // record's type.
        historyType = PlayHistoryType.valueOfValue(playHistoryResult.getHistoryType());
        tag = playHistoryResult.getMovieCategory();
        recordTime = playHistoryResult.getModifyTime();
        movieName = playHistoryResult.getName();
        imageUrl = StringUtils.isEmptyText(playHistoryResult.getImage()) ? playHistoryResult.getId() : playHistoryResult.getImage();
        score = playHistoryResult.getScore();
        episode = playHistoryResult.getTvNumber();
        // Example: tvNumber 5 with a non-film category shows both the episode badge and its
        // background. tvNumber 0 with a star level present shows only the background.
        isShowEpisodeBackGround = (playHistoryResult.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(playHistoryResult.getMovieCategory())) || !StringUtils.isEmptyText(playHistoryResult.getScore());
        // This matches the first half of the background test, so a shown badge always has its
        // background at construction.
        isShowEpisode = playHistoryResult.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(playHistoryResult.getMovieCategory());
        isShowUpdateTag = playHistoryResult.isUpdateTime();
        isEpisodeEnd = StringUtils.isEqualToOne(playHistoryResult.getSerializeStatus());
        // Set only when StringUtils.isEqualToOne accepts the record's schedule flag; isEpisodeEnd
        // above uses the same test on the serialize status.
        isWorldCupType = StringUtils.isEqualToOne(playHistoryResult.getIsSchedule());
    }

    public int getEpisode() {
        return episode;
    }

    public String getHistoryId() {
        return historyId;
    }

    public PlayHistoryType getHistoryType() {
        return historyType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getScore() {
        return score;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTag() {
        return tag;
    }

    public String getTvId() {
        return tvId;
    }

    public boolean isEpisodeEnd() {
        return isEpisodeEnd;
    }

    public boolean isShowEpisode() {
        return isShowEpisode;
    }

    public boolean isShowEpisodeBackGround() {
        return isShowEpisodeBackGround;
    }

    public boolean isShowUpdateTag() {
        return isShowUpdateTag;
    }

    public boolean isWorldCupType() {
        return isWorldCupType;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setEpisodeEnd(boolean episodeEnd) {
        isEpisodeEnd = episodeEnd;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setHistoryType(PlayHistoryType historyType) {
        this.historyType = historyType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShowEpisode(boolean showEpisode) {
        isShowEpisode = showEpisode;
    }

    public void setShowEpisodeBackGround(boolean showEpisodeBackGround) {
        isShowEpisodeBackGround = showEpisodeBackGround;
    }

    public void setShowUpdateTag(boolean showUpdateTag) {
        isShowUpdateTag = showUpdateTag;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setWorldCupType(boolean worldCupType) {
        isWorldCupType = worldCupType;
    }
}
