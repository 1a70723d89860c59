/*
 * Holds one record of the all-collections list, built from a MyCollectionResult and a collection
 * type string. The constructor maps the record id, the target id, the category, the creation time,
 * the name, the image, the score and the episode count into display fields. It then works out the
 * episode and update badges from the result and from MovieCacheManager2's non-film category check.
 * The no-arg constructor leaves everything at its defaults, with historyType set to Movie.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.MyCollectionResult;

import app.util.StringUtils;

/**
 * 全部收藏 Item数据元素
 */
public class MyCollectionAllItemMovieItem {

    /**
     * 历史记录Id
     */
    private String historyId;

    /**
     * 电影ID
     */
    private String movieId;
    /**
     * 动漫电视剧ID
     */
    private String tvId;
    /**
     * 体育ID
     */
    private String sportId;

    /**
     * 历史记录类型
     */
    private CollectionType historyType = CollectionType.Movie;

    /**
     * Filled with the result's movie category, the same value that decides the episode badges.
     */
    private String tag;

    /**
     * 记录时间
     */
    private long recordTime;

    /**
     * 电影名称
     */
    private String movieName;

    /**
     * 电影图片
     */
    private String imageUrl;


    /**
     * 电影评分
     */
    private String score;


    /**
     * 电视剧更新剧集
     */
    private int episode;


    /**
     * 是否显示剧集背景
     */
    private boolean isShowEpisodeBackGround;

    /**
     * 是否显示剧集
     */
    private boolean isShowEpisode;
    /**
     * 是否显示更新
     */
    private boolean isShowUpdateTag;

    /**
     * 是否电视剧大结局
     */
    private boolean isEpisodeEnd;

    /**
     * Set from the result's schedule value through StringUtils.isEqualToOne, not from the
     * collection type.
     */
    private boolean isWorldCupType;

    public MyCollectionAllItemMovieItem() {
    }


    public int getEpisode() {
        return episode;
    }

    public String getHistoryId() {
        return historyId;
    }

    public CollectionType getHistoryType() {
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

    public void setHistoryType(CollectionType historyType) {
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

    /**
     * The type string is converted separately from the result, so the result itself never decides
     * historyType.
     */
    public MyCollectionAllItemMovieItem(MyCollectionResult myCollectionResult, String historyType) {
        // A null result returns before any field is assigned, so historyType keeps its Movie
        // default and the ids stay null.
        if (myCollectionResult == null) {
            return;
        }

        myCollectionResult.setScore(myCollectionResult.getMovieScoreStarLevel());

        this.historyId = myCollectionResult.getId();
        // The same target id is stored in movieId, tvId and sportId; which one is read depends on
        // the collection type of the record.
        this.movieId = myCollectionResult.getTargetId();
        this.tvId = myCollectionResult.getTargetId();
        this.sportId = myCollectionResult.getTargetId();
        // Replaces the Movie default with whatever CollectionType.valueOfValue returns for the
        // given string.
        this.historyType = CollectionType.valueOfValue(historyType);
        this.tag = myCollectionResult.getMovieCategory();
        this.recordTime = myCollectionResult.getCreateTime();
        this.movieName = myCollectionResult.getName();
        this.imageUrl = StringUtils.isEmptyText(myCollectionResult.getImage()) ? myCollectionResult.getId() : myCollectionResult.getImage();
        this.score = myCollectionResult.getScore();
        this.episode = myCollectionResult.getTvNumber();

        // True only when the episode count is positive and the category is non-film. For example,
        // a count of 12 in a non-film category gives true. A count of 0 gives false without
        // consulting MovieCacheManager2, because && short-circuits.
        this.isShowEpisodeBackGround = myCollectionResult.getTvNumber() > 0
                && MovieCacheManager2.getInstance().isNonFilmCategory(myCollectionResult.getMovieCategory());
        // Uses the same condition as the background flag, so both flags are always equal after
        // this constructor runs.
        this.isShowEpisode = myCollectionResult.getTvNumber() > 0
                && MovieCacheManager2.getInstance().isNonFilmCategory(myCollectionResult.getMovieCategory());
        this.isShowUpdateTag = myCollectionResult.isUpdateTime();
        // The final-episode flag is true when StringUtils.isEqualToOne accepts the serialize
        // status.
        this.isEpisodeEnd = StringUtils.isEqualToOne(myCollectionResult.getSerializeStatus());
        this.isWorldCupType = StringUtils.isEqualToOne(myCollectionResult.getIsSchedule());
    }
}
