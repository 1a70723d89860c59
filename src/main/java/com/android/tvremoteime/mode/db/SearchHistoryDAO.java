/*
 * Declares the storage operations for search history: insert, update and delete of one row, plus a
 * lookup and a bulk delete keyed by user id and source type, and an exact-key lookup.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface SearchHistoryDAO {
    public void insert(SearchHistory use);

    public void update(SearchHistory tmodelList);

    public void delete(SearchHistory tmodelList);

    public List<SearchHistory> loadSearchHistoryByUserIdAndType(String userId,int type);

    public void deleteSearchHistoryByUserIdAndType(String userId,int type);

    public SearchHistory loadSearchHistoryByUserIdAndTypeAndSearchKey(String userId, int type,String search_key);
}
