/*
 * Declares insert, update and delete of single TVCategory rows, and a load of all categories.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface TVCategoryDao {
    public void insertTVCategory(TVCategory use);

    public void updateTVCategory(TVCategory tmodelList);

    public void deleteTVCategory(TVCategory tmodelList);

    public List<TVCategory> loadTVCategorys();

}
