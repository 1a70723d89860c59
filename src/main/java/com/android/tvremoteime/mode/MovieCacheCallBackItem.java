/*
 * Bundles what a movie cache callback reports: a download id, a user id, a cache status, the Movie
 * and MovieCacheDetail records, and an error message. Fields are filled through setters, and
 * toString gives a one-line form for logging.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;

public class MovieCacheCallBackItem {

    private  String downloadId;
    private  String userId;
    /**
     * Starts as CacheStatusType.Nothing, so a callback that never sets a status reads as that
     * value rather than null.
     */
    private CacheStatusType statusType= CacheStatusType.Nothing;
    private Movie movie;
    private MovieCacheDetail movieCacheDetail;
    private  String errorMessage;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CacheStatusType getStatusType() {
        return statusType;
    }

    public void setStatusType(CacheStatusType statusType) {
        this.statusType = statusType;
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public MovieCacheDetail getMovieCacheDetail() {
        return movieCacheDetail;
    }

    public void setMovieCacheDetail(MovieCacheDetail movieCacheDetail) {
        this.movieCacheDetail = movieCacheDetail;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Stored as given; nothing here ties it to a particular status type.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * errorMessage is left out of this output, and statusType is printed inside quotes like the
     * string fields.
     */
    @Override
    public String toString() {
        return "MovieCacheCallBackItem{" +
                "downloadId='" + downloadId + '\'' +
                ", userId='" + userId + '\'' +
                ", statusType='" + statusType + '\'' +
                ", movie=" + movie +
                ", movieCacheDetail=" + movieCacheDetail +
                '}';
    }
}
