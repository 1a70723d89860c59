/*
 * Carries one RemoteFileCache row between the database and its callers. RemoteFileCacheDAO_Impl
 * binds each field to the column of the same name and fills a fresh instance from a query row.
 * Apart from the constructor's timestamps, it has only plain accessors, and being Serializable it
 * can be written out whole with Java serialization.
 */
package com.android.tvremoteime.mode.db;

import java.io.Serializable;
import java.util.Date;

public class RemoteFileCache implements Serializable {
    private String address;
    private String bucket;
    private String cosPath;
    /**
     * Epoch milliseconds, like updateTime. Both start at construction time.
     */
    private long createTime;
    private String extension;
    private String localPath;
    private String name;
    private String ownerId;
    private String remoteId;
    private String sha256;
    private long size;
    private long updateTime;
    /**
     * Stays 0 until set. The insert statement turns 0 into NULL so the database picks the key, and
     * RemoteFileCacheDAO_Impl.insert does not write the returned id back here.
     */
    private long _id;

    /**
     * A single Date supplies both fields, so createTime and updateTime start equal. Loading from
     * the database then overwrites both through the setters.
     */
    public RemoteFileCache() {
        Date date = new Date();
        updateTime = date.getTime();
        createTime = date.getTime();
    }

    public String getAddress() {
        return address;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExtension() {
        return extension;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getSha256() {
        return sha256;
    }

    public long getSize() {
        return size;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
