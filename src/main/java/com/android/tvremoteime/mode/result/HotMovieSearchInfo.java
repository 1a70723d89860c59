/*
 * A name with an integer position that can travel between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel must all handle the string first and
 * the int second.
 */
package com.android.tvremoteime.mode.result;

import android.os.Parcel;
import android.os.Parcelable;

public class HotMovieSearchInfo implements Parcelable {
    private String name;

    private int position;

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here. Both readers take the name before the position, so swapping these
        // writes would misread every parcel.
        dest.writeString(this.name);
        dest.writeInt(this.position);
    }

    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.position = source.readInt();
    }

    /**
     * Code that builds entries by hand needs this constructor, since the other one is protected
     * and requires a Parcel.
     */
    public HotMovieSearchInfo() {
    }

    protected HotMovieSearchInfo(Parcel in) {
        this.name = in.readString();
        this.position = in.readInt();
    }

    /**
     * CREATOR is the field Android looks up to rebuild instances. HotMovieSearchResult passes it
     * to createTypedArrayList.
     */
    public static final Creator<HotMovieSearchInfo> CREATOR = new Creator<HotMovieSearchInfo>() {
        @Override
        public HotMovieSearchInfo createFromParcel(Parcel source) {
            return new HotMovieSearchInfo(source);
        }

        @Override
        public HotMovieSearchInfo[] newArray(int size) {
            return new HotMovieSearchInfo[size];
        }
    };
}
