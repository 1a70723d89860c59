/*
 * Holds what one movie cell on the recommendation "more" page shows: id, name, image, score,
 * episode count and four display flags. The constructor that takes a MovieRecommendMoreResult
 * fills these from the result. It works out the flags by combining the episode count, a category
 * check done by MovieCacheManager2 and the score text. The sport flag is set only through its
 * setter.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.MovieRecommendMoreResult;

import app.util.StringUtils;

/**
 * 描述：: 首页-电影网推荐活动页面的电影成员项
 */

public class HomeRecommendMoreItemMovieItem {
    /** 电影Id */
    private String movieId;
    /** 电影名称 */
    private String movieName;
    /** 电影图片地址 */
    private String imageUrl;
    /** 电影评分 */
    private String score;
    /** 电影集数 */
    private int episode;
    /** 是否显示背景颜色 */
    private boolean isShowEpisodeBackGround;
    /** 是否显示电影集数信息 */
    private boolean isShowEpisode;
    /** 是否显示更新标记 */
    private boolean isShowUpdateTag;
    /** 是否显示更新结束的电影 */
    private boolean isEpisodeEnd;
    /** 是否是体育内容 */
    private boolean isSportType;

    /** 电影图片地址 */
    public String getImageUrl() {
        return imageUrl;
    }

    /** 电影名称 */
    public String getMovieName() {
        return movieName;
    }

    /** 电影Id */
    public String getMovieId() {
        return movieId;
    }

    /** 电影评分 */
    public String getScore() {
        return score;
    }

    /** 电影集数 */
    public int getEpisode() {
        return episode;
    }

    /** 是否显示电影集数信息 */
    public boolean isShowEpisode() {
        return isShowEpisode;
    }

    /** 是否显示更新标记 */
    public boolean isShowUpdateTag() {
        return isShowUpdateTag;
    }

    /** 是否是体育内容 */
    public boolean isSportType() {
        // The MovieRecommendMoreResult constructor never sets this, so it stays false unless
        // setSportType is called.
        return isSportType;
    }

    /** 是否显示更新结束的电影 */
    public boolean isEpisodeEnd() {
        return isEpisodeEnd;
    }

    /** 是否显示背景颜色 */
    public boolean isShowEpisodeBackGround() {
        // Always true when isShowEpisode is true, because the constructor ORs the same test with a
        // check on the score.
        return isShowEpisodeBackGround;
    }

    /** 电影评分 */
    public void setScore(String score) {
        this.score = score;
    }

    /** 电影名称 */
    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    /** 电影Id */
    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    /** 电影图片地址 */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** 电影集数 */
    public void setEpisode(int episode) {
        this.episode = episode;
    }

    /** 是否显示电影集数信息 */
    public void setShowEpisode(boolean showEpisode) {
        isShowEpisode = showEpisode;
    }

    /** 是否显示更新标记 */
    public void setShowUpdateTag(boolean showUpdateTag) {
        isShowUpdateTag = showUpdateTag;
    }

    /** 是否显示背景颜色 */
    public void setShowEpisodeBackGround(boolean showEpisodeBackGround) {
        isShowEpisodeBackGround = showEpisodeBackGround;
    }

    /** 是否是体育内容 */
    public void setSportType(boolean sportType) {
        isSportType = sportType;
    }

    /** 是否显示更新结束的电影 */
    public void setEpisodeEnd(boolean episodeEnd) {
        isEpisodeEnd = episodeEnd;
    }

    public HomeRecommendMoreItemMovieItem() {
    }

    /**
     * 首页-电影网推荐活动页面的电影成员项
     */
    public HomeRecommendMoreItemMovieItem(MovieRecommendMoreResult result) {
        // A null result leaves every field at its Java default: null strings, zero episode and
        // false flags.
        if (result == null) {
            return;
        }
        movieId = result.getMovieId();
        movieName = result.getName();
        imageUrl = result.getPic();
        score = result.getScore();
        // Copied without checks; a count of zero or less later turns off the episode display.
        episode = result.getTvNumber();
        // True if the episode badge is shown or a score exists. For example, 12 episodes in a
        // non-film category gives true; a film with score "8.5" also gives true; 0 episodes and an
        // empty score give false.
        isShowEpisodeBackGround = (result.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(result.getCategory()))
                || !StringUtils.isEmptyText(result.getScore());
        // Shown only when there is at least one episode and MovieCacheManager2 reports the
        // category as non-film, so a film with 12 episodes still gives false.
        isShowEpisode = (result.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(result.getCategory()));
        isShowUpdateTag = result.isUpdateTime();
        // True only when StringUtils.isEqualToOne accepts the serialize status; any other value,
        // including null, is treated as not ended.
        isEpisodeEnd = StringUtils.isEqualToOne(result.getSerializeStatus());
    }
}
