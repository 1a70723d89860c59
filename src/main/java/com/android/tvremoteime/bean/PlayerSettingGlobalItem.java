/*
 * Represents one named player setting that carries either a manager type or a decode type, plus a
 * selected flag. Each public constructor fills only one of the two types and leaves the other
 * null. Instances travel through an Android Parcel: writeToParcel writes name, manager ordinal,
 * decode ordinal and a selected byte in that order. The Parcel constructor and readFromParcel must
 * read the same fields in the same order.
 */
package com.android.tvremoteime.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

public class PlayerSettingGlobalItem implements Parcelable {

    private String   name;
    private PlayerManagerType managerType;
    private PlayerDecodeType decodeType;
    private boolean isSelected;

    /**
     * The decode type stays null for an item built this way.
     */
    public PlayerSettingGlobalItem(PlayerManagerType managerType, String name, boolean isSelected){
        this.managerType = managerType;
        this.name = name;
        this.isSelected = isSelected;
    }

    /**
     * The manager type stays null for an item built this way.
     */
    public PlayerSettingGlobalItem(PlayerDecodeType decodeType, String name, boolean isSelected){
        this.decodeType = decodeType;
        this.name = name;
        this.isSelected = isSelected;
    }

    public PlayerDecodeType getDecodeType() {
        return decodeType;
    }

    public PlayerManagerType getManagerType() {
        return managerType;
    }


    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDecodeType(PlayerDecodeType decodeType) {
        this.decodeType = decodeType;
    }

    public void setManagerType(PlayerManagerType managerType) {
        this.managerType = managerType;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // A null enum is written as -1, and any other value as its ordinal, so reordering the
        // enum's constants changes which one is read back.
        dest.writeInt(this.managerType == null ? -1 : this.managerType.ordinal());
        dest.writeInt(this.decodeType == null ? -1 : this.decodeType.ordinal());
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites all four fields of an existing object rather than building a new one.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        int tmpManagerType = source.readInt();
        // A stored 1 becomes values()[1], and -1 becomes null.
        this.managerType = tmpManagerType == -1 ? null : PlayerManagerType.values()[tmpManagerType];
        int tmpDecodeType = source.readInt();
        this.decodeType = tmpDecodeType == -1 ? null : PlayerDecodeType.values()[tmpDecodeType];
        // Any non-zero byte reads back as true.
        this.isSelected = source.readByte() != 0;
    }

    /**
     * Repeats the readFromParcel steps, so a change to the field layout must go into this
     * constructor, readFromParcel and writeToParcel together.
     */
    protected PlayerSettingGlobalItem(Parcel in) {
        this.name = in.readString();
        int tmpManagerType = in.readInt();
        this.managerType = tmpManagerType == -1 ? null : PlayerManagerType.values()[tmpManagerType];
        int tmpDecodeType = in.readInt();
        this.decodeType = tmpDecodeType == -1 ? null : PlayerDecodeType.values()[tmpDecodeType];
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to rebuild items from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<PlayerSettingGlobalItem> CREATOR = new Creator<PlayerSettingGlobalItem>() {
        @Override
        public PlayerSettingGlobalItem createFromParcel(Parcel source) {
            return new PlayerSettingGlobalItem(source);
        }

        @Override
        public PlayerSettingGlobalItem[] newArray(int size) {
            return new PlayerSettingGlobalItem[size];
        }
    };
}
