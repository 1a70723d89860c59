package com.android.tvremoteime.mode.db;

import com.android.tvremoteime.manager.ServerClock;

/**
 * One error log kept in the LocalLogErrorCache table until ErrorLogManager has uploaded it.
 */
public class LocalLogErrorCache {
    /**
     * An _id of 0 means the row is not stored yet.
     */
    private long _id;
    private String ownerId;
    private String title;
    /**
     * The device information and stack trace as JSON.
     */
    private String content;
    private String appVersionName;
    private long updateTime;

    /**
     * Stamps the app version and the time of the error at construction.
     */
    public LocalLogErrorCache() {
        appVersionName = "1.5.4";
        updateTime = ServerClock.getInstance().getServerTime();
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
