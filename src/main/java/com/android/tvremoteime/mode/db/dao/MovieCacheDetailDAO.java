/*
 * Declares the data-access operations for MovieCacheDetail records. Single records can be
 * inserted, deleted or updated. Records can also be deleted in bulk by user id, movie id and cache
 * status, or moved from one user id to another. Lookups filter by user id together with movie id,
 * cache status, video address or id string. Every lookup returns a list, except the one by id
 * string, which returns a single record; getCountByUserIdAndMovieId returns a count.
 */
package com.android.tvremoteime.mode.db.dao;

import com.android.tvremoteime.mode.db.MovieCacheDetail;

import java.util.List;

public interface MovieCacheDetailDAO {

    void insertMovieCacheDetail(MovieCacheDetail movieCacheDetail);

    void deleteMovieCacheDetail(MovieCacheDetail movieCacheDetail);

    void updateMovieCacheDetail(MovieCacheDetail movieCacheDetail);

    void deleteMovieCacheDetailByUserIdAndMovieIdAndCacheStatus(String userId, String movieIdString, int cacheStatus);

    void updateMovieUserIdByUserId(String oldUserId,String userId);

    List<MovieCacheDetail> loadMovieCacheDetails();

    List<MovieCacheDetail> loadMovieCacheDetailByUserId(String userId);

    MovieCacheDetail loadMovieCacheDetailByIdString(String idString);

    List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndMovieId(String userId,String movieIdString);

    List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndNotCacheStatus(String userId,int cacheStatus);

    List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndMovieIdAndAddress(String userId, String movieIdString, String videoAddress);

    List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndMovieIdAndStatus(String userId, String movieIdString, int cacheStatus);

    List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndIdString(String userId,String idString);

    int getCountByUserIdAndMovieId(String userId,String movieIdString);
}
