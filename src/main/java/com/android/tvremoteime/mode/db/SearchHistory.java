/*
 * Holds one saved search: who searched, in which source type, for which key, plus a row id, a
 * generated string id and two timestamps. It is a plain mutable bean that SearchHistoryDAO_Impl
 * writes and reads one column at a time.
 */
package com.android.tvremoteime.mode.db;

import com.android.tvremoteime.manager.ServerClock;

import app.util.IdGenerator;

public class SearchHistory {
    private long _id;

    private String userId;

    private String idString;

    private int sourceType;

    private String searchKey;

    private long updateTime;

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getIdString() {
        return idString;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getSourceType() {
        return sourceType;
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

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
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

    /**
     * A new instance gets a freshly generated idString and reads both timestamps from the server
     * clock, so callers do not have to set them. Rows loaded from the database also pass through
     * here, and the setters then overwrite all three values.
     */
    public SearchHistory() {
        this.idString = IdGenerator.generate();
        this.updateTime = ServerClock.getInstance().getServerTime();
        this.createTime = ServerClock.getInstance().getServerTime();
    }
}
