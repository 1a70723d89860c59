/*
 * Holds one problem playback source (an id, a name, and a line name and address) and lets Android
 * carry it between components as a Parcelable. writeToParcel writes the four strings, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order, so the two sides
 * must always change together.
 */
package com.android.tvremoteime.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问题片源
 */
public class ProblemSources implements Parcelable {

    private String targetId; //片源id
    private String targetName; //片源名称
    private String targetResourcesName; //线路名称
    private String targetResourcesAddress; //线路地址

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetResourcesAddress() {
        return targetResourcesAddress;
    }

    public String getTargetResourcesName() {
        return targetResourcesName;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetResourcesAddress(String targetResourcesAddress) {
        this.targetResourcesAddress = targetResourcesAddress;
    }

    public void setTargetResourcesName(String targetResourcesName) {
        this.targetResourcesName = targetResourcesName;
    }

    @Override
    public String toString() {
        return "ProblemSources{" +
                "targetId='" + targetId + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetResourcesName='" + targetResourcesName + '\'' +
                ", targetResourcesAddress='" + targetResourcesAddress + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero flags that no file descriptors or other special objects are written into the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (id, name, line name, line address) is the order the Parcel
        // constructor reads in. Reordering or adding a field on only one side shifts every later
        // string into the wrong field.
        dest.writeString(this.targetId);
        dest.writeString(this.targetName);
        dest.writeString(this.targetResourcesName);
        dest.writeString(this.targetResourcesAddress);
    }

    public ProblemSources() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; a field written as null is read
     * back as null.
     */
    protected ProblemSources(Parcel in) {
        this.targetId = in.readString();
        this.targetName = in.readString();
        this.targetResourcesName = in.readString();
        this.targetResourcesAddress = in.readString();
    }

    public static final Parcelable.Creator<ProblemSources> CREATOR = new Parcelable.Creator<ProblemSources>() {
        @Override
        public ProblemSources createFromParcel(Parcel source) {
            return new ProblemSources(source);
        }

        @Override
        public ProblemSources[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Android uses when
            // unpacking arrays of this type.
            return new ProblemSources[size];
        }
    };
}
