/*
 * Declares how MoviePlaybackProgress records are stored and found. They can be inserted or updated
 * one at a time, or updated and deleted in batches that return an int. They can be looked up by
 * userId and movieId (all or last), by those plus type and child names, or by idString.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface MoviePlaybackProgressDAO {
    public void insertItem(MoviePlaybackProgress record);

    public int updateMoviePlaybackProgress(MoviePlaybackProgress... records);

    public int deleteMoviePlaybackProgress(MoviePlaybackProgress... records);

    public List<MoviePlaybackProgress> loadAllMoviePlaybackProgress(String userId, String movieId);

    public MoviePlaybackProgress loadMoviePlaybackProgress(String userId, String movieId, String resourceTypeName, String resourceChildName);

    public void updateItem(MoviePlaybackProgress record);

    public MoviePlaybackProgress loadByIdString(String idString);

    public MoviePlaybackProgress loadLastMoviePlaybackProgress(String userId, String movieId);
}
