/*
 * Carries one program entry between Android components by implementing Parcelable. writeToParcel
 * flattens its seven fields in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two methods must be changed together. The no-argument
 * constructor and the setters are for code that builds entries directly.
 */
package com.android.tvremoteime.mode.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramInfo implements Parcelable {
    private String name;
    private long programTime;
    private long startTime;
    private int playState;
    /**
     * Both boolean flags start false, so a freshly constructed entry is neither selected nor live.
     */
    private boolean isSelecte = false;
    private String playUrl;
    private boolean isLiveing = false;

    public boolean isLiveing() {
        return isLiveing;
    }

    public void setLiveing(boolean liveing) {
        isLiveing = liveing;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public int getPlayState() {
        return playState;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getProgramTime() {
        return programTime;
    }

    public void setProgramTime(long programTime) {
        this.programTime = programTime;
    }

    @Override
    public String toString() {
        return "ProgramInfo{" +
                "name='" + name + '\'' +
                ", programTime=" + programTime +
                ", startTime=" + startTime +
                ", playState=" + playState +
                ", isSelecte=" + isSelecte +
                ", playUrl='" + playUrl + '\'' +
                ", isLiveing=" + isLiveing +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.programTime);
        dest.writeLong(this.startTime);
        dest.writeInt(this.playState);
        // Each flag is stored as one byte, 1 for true and 0 for false, and is read back with != 0,
        // so any nonzero byte counts as true.
        dest.writeByte(this.isSelecte ? (byte) 1 : (byte) 0);
        dest.writeString(this.playUrl);
        dest.writeByte(this.isLiveing ? (byte) 1 : (byte) 0);
    }

    public ProgramInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two reads of the
     * same type would silently swap their values rather than fail.
     */
    protected ProgramInfo(Parcel in) {
        this.name = in.readString();
        this.programTime = in.readLong();
        this.startTime = in.readLong();
        this.playState = in.readInt();
        this.isSelecte = in.readByte() != 0;
        this.playUrl = in.readString();
        this.isLiveing = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR to rebuild single
     * instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<ProgramInfo> CREATOR = new Parcelable.Creator<ProgramInfo>() {
        @Override
        public ProgramInfo createFromParcel(Parcel source) {
            return new ProgramInfo(source);
        }

        @Override
        public ProgramInfo[] newArray(int size) {
            return new ProgramInfo[size];
        }
    };
}
