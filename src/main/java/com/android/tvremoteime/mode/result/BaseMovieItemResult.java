/*
 * Holds the card fields that arrive with list results and lets Android pass them between
 * components through a Parcel. writeToParcel and readFromParcel handle the five fields in the same
 * order and types, so a subclass that parcels its own fields has to add them after these on both
 * sides to keep the positions aligned.
 */
package com.android.tvremoteime.mode.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every movie card of a list result carries: category, score, episode count, whether the
 * series is finished and whether it was updated recently.
 */
public class BaseMovieItemResult implements Parcelable {
    private String category;
    private String score;
    private int tvNumber;
    private int serializeStatus;
    /**
     * The JSON key is updateTime while the field is isUpdateTime, so this annotation is what lets
     * the parser fill the flag from that key.
     */
    @SerializedName("updateTime")
    private boolean isUpdateTime;

    public BaseMovieItemResult() {
    }

    /**
     * Protected so a subclass can rebuild the base fields from a Parcel by calling this before
     * reading its own.
     */
    protected BaseMovieItemResult(Parcel in) {
        readFromParcel(in);
    }

    public String getCategory() {
        return category;
    }

    public String getScore() {
        return score;
    }

    public int getTvNumber() {
        return tvNumber;
    }

    public int getSerializeStatus() {
        return serializeStatus;
    }

    public boolean isUpdateTime() {
        return isUpdateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.score);
        dest.writeInt(this.tvNumber);
        dest.writeInt(this.serializeStatus);
        // True is written as byte 1 and false as 0; readFromParcel treats any nonzero byte as
        // true.
        dest.writeByte(this.isUpdateTime ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads two strings, two ints and one byte, exactly as writeToParcel writes them; swapping any
     * two reads would shift every later value.
     */
    public void readFromParcel(Parcel source) {
        this.category = source.readString();
        this.score = source.readString();
        this.tvNumber = source.readInt();
        this.serializeStatus = source.readInt();
        this.isUpdateTime = source.readByte() != 0;
    }
}
