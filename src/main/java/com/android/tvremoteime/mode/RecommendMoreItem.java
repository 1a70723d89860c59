/*
 * Carries the filter set of a "more" listing (parent category, title, category, type, area, year,
 * sort) and makes it Parcelable so it can travel between components. writeToParcel, the Parcel
 * constructor and readFromParcel all handle the seven strings in one fixed order, and that order
 * must stay identical in all three or values land in the wrong fields.
 */
package com.android.tvremoteime.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendMoreItem implements Parcelable {

    private String parentCategory;
    private String title;
    private String category;
    private String type;
    private String area;
    private String year;
    private String sort;

    public RecommendMoreItem() {
    }

    public String getArea() {
        return area;
    }

    public String getCategory() {
        return category;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    /**
     * Refills an existing instance from a parcel instead of creating a new one, reading in the
     * same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        parentCategory = src.readString();
        title = src.readString();
        category = src.readString();
        type = src.readString();
        area = src.readString();
        year = src.readString();
        sort = src.readString();
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<RecommendMoreItem> CREATOR = new Parcelable.Creator<RecommendMoreItem>() {
        @Override
        public RecommendMoreItem createFromParcel(Parcel source) {
            return new RecommendMoreItem(source);
        }

        @Override
        public RecommendMoreItem[] newArray(int size) {
            return new RecommendMoreItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout that both readers depend on; adding a field
        // means appending it here and in both readers at the same position.
        dest.writeString(parentCategory);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(type);
        dest.writeString(area);
        dest.writeString(year);
        dest.writeString(sort);
    }

    /**
     * Reads the seven strings in exactly the order they were written.
     */
    protected RecommendMoreItem(Parcel in) {
        parentCategory = in.readString();
        title = in.readString();
        category = in.readString();
        type = in.readString();
        area = in.readString();
        year = in.readString();
        sort = in.readString();
    }
}
