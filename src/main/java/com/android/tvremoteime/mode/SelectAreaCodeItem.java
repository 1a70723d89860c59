/*
 * Holds one selectable area-code entry. Gson fills its name, English name, code and pinyin text
 * from the @SerializedName keys, and setters add pinyin match data and flags. It is also
 * Parcelable: writeToParcel writes the fields in a fixed order, and both the Parcel constructor
 * and readFromParcel read them back in that same order. A third constructor builds an entry from a
 * SelectionAreaCodeResult and fills only the name, English name and code.
 */
package com.android.tvremoteime.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tvremoteime.mode.result.SelectionAreaCodeResult;

import com.google.gson.annotations.SerializedName;

public class SelectAreaCodeItem implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("englishName")
    private String englishName;
    @SerializedName("code")
    private String code;
    @SerializedName("pinyinInitials")
    private String pinyinInitials;
    @SerializedName("pinyin")
    private String pinyin;

    /**
     * Plain flag that stays false until setFirstInGroup is called; in the parcel it is one byte, 1
     * for true and 0 for false.
     */
    private boolean isFirstInGroup = false;

    /**
     * Set only by the six-argument constructor or its setter. It is the one field left out of the
     * parcel layout, so an instance rebuilt through CREATOR has false here.
     */
    private boolean isIgnoreInSearch = false;

    /**
     * The pinyinNick values are stored exactly as the setters give them; nothing in this class
     * derives them from pinyin or checks that the match start is not past the match end.
     */
    private int pinyinNickMatchStart;
    private int pinyinNickMatchEnd;
    private char pinyinNickFirstChar;
    private String pinyinNickFirstChars;
    private String[] pinyinNickAll;
    private int pinyinNickLength;

    private boolean isInNickname;

    public String getCode() {
        return code;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPinyinInitials() {
        return pinyinInitials;
    }

    public String[] getPinyinNickAll() {
        return pinyinNickAll;
    }

    public char getPinyinNickFirstChar() {
        return pinyinNickFirstChar;
    }

    public String getPinyinNickFirstChars() {
        return pinyinNickFirstChars;
    }

    public int getPinyinNickLength() {
        return pinyinNickLength;
    }

    public int getPinyinNickMatchEnd() {
        return pinyinNickMatchEnd;
    }

    public int getPinyinNickMatchStart() {
        return pinyinNickMatchStart;
    }

    public boolean isFirstInGroup() {
        return isFirstInGroup;
    }

    public boolean isIgnoreInSearch() {
        return isIgnoreInSearch;
    }

    public boolean isInNickname() {
        return isInNickname;
    }

    /**
     * Refills an existing instance from a Parcel. The read order must match writeToParcel and the
     * Parcel constructor exactly, because parcel values carry no names and one mismatch shifts
     * every later read. isIgnoreInSearch is not read, so it keeps whatever this object already
     * held.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        englishName = in.readString();
        code = in.readString();
        pinyinInitials = in.readString();
        pinyin = in.readString();
        isFirstInGroup = in.readByte() != 0;
        pinyinNickMatchStart = in.readInt();
        pinyinNickMatchEnd = in.readInt();
        // writeToParcel writes the char as an int, so it is read as an int and narrowed back; for
        // example 'z' goes out as 122 and comes back as 'z'.
        pinyinNickFirstChar = (char) in.readInt();
        pinyinNickFirstChars = in.readString();
        // Must pair with writeStringArray in writeToParcel, which stores the array length ahead of
        // its elements.
        pinyinNickAll = in.createStringArray();
        pinyinNickLength = in.readInt();
        isInNickname = in.readByte() != 0;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setFirstInGroup(boolean firstInGroup) {
        isFirstInGroup = firstInGroup;
    }

    public void setIgnoreInSearch(boolean ignoreInSearch) {
        isIgnoreInSearch = ignoreInSearch;
    }

    public void setInNickname(boolean inNickname) {
        isInNickname = inNickname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPinyinInitials(String pinyinInitials) {
        this.pinyinInitials = pinyinInitials;
    }

    public void setPinyinNickAll(String[] pinyinNickAll) {
        this.pinyinNickAll = pinyinNickAll;
    }

    public void setPinyinNickFirstChar(char pinyinNickFirstChar) {
        this.pinyinNickFirstChar = pinyinNickFirstChar;
    }

    public void setPinyinNickFirstChars(String pinyinNickFirstChars) {
        this.pinyinNickFirstChars = pinyinNickFirstChars;
    }

    public void setPinyinNickLength(int pinyinNickLength) {
        this.pinyinNickLength = pinyinNickLength;
    }

    public void setPinyinNickMatchEnd(int pinyinNickMatchEnd) {
        this.pinyinNickMatchEnd = pinyinNickMatchEnd;
    }

    public void setPinyinNickMatchStart(int pinyinNickMatchStart) {
        this.pinyinNickMatchStart = pinyinNickMatchStart;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(englishName);
        dest.writeString(code);
        dest.writeString(pinyinInitials);
        dest.writeString(pinyin);
        dest.writeByte((byte) (isFirstInGroup ? 1 : 0));
        dest.writeInt(pinyinNickMatchStart);
        dest.writeInt(pinyinNickMatchEnd);
        dest.writeInt(pinyinNickFirstChar);
        dest.writeString(pinyinNickFirstChars);
        dest.writeStringArray(pinyinNickAll);
        dest.writeInt(pinyinNickLength);
        dest.writeByte((byte) (isInNickname ? 1 : 0));
    }

    /**
     * Called by CREATOR; it reads the same fields in the same order as readFromParcel, but on a
     * fresh object, so isIgnoreInSearch stays false.
     */
    protected SelectAreaCodeItem(Parcel in) {
        name = in.readString();
        englishName = in.readString();
        code = in.readString();
        pinyinInitials = in.readString();
        pinyin = in.readString();
        isFirstInGroup = in.readByte() != 0;
        pinyinNickMatchStart = in.readInt();
        pinyinNickMatchEnd = in.readInt();
        pinyinNickFirstChar = (char) in.readInt();
        pinyinNickFirstChars = in.readString();
        pinyinNickAll = in.createStringArray();
        pinyinNickLength = in.readInt();
        isInNickname = in.readByte() != 0;
    }

    public static final Creator<SelectAreaCodeItem> CREATOR = new Creator<SelectAreaCodeItem>() {
        @Override
        public SelectAreaCodeItem createFromParcel(Parcel in) {
            return new SelectAreaCodeItem(in);
        }

        @Override
        public SelectAreaCodeItem[] newArray(int size) {
            return new SelectAreaCodeItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Leaves every field null, zero or false, with both flags false.
     */
    public SelectAreaCodeItem() {
    }

    public SelectAreaCodeItem(String name, String englishName, String code, String pinyinInitials, String pinyin, boolean isIgnoreInSearch) {
        this.name = name;
        this.englishName = englishName;
        this.code = code;
        this.pinyinInitials = pinyinInitials;
        this.pinyin = pinyin;
        this.isIgnoreInSearch = isIgnoreInSearch;
    }


    /**
     * A null result returns an entry with all fields at their defaults and does not throw.
     * Otherwise only the name, English name and code are filled, and the pinyin and nick fields
     * stay null or zero.
     */
    public SelectAreaCodeItem(SelectionAreaCodeResult selectionAreaCodeResult) {
        if (selectionAreaCodeResult == null) {
            return;
        }
        name = selectionAreaCodeResult.getCname();
        englishName = selectionAreaCodeResult.getEname();
        // The numeric area number becomes text, so 86 becomes "86".
        code = String.valueOf(selectionAreaCodeResult.getAreanum());
    }
}
