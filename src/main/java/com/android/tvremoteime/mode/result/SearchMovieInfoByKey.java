/*
 * Represents one search-result row that adds its own descriptive fields, a favorite flag and an
 * item type on top of BaseMovieItemResult. It is parcelled in layers: writeToParcel lets the base
 * class write first and then appends this class's fields. The Parcel constructor and
 * readFromParcel both call the base class first and then read the same fields back in the same
 * order. Any field added here must be written and read at the same position in all three methods.
 */
package com.android.tvremoteime.mode.result;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchMovieInfoByKey extends BaseMovieItemResult {
    /**
     * EMPTY and ITEM are the two itemType values; getEMPTY and getITEM just return them.
     */
    public final static int EMPTY = 1;
    public final static int ITEM = 2;
    /**
     * itemType starts as ITEM (2), so only rows explicitly set to EMPTY (1) differ from the
     * default.
     */
    private int itemType = ITEM;
    private String actress;
    private String area;
    private String director;
    private String name;
    private String pic;
    private String movieId;
    private String year;
    private boolean isFavorite;
    private String movieCategory;

    public SearchMovieInfoByKey() {
    }

    public static int getEMPTY() {
        return EMPTY;
    }

    public static int getITEM() {
        return ITEM;
    }

    public String getMovieCategory() {
        return movieCategory;
    }

    public void setMovieCategory(String movieCategory) {
        this.movieCategory = movieCategory;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getActress() {
        return actress;
    }

    public void setActress(String actress) {
        this.actress = actress;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class must write before this class does, because both readers consume the base
        // fields first. Reversing the order would misalign every field that follows.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.itemType);
        dest.writeString(this.actress);
        dest.writeString(this.area);
        dest.writeString(this.director);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.movieId);
        dest.writeString(this.year);
        // isFavorite travels as a single byte, 1 or 0, and is restored with != 0.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.movieCategory);
    }

    /**
     * Refills an existing instance from a Parcel in the same order the constructor uses, so these
     * two readers must change together.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.itemType = source.readInt();
        this.actress = source.readString();
        this.area = source.readString();
        this.director = source.readString();
        this.name = source.readString();
        this.pic = source.readString();
        this.movieId = source.readString();
        this.year = source.readString();
        this.isFavorite = source.readByte() != 0;
        this.movieCategory = source.readString();
    }

    protected SearchMovieInfoByKey(Parcel in) {
        super(in);
        this.itemType = in.readInt();
        this.actress = in.readString();
        this.area = in.readString();
        this.director = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.movieId = in.readString();
        this.year = in.readString();
        this.isFavorite = in.readByte() != 0;
        this.movieCategory = in.readString();
    }

    /**
     * CREATOR returns SearchMovieInfoByKey instances, so unparcelling through it yields this
     * subclass with both its base fields and its own fields restored.
     */
    public static final Parcelable.Creator<SearchMovieInfoByKey> CREATOR = new Parcelable.Creator<SearchMovieInfoByKey>() {
        @Override
        public SearchMovieInfoByKey createFromParcel(Parcel source) {
            return new SearchMovieInfoByKey(source);
        }

        @Override
        public SearchMovieInfoByKey[] newArray(int size) {
            return new SearchMovieInfoByKey[size];
        }
    };
}
