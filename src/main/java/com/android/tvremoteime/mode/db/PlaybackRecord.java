/*
 * Holds one playback record: the owning user, a station number, level, playback type, name and
 * icon, a play time, and creation and update timestamps. At construction a new object gets a fresh
 * idString from IdGenerator and both timestamps from ServerClock's server time. The setters
 * overwrite these defaults.
 */
package com.android.tvremoteime.mode.db;

import com.android.tvremoteime.manager.ServerClock;

import app.util.IdGenerator;

@Deprecated
public class PlaybackRecord {
    private long _id;
    private String userId;
    /**
     * Each constructed object gets its own value from IdGenerator.generate(); setIdString replaces
     * it, so an object built from stored data can carry its stored value instead.
     */
    private String idString = IdGenerator.generate();
    /**
     * stationNumber, level, playbackType, name and icon are public and also have getters and
     * setters, so code may change them either way.
     */
    public String stationNumber;
    public int level;
    public int playbackType;
    public String name;
    public String icon;
    private long playTime;
    /**
     * Both timestamps come from ServerClock rather than the device clock at creation. This class
     * changes neither afterwards; only setUpdateTime and setCreateTime do.
     */
    private long updateTime = ServerClock.getInstance().getServerTime();
    private long createTime = ServerClock.getInstance().getServerTime();

    public long getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getIdString() {
        return idString;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public long get_id() {
        return _id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
