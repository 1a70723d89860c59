/*
 * Declares the Room access contract for rows of the home_movie_child_item table. Single items are
 * inserted (replacing on conflict), deleted or updated. Rows of one parent_category are read in
 * position order, and rows can be cleared by category or all at once.
 */
package com.android.tvremoteime.mode.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.android.tvremoteime.mode.db.HomeMovieChildItem;

import java.util.List;

@Dao
public interface HomeMovieChildItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHomeMovieChildItem(HomeMovieChildItem homeMovieChildItem);

    @Delete
    void deleteHomeMovieChildItem(HomeMovieChildItem homeMovieChildItem);

    @Update
    void updateHomeMovieChildItem(HomeMovieChildItem homeMovieChildItem);

    /**
     * A null parentCategory matches no row, because SQL's = never matches NULL, so an empty list
     * comes back.
     */
    @Query("SELECT * FROM home_movie_child_item WHERE parent_category = :parentCategory order by position")
    List<HomeMovieChildItem> loadHomeMovieChildItemsByParentCategory(String parentCategory);

    @Query("DELETE FROM home_movie_child_item WHERE parent_category = :parentCategory")
    void deleteHomeMovieChildItemsByParentCategory(String parentCategory);

    @Query("DELETE FROM home_movie_child_item")
    void deleteAll();
}
