/*
 * Stores a name/value pair with a selected flag that can pass through an Android Parcel. The only
 * constructor is protected, so code outside the package and subclasses obtains instances through
 * CREATOR.
 */
package com.android.tvremoteime.mode.result;

import android.os.Parcel;
import android.os.Parcelable;

public class Option implements Parcelable {
    private String  name;
    private boolean isSelecte = false;
    private String  value;

    /**
     * Reads the name, the flag byte and the value in exactly the order writeToParcel writes them.
     * Changing one order without the other shifts every later field.
     */
    protected Option(Parcel in) {
        name = in.readString();
        // Any nonzero byte counts as selected, while writeToParcel only ever writes 1 or 0.
        isSelecte = in.readByte() != 0;
        value = in.readString();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (isSelecte ? 1 : 0));
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return "Option{" +
                "name='" + name + '\'' +
                ", isSelecte=" + isSelecte +
                ", value='" + value + '\'' +
                '}';
    }
}
