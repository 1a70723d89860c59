package com.android.tvremoteime.mode.result;

/**
 * A movie recommended beside a movie, channel or match ("guess what you like").
 */
public class GuessWhatYouLike extends BaseMovieItemResult {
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
