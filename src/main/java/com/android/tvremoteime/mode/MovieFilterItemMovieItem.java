/*
 * Holds the display data for one movie tile in a filtered list, copied once from a
 * SearchMovieInfoByKey search result by the second constructor. That constructor also derives
 * three display flags from the result's episode count, category, score and serialize status, with
 * MovieCacheManager2 deciding whether the category counts as non-film. Getters read the fields,
 * and setters let later code overwrite any of them, including the derived flags.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.SearchMovieInfoByKey;

import app.util.StringUtils;

public class MovieFilterItemMovieItem {
    private String movieId;
    private String movieName;
    private String imageUrl;
    private String score;
    private int episode;
    private boolean isEpisodeEnd;
    private boolean isShowEpisodeBackGround;
    private boolean isShowEpisode;
    private boolean isShowUpdateTag;
    /**
     * Neither constructor sets this, so it stays false unless setSportType is called.
     */
    private boolean isSportType;

    public MovieFilterItemMovieItem() {
    }

    /**
     * A null result returns early and leaves every field at its default: null strings, episode 0
     * and all flags false.
     */
    public MovieFilterItemMovieItem(SearchMovieInfoByKey searchMovieInfoByKey) {
        if (searchMovieInfoByKey == null)
            return;
        movieId = searchMovieInfoByKey.getMovieId();
        movieName = searchMovieInfoByKey.getName();
        imageUrl = searchMovieInfoByKey.getPic();
        score = searchMovieInfoByKey.getScore();
        episode = searchMovieInfoByKey.getTvNumber();
        // The background shows when an episode count is shown or when any score text exists.
        // Example: tvNumber 12 in a non-film category with an empty score gives true, and tvNumber
        // 0 with score "8.5" also gives true, though isShowEpisode below stays false.
        isShowEpisodeBackGround = (searchMovieInfoByKey.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(searchMovieInfoByKey.getCategory())) || !StringUtils.isEmptyText(searchMovieInfoByKey.getScore());
        // This is the same test as the first half of the background condition, so at construction
        // a shown episode count always comes with the background.
        isShowEpisode = (searchMovieInfoByKey.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(searchMovieInfoByKey.getCategory()));
        isShowUpdateTag = searchMovieInfoByKey.isUpdateTime();
        // The tile is marked ended only when StringUtils.isEqualToOne accepts the serialize
        // status.
        isEpisodeEnd = StringUtils.isEqualToOne(searchMovieInfoByKey.getSerializeStatus());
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
}
