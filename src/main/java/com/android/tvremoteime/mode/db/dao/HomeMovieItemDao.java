/*
 * Declares operations on HomeMovieItem records: insert, delete, update, load all, delete by
 * category and clear. Nothing here says how they are stored.
 */
package com.android.tvremoteime.mode.db.dao;

import com.android.tvremoteime.mode.db.HomeMovieItem;

import java.util.List;

public interface HomeMovieItemDao {

    void insertHomeMovieItem(HomeMovieItem homeMovieItem);

    void deleteHomeMovieItem(HomeMovieItem homeMovieItem);

    void updateHomeMovieItem(HomeMovieItem homeMovieItem);

    List<HomeMovieItem> loadHomeMovieItems();

    void deleteHomeMovieItemsByCategory(String category);

    void deleteAll();
}
