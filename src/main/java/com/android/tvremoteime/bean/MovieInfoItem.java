/*
 * Describes one row of a movie detail list, tagged by an int item type that defaults to the info
 * kind, with the movie and a collection flag attached.
 */
package com.android.tvremoteime.bean;

import com.android.tvremoteime.mode.db.Movie;

import java.io.Serializable;

public class MovieInfoItem implements Serializable {

    /**
     * The row kinds are negative ints and the class accepts any int through setItemType.
     */
    public static final int  itemType_Anthology = -4;//选集
    public static final int  itemType_GuessYouLike=-3;//你可能喜欢
    public static final int  itemType_info=-2;

    private int itemType = itemType_info;
    /**
     * Stored as an int rather than a boolean; the class never reads its value.
     */
    private int isCollection;//是否收藏
    /**
     * Serializing an item also serializes this movie, so the movie's type must be serializable
     * whenever the field is non-null.
     */
    private Movie movie;


    public int getIsCollection() {
        return isCollection;
    }

    public int getItemType() {
        return itemType;
    }

    public Movie getMovie() {
        return movie;
    }


    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }



}
