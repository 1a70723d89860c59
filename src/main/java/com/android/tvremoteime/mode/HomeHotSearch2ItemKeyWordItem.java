/*
 * Holds one keyword entry of the hot-search list as flat display fields for a movie card. The
 * resource constructor copies the values from a HomeMovieResultResourceItem and works out which
 * overlays to show. The no-argument constructor and the setters leave everything to the caller.
 * Nothing is recomputed later, so changing the episode or score through a setter does not update
 * the derived flags.
 */
package com.android.tvremoteime.mode;

import app.util.StringUtils;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.HomeMovieResultResourceItem;

public class HomeHotSearch2ItemKeyWordItem {
    private String movieId; // 影片id
    private String movieName; // 影片名称
    private String imageUrl; // 图片URL
    private int episode; // 更新集数/总集数
    private String score; // 影片评分
    private boolean isEpisodeEnd; // 是否已完结
    private boolean isShowEpisode; // 是否需要显示集数
    private boolean isShowEpisodeBackGround; // 集数背景是否要显示，如果评分和集数都没有，则不显示
    private boolean isShowUpdateTag; // 是否需要显示“更”标签

    /**
     * Leaves all fields at Java defaults: null strings, episode 0 and every flag false, so no
     * overlay shows until setters run.
     */
    public HomeHotSearch2ItemKeyWordItem(){}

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

    /**
     * The episode count shows only when tvNumber is above 0 and MovieCacheManager2 reports the
     * category as non-film. The background shows when that holds or the score is non-empty.
     * Example: tvNumber 12 in such a category with no score makes both flags true. tvNumber 0 with
     * score "8.5" gives background true and episode false.
     */
    public HomeHotSearch2ItemKeyWordItem(HomeMovieResultResourceItem resource){
        if(resource == null){
            // A null resource yields the same all-default object as the no-argument constructor.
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
