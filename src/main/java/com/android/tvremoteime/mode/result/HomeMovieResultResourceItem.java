/*
 * Adds the movie id, title and picture to the card fields inherited from BaseMovieItemResult; all
 * three are read-only here.
 */
package com.android.tvremoteime.mode.result;

/**
 * One movie of a home page module.
 */
public class HomeMovieResultResourceItem extends BaseMovieItemResult {
    private String movieId;
    private String name;
    private String pic;

    public String getMovieId() {
        return movieId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
