/*
 * A titled list of HotMovieSearchInfo entries, passed between components as a Parcelable. The list
 * is written with writeTypedList and rebuilt with HotMovieSearchInfo.CREATOR, and the title
 * follows it in the parcel.
 */
package com.android.tvremoteime.mode.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotMovieSearchResult implements Parcelable {
    private List<HotMovieSearchInfo> list;

    private String title;

    public List<HotMovieSearchInfo> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<HotMovieSearchInfo> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Entries print in Object's default form, because HotMovieSearchInfo does not override
     * toString.
     */
    @Override
    public String toString() {
        return "HotMovieSearchResult{" +
                "list=" + list +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes before the title, matching the Parcel constructor. Changing one order
        // without the other corrupts reads.
        dest.writeTypedList(this.list);
        dest.writeString(this.title);
    }

    /**
     * This is the only constructor. Outside this package and its subclasses, instances are
     * therefore obtained through CREATOR.
     */
    protected HotMovieSearchResult(Parcel in) {
        this.list = in.createTypedArrayList(HotMovieSearchInfo.CREATOR);
        this.title = in.readString();
    }

    public static final Creator<HotMovieSearchResult> CREATOR = new Creator<HotMovieSearchResult>() {
        @Override
        public HotMovieSearchResult createFromParcel(Parcel source) {
            return new HotMovieSearchResult(source);
        }

        @Override
        public HotMovieSearchResult[] newArray(int size) {
            return new HotMovieSearchResult[size];
        }
    };
}
