package com.android.tvremoteime.mode.db;

import com.android.tvremoteime.bean.enums.MovieCacheManagerType;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.result.MovieDetail;

/**
 * A movie kept for one user in the Movie table, so that cached episodes can be listed and played
 * offline. The columns are _id to updateTime below (MovieDAO_Impl binds them); the fields after
 * them are state of the cache manager list and are not stored.
 */
public class Movie {
    /**
     * An _id of 0 means the row is not stored yet.
     */
    private long _id;
    private String userId;
    private String movieId;
    private String name;
    private String pic;
    private String director;
    private String shareContent;
    /**
     * How long a parsed play address stays valid, in milliseconds.
     */
    private long expirationTime;
    /**
     * 1 when the user has cached episodes of this movie, otherwise 0.
     */
    private int isHaveCached;
    private long updateTime;

    private MovieCacheManagerType cacheManagerType;
    private boolean showCacheManagerTitle = false;
    private int cacheCount;
    private long cacheSize;
    private MovieCacheDetail detail;
    private boolean isSelect = false;
    private boolean isMultiSelect = false;

    public Movie() {
    }

    public Movie(MovieDetail movieDetail) {
        updateFromResult(movieDetail);
    }

    /**
     * Copies the stored fields of the movie from the server's detail and stamps updateTime.
     */
    public void updateFromResult(MovieDetail movieDetail) {
        movieId = movieDetail.getMovieId();
        name = movieDetail.getName();
        pic = movieDetail.getPic();
        director = movieDetail.getDirector();
        shareContent = movieDetail.getShareContent();
        expirationTime = movieDetail.getExpirationTime();
        updateTime = ServerClock.getInstance().getServerTime();
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public int getIsHaveCached() {
        return isHaveCached;
    }

    public void setIsHaveCached(int isHaveCached) {
        this.isHaveCached = isHaveCached;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public MovieCacheManagerType getCacheManagerType() {
        return cacheManagerType;
    }

    public void setCacheManagerType(MovieCacheManagerType cacheManagerType) {
        this.cacheManagerType = cacheManagerType;
    }

    public boolean isShowCacheManagerTitle() {
        return showCacheManagerTitle;
    }

    public void setShowCacheManagerTitle(boolean showCacheManagerTitle) {
        this.showCacheManagerTitle = showCacheManagerTitle;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * The episode being cached, shown on the "caching" row of the cache manager.
     */
    public MovieCacheDetail getDetail() {
        return detail;
    }

    public void setDetail(MovieCacheDetail detail) {
        this.detail = detail;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }
}
