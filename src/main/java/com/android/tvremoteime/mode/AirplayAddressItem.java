/*
 * Parcelable holder for one cast request: an id, a SourceType, a title, a URL, the target
 * AirplayDeviceItem and a playback progress. writeToParcel, readFromParcel and the Parcel
 * constructor all use the order id, type ordinal, title, url, device, progress. Changing the order
 * in only one of them shifts every later field on read.
 */
package com.android.tvremoteime.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tvremoteime.bean.enums.SourceType;

public class AirplayAddressItem implements Parcelable {

    private String id;
    /**
     * Parcelled as its enum ordinal, with -1 for null, so reordering the SourceType constants
     * changes what a written ordinal reads back as.
     */
    private SourceType playType;
    // 播放名称
    private String title;
    // 地址
    private String url;
    // 设备数据
    private AirplayDeviceItem airplayDeviceItem;
    // 当前进度
    private long progress;


    public AirplayDeviceItem getAirplayDeviceItem() {
        return airplayDeviceItem;
    }

    public String getId() {
        return id;
    }

    public SourceType getPlayType() {
        return playType;
    }

    public long getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAirplayDeviceItem(AirplayDeviceItem airplayDeviceItem) {
        this.airplayDeviceItem = airplayDeviceItem;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayType(SourceType playType) {
        this.playType = playType;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null playType writes -1 and reads back as null; ordinal 2 reads back as
        // SourceType.values()[2].
        int tmpPlayType = this.playType == null ? -1 : this.playType.ordinal();
        dest.writeString(this.id);
        dest.writeInt(tmpPlayType);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeParcelable(this.airplayDeviceItem, flags);
        dest.writeLong(this.progress);
    }

    /**
     * Overwrites every field of an existing instance from the parcel, reading in the same order as
     * the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        int tmpPlayType = source.readInt();
        this.playType = tmpPlayType == -1 ? null : SourceType.values()[tmpPlayType];
        this.title = source.readString();
        this.url = source.readString();
        // Read with AirplayDeviceItem's class loader so that its CREATOR can be found when the
        // nested object is rebuilt.
        this.airplayDeviceItem = source.readParcelable(AirplayDeviceItem.class.getClassLoader());
        this.progress = source.readLong();
    }

    public AirplayAddressItem() {
    }

    protected AirplayAddressItem(Parcel in) {
        this.id = in.readString();
        int tmpPlayType = in.readInt();
        this.playType = tmpPlayType == -1 ? null : SourceType.values()[tmpPlayType];
        this.title = in.readString();
        this.url = in.readString();
        this.airplayDeviceItem = in.readParcelable(AirplayDeviceItem.class.getClassLoader());
        this.progress = in.readLong();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<AirplayAddressItem> CREATOR = new Parcelable.Creator<AirplayAddressItem>() {
        @Override
        public AirplayAddressItem createFromParcel(Parcel source) {
            return new AirplayAddressItem(source);
        }

        @Override
        public AirplayAddressItem[] newArray(int size) {
            return new AirplayAddressItem[size];
        }
    };
}
