/*
 * Declares insert, update and delete of single TVChannel rows, loading all channels or only those
 * of one category id, and deleting a category's channels by its id.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface TVChannelDao {
    public void insertTVChannel(TVChannel use);

    public void updateTVChannel(TVChannel tmodelList);

    public void deleteTVChannel(TVChannel tmodelList);

    public List<TVChannel> loadTVChannels();

    public List<TVChannel> loadTVChannelsByCategoryId(int categoryId);

    public void deleteByCategoryId(int categoryId);
}
