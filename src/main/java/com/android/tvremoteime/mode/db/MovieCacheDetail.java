/*
 * Holds one cached movie resource as a Parcelable record: the source fields of a resource entry,
 * download bookkeeping such as local path, download id and size, list selection flags, live cache
 * figures and playback position. The second constructor fills the source fields from a
 * StickerCustomChild and stamps both times from ServerClock, while the no-argument constructor
 * leaves them to setters. Parceling is positional: writeToParcel, the Parcel constructor and
 * readFromParcel each walk the same 33 fields in the same order, so any new field must be added at
 * the same position in all three.
 */
package com.android.tvremoteime.mode.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.StickerCustomChild;

import app.util.IdGenerator;

public class MovieCacheDetail implements Parcelable {
    /**
     * Row key; it stays 0 until set_id or a parcel read assigns it, since neither public
     * constructor touches it.
     */
    private long _id;

    private String userId;
    /**
     * Runs on every construction, including the Parcel constructor, where the generated value is
     * then replaced by the parceled one.
     */
    private String idString = IdGenerator.generateId();
    private String movieId;
    private String resourcesType;
    private String resourcesTypeName;
    /**
     * Left at 0 by the StickerCustomChild constructor, so a caller must set it (or nameIndex
     * below) separately when it matters.
     */
    public int resourcesTypeIndex;
    private String action;
    private String name;
    public int nameIndex;
    private String address;
    private long timeOut;
    private String playType;
    /**
     * Holds the int from getCacheStatus().getValue(), not the status object, so it survives
     * parceling as a plain readInt/writeInt.
     */
    private int cacheStatus;
    private String localFilePath;
    /**
     * Neither public constructor sets this, localFilePath or fileSize; they are null or 0 until a
     * setter or parcel read fills them.
     */
    private String ariaDownloadId;
    private long fileSize;
    private int resourcesIsVipType;
    private int isLineAddress;

    /**
     * Only the StickerCustomChild constructor stamps updateTime and createTime; after the
     * no-argument constructor both stay 0 until set.
     */
    private long updateTime;
    private long createTime;

    private String movieName;
    private String movieCover;
    private String parseAddress;
    private String parseAndResultAddress;
    /**
     * Both selection flags cross the parcel as one byte each, 1 for true and 0 for false, and any
     * non-zero byte reads back as true.
     */
    private boolean isMultiSelect;
    private boolean isSelect;
    /**
     * cacheSize, cacheSpeed and cachePercent are the only fields toString prints besides idString.
     */
    private long cacheSize;
    private String cacheSpeed;
    private int cachePercent;

    /**
     * Public like the index fields, and set by no constructor except the Parcel one, so a fresh
     * instance reports 0 for all three.
     */
    public int progress;
    public long currentPosition;
    public long duration;

