/*
 * Holds everything a search-result row shows for one movie, built from a SearchMovieInfoByKey
 * result. The constructor copies the same tile data and derived episode flags as
 * MovieFilterItemMovieItem, plus year, area, category, director, actors and favorite status.
 * MovieCacheManager2 decides whether the category is non-film, and that decision drives the
 * episode flags. Setters let later code change any field, for example the favorite state.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.SearchMovieInfoByKey;

import app.util.StringUtils;

public class MovieSearchResultItemMovieItem {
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
     * These five strings are copied from the result as they are, with no formatting.
     */
    private String movieYear;
    private String movieArea;
    private String movieType;
    private String movieDirector;
    private String movieActor;

    /**
     * Starts from the result's favorite flag; afterwards only setCollection changes it.
     */
    private boolean isCollection;

    /**
     * Null input returns early, so all strings stay null, episode stays 0 and every flag stays
     * false.
     */
    public MovieSearchResultItemMovieItem(SearchMovieInfoByKey searchMovieInfoByKey) {
        if (searchMovieInfoByKey == null)
            return;
        movieId = searchMovieInfoByKey.getMovieId();
        movieName = searchMovieInfoByKey.getName();
        imageUrl = searchMovieInfoByKey.getPic();
        score = searchMovieInfoByKey.getScore();
        episode = searchMovieInfoByKey.getTvNumber();
        // Example: tvNumber 20 in a non-film category gives true. tvNumber 0 with score "7.9" also
        // gives true, but with no episode badge. tvNumber 0 with an empty score gives false.
        isShowEpisodeBackGround = (searchMovieInfoByKey.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(searchMovieInfoByKey.getCategory())) || !StringUtils.isEmptyText(searchMovieInfoByKey.getScore());
        // Repeats the first half of the background test, so at construction this flag implies the
        // background flag.
        isShowEpisode = (searchMovieInfoByKey.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(searchMovieInfoByKey.getCategory()));
        isShowUpdateTag = searchMovieInfoByKey.isUpdateTime();
        // StringUtils.isEqualToOne on the serialize status decides the ended mark, as in the other
        // tile types.
        isEpisodeEnd = StringUtils.isEqualToOne(searchMovieInfoByKey.getSerializeStatus());

        movieYear = searchMovieInfoByKey.getYear();
        movieArea = searchMovieInfoByKey.getArea();
        // The same category string feeds the non-film test above and is kept here as movieType.
        movieType = searchMovieInfoByKey.getCategory();
        movieDirector = searchMovieInfoByKey.getDirector();
        movieActor = searchMovieInfoByKey.getActress();
        isCollection = searchMovieInfoByKey.isFavorite();
    }

    /**
     * Leaves every field at its default, for callers that fill the row through setters.
     */
    public MovieSearchResultItemMovieItem() {
    }

    public int getEpisode() {
        return episode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMovieActor() {
        return movieActor;
    }

    public String getMovieArea() {
        return movieArea;
    }

    public String getMovieDirector() {
        return movieDirector;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieType() {
        return movieType;
    }

    public String getMovieYear() {
        return movieYear;
    }

    public String getScore() {
        return score;
    }

    public boolean isCollection() {
        return isCollection;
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

    public void setCollection(boolean collection) {
        isCollection = collection;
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

    public void setMovieActor(String movieActor) {
        this.movieActor = movieActor;
    }

    public void setMovieArea(String movieArea) {
        this.movieArea = movieArea;
    }

    public void setMovieDirector(String movieDirector) {
        this.movieDirector = movieDirector;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public void setMovieYear(String movieYear) {
        this.movieYear = movieYear;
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
}
