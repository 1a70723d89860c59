/*
 * Records where a user stopped in one resource of a movie: it identifies the movie, resource type
 * and child entry by index and name, and stores progress, position, duration, watched time and
 * start and end marks. Each new instance gets an idString from IdGenerator and has its create and
 * update times stamped from ServerClock in the constructor. Everything else is plain state read
 * and written through accessors, and MoviePlaybackProgressDAO loads and stores these objects.
 * Unlike MovieCacheDetail it is not Parcelable.
 */
package com.android.tvremoteime.mode.db;

import com.android.tvremoteime.manager.ServerClock;

import app.util.IdGenerator;

public class MoviePlaybackProgress {
    private long _id;

    private String userId;
    /**
     * Generated once per construction, and setIdString can replace it;
     * MoviePlaybackProgressDAO.loadByIdString looks records up by this value.
     */
    private String idString = IdGenerator.generateId();

    /**
     * movieId and the two index fields are public as well as wrapped in accessors, so they can
     * change without going through a setter.
     */
    public String movieId;
    public int resourceTypeIndex;
    private String resourceTypeName;
    public int resourceChildIndex;
    private String resourceChildName;

    /**
     * progress, currentPosition and duration mirror the public playback fields of MovieCacheDetail
     * and start at 0.
     */
    public int progress;
    public long currentPosition;
    public long duration;
    private long updateTime;
    private long createTime;
    /**
     * watchedDuration and the four position and time fields below start at 0; no code here derives
     * them from currentPosition or duration, so callers set them.
     */
    private long watchedDuration;

    private long movieStartPosition;
    private long movieEndPosition;

    private long playStartTime;
    private long playEndTime;

    /**
     * Stamps both times with separate getServerTime() calls; setUpdateTime and setCreateTime can
     * overwrite them afterwards.
     */
    public MoviePlaybackProgress() {
        updateTime = ServerClock.getInstance().getServerTime();
        createTime = ServerClock.getInstance().getServerTime();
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

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public int getResourceTypeIndex() {
        return resourceTypeIndex;
    }

    public void setResourceTypeIndex(int resourceTypeIndex) {
        this.resourceTypeIndex = resourceTypeIndex;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public void setResourceTypeName(String resourceTypeName) {
        this.resourceTypeName = resourceTypeName;
    }

    public int getResourceChildIndex() {
        return resourceChildIndex;
    }

    public void setResourceChildIndex(int resourceChildIndex) {
        this.resourceChildIndex = resourceChildIndex;
    }

    public String getResourceChildName() {
        return resourceChildName;
    }

    public void setResourceChildName(String resourceChildName) {
        this.resourceChildName = resourceChildName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getWatchedDuration() {
        return watchedDuration;
    }

    public void setWatchedDuration(long watchedDuration) {
        this.watchedDuration = watchedDuration;
    }

    public long getMovieStartPosition() {
        return movieStartPosition;
    }

    public void setMovieStartPosition(long movieStartPosition) {
        this.movieStartPosition = movieStartPosition;
    }

    public long getMovieEndPosition() {
        return movieEndPosition;
    }

    public void setMovieEndPosition(long movieEndPosition) {
        this.movieEndPosition = movieEndPosition;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public long getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(long playEndTime) {
        this.playEndTime = playEndTime;
    }

    @Override
    public String toString() {
        // Lists every field, unlike MovieCacheDetail.toString, which makes it useful for logging a
        // full record.
        return "MoviePlaybackProgress{" +
                "_id=" + _id +
                ", userId='" + userId + '\'' +
                ", idString='" + idString + '\'' +
                ", movieId='" + movieId + '\'' +
                ", resourceTypeIndex=" + resourceTypeIndex +
                ", resourceTypeName='" + resourceTypeName + '\'' +
                ", resourceChildIndex=" + resourceChildIndex +
                ", resourceChildName='" + resourceChildName + '\'' +
                ", progress=" + progress +
                ", currentPosition=" + currentPosition +
                ", duration=" + duration +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", watchedDuration=" + watchedDuration +
                ", movieStartPosition=" + movieStartPosition +
                ", movieEndPosition=" + movieEndPosition +
                ", playStartTime=" + playStartTime +
                ", playEndTime=" + playEndTime +
                '}';
    }
}