    /**
     * Every field except idString keeps its Java default (0, null or false).
     */
    public MovieCacheDetail() {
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

    public String getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(String resourcesType) {
        this.resourcesType = resourcesType;
    }

    public String getResourcesTypeName() {
        return resourcesTypeName;
    }

    public void setResourcesTypeName(String resourcesTypeName) {
        this.resourcesTypeName = resourcesTypeName;
    }

    public int getResourcesTypeIndex() {
        return resourcesTypeIndex;
    }

    public void setResourcesTypeIndex(int resourcesTypeIndex) {
        this.resourcesTypeIndex = resourcesTypeIndex;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameIndex() {
        return nameIndex;
    }

    public void setNameIndex(int nameIndex) {
        this.nameIndex = nameIndex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getAriaDownloadId() {
        return ariaDownloadId;
    }

    public void setAriaDownloadId(String ariaDownloadId) {
        this.ariaDownloadId = ariaDownloadId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getResourcesIsVipType() {
        return resourcesIsVipType;
    }

    public void setResourcesIsVipType(int resourcesIsVipType) {
        this.resourcesIsVipType = resourcesIsVipType;
    }

    public int getIsLineAddress() {
        return isLineAddress;
    }

    public void setIsLineAddress(int isLineAddress) {
        this.isLineAddress = isLineAddress;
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

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieCover() {
        return movieCover;
    }

    public void setMovieCover(String movieCover) {
        this.movieCover = movieCover;
    }


    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getParseAddress() {
        return parseAddress;
    }

    public void setParseAddress(String parseAddress) {
        this.parseAddress = parseAddress;
    }

    public String getParseAndResultAddress() {
        return parseAndResultAddress;
    }

    public void setParseAndResultAddress(String parseAndResultAddress) {
        this.parseAndResultAddress = parseAndResultAddress;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getCacheSpeed() {
        return cacheSpeed;
    }

    public void setCacheSpeed(String cacheSpeed) {
        this.cacheSpeed = cacheSpeed;
    }

    public int getCachePercent() {
        return cachePercent;
    }

    public void setCachePercent(int cachePercent) {
        this.cachePercent = cachePercent;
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

    /**
     * Copies the shared resource fields from stickerCustomChild; it dereferences both
     * stickerCustomChild and its getCacheStatus() result, so passing null for either throws
     * NullPointerException. userId, both index fields, the download fields and the playback fields
     * are not copied.
     */
    public MovieCacheDetail(String movieId, StickerCustomChild stickerCustomChild) {
        this.movieId = movieId;
        this.resourcesType = stickerCustomChild.getResourcesType();
        this.resourcesTypeName = stickerCustomChild.getResourcesTypeName();
        this.action = stickerCustomChild.getAction();
        this.name = stickerCustomChild.getName();
        this.address = stickerCustomChild.getAddress();
        this.timeOut = stickerCustomChild.getTimeOut();
        this.playType = stickerCustomChild.getPlayType();
        this.cacheStatus = stickerCustomChild.getCacheStatus().getValue();
        this.resourcesIsVipType = stickerCustomChild.getResourcesIsVipType();
        this.isLineAddress = stickerCustomChild.getIsLineAddress();

        //以下和StickerCustomChild不同
        this.updateTime = ServerClock.getInstance().getServerTime();
        // createTime comes from its own getServerTime() call rather than reusing updateTime.
        this.createTime = ServerClock.getInstance().getServerTime();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only primitives and strings, no file descriptors.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, _id is the first readLong and
     * isLineAddress the last readInt, so reordering any one line shifts every later value into the
     * wrong field.
     */
    protected MovieCacheDetail(Parcel in) {
        this._id = in.readLong();
        this.userId = in.readString();
        this.idString = in.readString();
        this.movieId = in.readString();
        this.resourcesType = in.readString();
        this.resourcesTypeName = in.readString();
        this.resourcesTypeIndex = in.readInt();
        this.action = in.readString();
        this.name = in.readString();
        this.nameIndex = in.readInt();
        this.address = in.readString();
        this.timeOut = in.readLong();
        this.playType = in.readString();
        this.cacheStatus = in.readInt();
        this.localFilePath = in.readString();
        this.ariaDownloadId = in.readString();
        this.fileSize = in.readLong();
        this.resourcesIsVipType = in.readInt();
        this.updateTime = in.readLong();
        this.createTime = in.readLong();
        this.movieName = in.readString();
        this.movieCover = in.readString();
        this.parseAddress = in.readString();
        this.parseAndResultAddress = in.readString();
        this.isMultiSelect = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        this.cacheSize = in.readLong();
        this.cacheSpeed = in.readString();
        this.cachePercent = in.readInt();
        this.progress = in.readInt();
        this.currentPosition = in.readLong();
        this.duration = in.readLong();
        this.isLineAddress = in.readInt();
    }

    /**
     * Android rebuilds instances through this field: createFromParcel hands the parcel to the
     * protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<MovieCacheDetail> CREATOR = new Creator<MovieCacheDetail>() {
        @Override
        public MovieCacheDetail createFromParcel(Parcel in) {
            return new MovieCacheDetail(in);
        }

        @Override
        public MovieCacheDetail[] newArray(int size) {
            return new MovieCacheDetail[size];
        }
    };

    /**
     * Overwrites every field of an existing instance using the same sequence as the Parcel
     * constructor, so the two bodies must stay identical to each other and to writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this._id = in.readLong();
        this.userId = in.readString();
        this.idString = in.readString();
        this.movieId = in.readString();
        this.resourcesType = in.readString();
        this.resourcesTypeName = in.readString();
        this.resourcesTypeIndex = in.readInt();
        this.action = in.readString();
        this.name = in.readString();
        this.nameIndex = in.readInt();
        this.address = in.readString();
        this.timeOut = in.readLong();
        this.playType = in.readString();
        this.cacheStatus = in.readInt();
        this.localFilePath = in.readString();
        this.ariaDownloadId = in.readString();
        this.fileSize = in.readLong();
        this.resourcesIsVipType = in.readInt();
        this.updateTime = in.readLong();
        this.createTime = in.readLong();
        this.movieName = in.readString();
        this.movieCover = in.readString();
        this.parseAddress = in.readString();
        this.parseAndResultAddress = in.readString();
        this.isMultiSelect = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        this.cacheSize = in.readLong();
        this.cacheSpeed = in.readString();
        this.cachePercent = in.readInt();
        this.progress = in.readInt();
        this.currentPosition = in.readLong();
        this.duration = in.readLong();
        this.isLineAddress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id);
        dest.writeString(this.userId);
        dest.writeString(this.idString);
        dest.writeString(this.movieId);
        dest.writeString(this.resourcesType);
        dest.writeString(this.resourcesTypeName);
        dest.writeInt(this.resourcesTypeIndex);
        dest.writeString(this.action);
        dest.writeString(this.name);
        dest.writeInt(this.nameIndex);
        dest.writeString(this.address);
        dest.writeLong(this.timeOut);
        dest.writeString(this.playType);
        dest.writeInt(this.cacheStatus);
        dest.writeString(this.localFilePath);
        dest.writeString(this.ariaDownloadId);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.resourcesIsVipType);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.movieName);
        dest.writeString(this.movieCover);
        dest.writeString(this.parseAddress);
        dest.writeString(this.parseAndResultAddress);
        // Booleans are written as bytes to match the readByte() != 0 reads.
        dest.writeByte(this.isMultiSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeLong(this.cacheSize);
        dest.writeString(this.cacheSpeed);
        dest.writeInt(this.cachePercent);
        dest.writeInt(this.progress);
        dest.writeLong(this.currentPosition);
        dest.writeLong(this.duration);
        // isLineAddress is declared near the top but sits last in all three parcel sequences, so a
        // new field can be appended after it as long as the reads are appended in the same place.
        dest.writeInt(this.isLineAddress);
    }

    @Override
    public String toString() {
        // Prints only the id and cache progress, so identity and download state can be read in
        // logs without the addresses and paths.
        return "MovieCacheDetail{" +
                "idString='" + idString + '\'' +
                ", cacheSize=" + cacheSize +
                ", cacheSpeed='" + cacheSpeed + '\'' +
                ", cachePercent=" + cachePercent +
                '}';
    }
}
