/*
 * Holds the display values for one related-movie card, built either empty or from a
 * GuessWhatYouLike result. The mapping constructor copies the id, name, picture, score and episode
 * count. It also derives the visibility flags for the episode label, its background and the update
 * tag, so a view only has to read getters. The MovieCacheManager2 singleton decides which
 * categories count as non-film.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.GuessWhatYouLike;

import app.util.StringUtils;

public class SportDetailIntroductionItemMovieItem {
    private String movieId;
    private String movieName;
    private String score;
    private String imageUrl;
    private int episode;
    private boolean isShowEpisode;
    private boolean isShowEpisodeBackGround;
    //是否显示有更新剧集标记
    private boolean isShowUpdateTag;
    private boolean isEpisodeEnd;
    private boolean isSportType;

    public SportDetailIntroductionItemMovieItem() {
    }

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
     * A null argument returns early and leaves every field at its default: null strings, episode 0
     * and all flags false. isSportType is never set here and stays false on this path too.
     */
    public SportDetailIntroductionItemMovieItem(GuessWhatYouLike relatedMovie) {
        if (relatedMovie == null) {
            return;
        }
        this.movieId = relatedMovie.getMovieId();
        this.movieName = relatedMovie.getName();
        this.imageUrl = relatedMovie.getPic();
        this.score = relatedMovie.getScore();
        this.episode = relatedMovie.getTvNumber();
        // The background shows when the episode label does or when a score exists. For example,
        // tvNumber 12 in a non-film category gives true, tvNumber 0 with score "8.5" also gives
        // true, and tvNumber 0 with an empty score gives false.
        isShowEpisodeBackGround = (relatedMovie.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(relatedMovie.getCategory())) || !StringUtils.isEmptyText(relatedMovie.getScore());
        // This is the same test as the first half of the line above, so an episode label never
        // appears without its background.
        isShowEpisode = relatedMovie.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(relatedMovie.getCategory());
        //是否显示有更新剧集标记
        isShowUpdateTag = relatedMovie.isUpdateTime();
        //是否完结
        isEpisodeEnd = StringUtils.isEqualToOne(relatedMovie.getSerializeStatus());
    }
}
