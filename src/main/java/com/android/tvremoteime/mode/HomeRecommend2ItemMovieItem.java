/*
 * Flat view model for one movie card in a recommendation block. The resource constructor copies
 * id, name, image, score and episode count, and derives the episode, background, update-tag and
 * finished flags. isSportType is not set by that constructor and stays false unless setSportType
 * is called.
 */
package com.android.tvremoteime.mode;

import app.util.StringUtils;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.HomeMovieResultResourceItem;

public class HomeRecommend2ItemMovieItem {
    private String movieId; // 影片id
    private String movieName; // 影片名称
    private String imageUrl; // 图片URL
    private String score; // 影片评分
    private int episode; // 更新集数/总集数
    private boolean isEpisodeEnd; // 是否已完结
    private boolean isShowEpisode; // 是否需要显示集数
    private boolean isShowEpisodeBackGround; // 集数背景是否要显示，如果评分和集数都没有，则不显示
    private boolean isShowUpdateTag; // 是否需要显示“更”标签
    /**
     * Not derived from the resource; only setSportType changes it.
     */
    private boolean isSportType;

    public HomeRecommend2ItemMovieItem(){}

    public int getEpisode() {
        return episode;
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

    public String getScore() {
        return score;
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

    public boolean isSportType() {
        return isSportType;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setEpisodeEnd(boolean episodeEnd) {
        isEpisodeEnd = episodeEnd;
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

    public void setSportType(boolean sportType) {
        isSportType = sportType;
    }

    /**
     * The background flag is the episode condition OR a non-empty score, so it is never false
     * while isShowEpisode is true. Example: tvNumber 24 in a category isNonFilmCategory rejects,
     * with score "7.9", gives isShowEpisode false but background true. tvNumber 0 with an empty
     * score gives both false.
     */
    public HomeRecommend2ItemMovieItem(HomeMovieResultResourceItem resource){
        if(resource == null){
            // Null input returns an object with every field at its default, the same as the
            // no-argument constructor.
            return;
        }
        // 影片id
        this.movieId = resource.getMovieId();
        // 影片名称
        this.movieName = resource.getName();
        // 图片URL
        this.imageUrl = resource.getPic();
        // 影片评分
        this.score = resource.getScore();
        // 更新集数/总集数
        this.episode = resource.getTvNumber();
        // 集数背景是否要显示，如果评分和集数都没有，则不显示
        this.isShowEpisodeBackGround = (resource.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(resource.getCategory())) || !StringUtils.isEmptyText(resource.getScore());
        // 是否需要显示集数
        this.isShowEpisode = (resource.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(resource.getCategory()));
        // 是否需要显示“更”标签
        this.isShowUpdateTag = resource.isUpdateTime();
        // 是否已完结
        this.isEpisodeEnd = StringUtils.isEqualToOne(resource.getSerializeStatus());
    }
}
