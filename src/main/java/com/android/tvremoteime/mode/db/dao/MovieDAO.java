/*
 * Declares insert, delete and update of Movie records, moving records from one user id to another,
 * and list lookups filtered by user id.
 */
package com.android.tvremoteime.mode.db.dao;

import com.android.tvremoteime.mode.db.Movie;

import java.util.List;

public interface MovieDAO {
    void insertMovie(Movie review);

    void deleteMovie(Movie review);

    void updateMovie(Movie review);

    void updateMovieUserIdByUserId(String oldUserId,String userId);

    List<Movie> loadMovies();

    List<Movie> loadMoviesByUserIdAndIsHaveCached(String userId,int isHaveCached);

    List<Movie> loadMoviesByUserIdAndMovieId(String userId,String movieId);
}
