/*
 * Holds one saved collection entry as plain fields. CollectionRecordDAO_Impl copies each field to
 * and from the column of the same name in the CollectionRecord table, and stores a null string as
 * SQL NULL. Every field except _id is public, so callers can use the direct field or the matching
 * getter and setter; both reach the same value.
 */
package com.android.tvremoteime.mode.db;

public class CollectionRecord {
    /**
     * Row key. While it is 0, the insert statement's nullif(?, 0) turns it into NULL so SQLite
     * assigns a new id. A non-zero value replaces the existing row with that id. Deletion matches
     * on this value alone, so a record must carry the id read back from the database before it can
     * be deleted.
     */
    private long _id;
    /**
     * Looked up together with userId by loadCollectionRecordById. Callers find an existing entry
     * through this pair, not through _id.
     */
    public String stationNumber;

    public String playUrl;
    public String channelName;
    public String channelInfo;

    public String userId;  //关联的用户

    /**
     * Sort key for loadAllCollectionRecords, which returns a user's entries with the smallest
     * playTime first.
     */
    public long playTime;

    public String channelIcon;

    public long collectionTime;

    /**
     * level and collectionType are stored as integer columns and read back with getInt. Values
     * outside the int range cannot round-trip.
     */
    public int level;

    public int collectionType;

    /**
     * Each of these three strings is stored in its own text column and read back as the same
     * string, or as null when the column is NULL.
     */
    public String movieDetail;
    public String yjm3u8Urls;

    public String yjyunUrls;

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public String getMovieDetail() {
        return movieDetail;
    }

    public void setMovieDetail(String movieDetail) {
        this.movieDetail = movieDetail;
    }

    public String getYjm3u8Urls() {
        return yjm3u8Urls;
    }

    public void setYjm3u8Urls(String yjm3u8Urls) {
        this.yjm3u8Urls = yjm3u8Urls;
    }

    public String getYjyunUrls() {
        return yjyunUrls;
    }

    public void setYjyunUrls(String yjyunUrls) {
        this.yjyunUrls = yjyunUrls;
    }

    /**
     * Read by the DAO's insert and delete bindings. A setter call changes which row a later delete
     * targets.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
