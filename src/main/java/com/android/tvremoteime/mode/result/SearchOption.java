/*
 * Pairs a name and a value with a list of Option entries, and can be passed as a Parcelable. Only
 * name and value are parcelled, so an instance rebuilt through CREATOR has options set to null.
 */
package com.android.tvremoteime.mode.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchOption implements Parcelable{
    private String name;
    private List<Option> options;
    private String value;

    protected SearchOption(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<SearchOption> CREATOR = new Creator<SearchOption>() {
        @Override
        public SearchOption createFromParcel(Parcel in) {
            return new SearchOption(in);
        }

        @Override
        public SearchOption[] newArray(int size) {
            return new SearchOption[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, name then value, must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * options is printed through the list's own toString, which shows null when the list is unset.
     */
    @Override
    public String toString() {
        return "SearchOption{" +
                "name='" + name + '\'' +
                ", options=" + options +
                ", value='" + value + '\'' +
                '}';
    }
}
