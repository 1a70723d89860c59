/*
 * Wraps a Lelink LelinkServiceInfo as a device row: name and uid are copied into name and id when
 * the object is built, and a BaseRecyclerViewItemType selects the row type. The Parcelable methods
 * write id, name, service info and the view type ordinal in that order, and both readers must
 * follow the same order.
 */
package com.android.tvremoteime.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class AirplayDeviceItem implements Parcelable {

    private String id;
    // 名称
    private String name;
    private LelinkServiceInfo lelinkServiceInfo;
    // 视图类型
    private BaseRecyclerViewItemType viewItemType = BaseRecyclerViewItemType.base;

    /**
     * A null service info leaves id and name null. A later setLelinkServiceInfo does not refresh
     * name or id, so they keep the values copied here.
     */
    public AirplayDeviceItem(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
        if (lelinkServiceInfo != null) {
            this.name = lelinkServiceInfo.getName();
            this.id = lelinkServiceInfo.getUid();
        }
    }

    public String getId() {
        return id;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public String getName() {
        return name;
    }

    public BaseRecyclerViewItemType getViewItemType() {
        return viewItemType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setViewItemType(BaseRecyclerViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int tmpViewItemType = this.viewItemType == null ? -1 : this.viewItemType.ordinal();
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeParcelable records the concrete class with the data; a null service info is written
        // as null and reads back as null.
        dest.writeParcelable(this.lelinkServiceInfo, flags);
        dest.writeInt(tmpViewItemType);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        // The SDK class's own loader is used so that the nested service info can be unparcelled.
        this.lelinkServiceInfo = source.readParcelable(LelinkServiceInfo.class.getClassLoader());
        int tmpViewItemType = source.readInt();
        // Example: a written ordinal of -1 restores null; any other value indexes
        // BaseRecyclerViewItemType.values().
        this.viewItemType = tmpViewItemType == -1 ? null : BaseRecyclerViewItemType.values()[tmpViewItemType];
    }

    protected AirplayDeviceItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.lelinkServiceInfo = in.readParcelable(LelinkServiceInfo.class.getClassLoader());
        int tmpViewItemType = in.readInt();
        this.viewItemType = tmpViewItemType == -1 ? null : BaseRecyclerViewItemType.values()[tmpViewItemType];
    }

    /**
     * Android uses this to rebuild instances and arrays through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AirplayDeviceItem> CREATOR = new Parcelable.Creator<AirplayDeviceItem>() {
        @Override
        public AirplayDeviceItem createFromParcel(Parcel source) {
            return new AirplayDeviceItem(source);
        }

        @Override
        public AirplayDeviceItem[] newArray(int size) {
            return new AirplayDeviceItem[size];
        }
    };
}
