package com.android.tvremoteime.mode;

/**
 * Title row of the introduction list: the name of the movie shown.
 */
public class MovieDetailIntroductionItemMovieTitle {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
