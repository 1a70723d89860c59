/*
 * Implements SearchHistoryDAO for the search_history table of a Room database. The constructor
 * builds one adapter for each write operation and a shared DELETE statement, all tied to the same
 * database. Each write method asserts that it is not inside a suspending transaction, opens a
 * transaction, runs its statement and marks success, and endTransaction in finally closes the
 * transaction either way. The two loaders bind their arguments into a pooled query, copy the
 * cursor into SearchHistory objects one column at a time, and close the cursor and release the
 * query in finally.
 */
package com.android.tvremoteime.mode.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchHistoryDAO_Impl implements SearchHistoryDAO {
    /**
     * The database that every adapter and statement below is bound to; it also runs the
     * transactions and queries.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

    private final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

    private final EntityDeletionOrUpdateAdapter<SearchHistory> __updateAdapterOfSearchHistory;

    /**
     * A reused prepared statement for the bulk delete. Each use must acquire it and release it
     * afterwards, as deleteSearchHistoryByUserIdAndType does.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistoryByUserIdAndType;

    public SearchHistoryDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
            public String createQuery() {
                // nullif(?, 0) sends a zero _id as NULL rather than 0, so an entity that was never
                // given an id does not write key 0. OR REPLACE replaces a row that clashes on a
                // unique key instead of failing.
                return "INSERT OR REPLACE INTO `search_history` (`_id`,`user_id`,`id_string`,`source_type`,`search_key`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            // Placeholders are bound in the INSERT's column order: _id, user_id, id_string,
            // source_type, search_key, update_time, create_time. Null strings go through bindNull.
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                stmt.bindLong(1, value.get_id());
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getIdString() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIdString());
                }
                stmt.bindLong(4, value.getSourceType());
                if (value.getSearchKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSearchKey());
                }
                stmt.bindLong(6, value.getUpdateTime());
                stmt.bindLong(7, value.getCreateTime());
            }
        };
        this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
            public String createQuery() {
                // Deletion matches on _id alone, so the entity's other fields play no part. An
                // entity whose _id is still 0 matches only a row whose id is 0.
                return "DELETE FROM `search_history` WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                stmt.bindLong(1, value.get_id());
            }
        };
        this.__updateAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
            public String createQuery() {
                // OR ABORT aborts the statement on a constraint clash. The row is found by _id,
                // and _id is set to that same value again.
                return "UPDATE OR ABORT `search_history` SET `_id` = ?,`user_id` = ?,`id_string` = ?,`source_type` = ?,`search_key` = ?,`update_time` = ?,`create_time` = ? WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                stmt.bindLong(1, value.get_id());
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getIdString() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIdString());
                }
                stmt.bindLong(4, value.getSourceType());
                if (value.getSearchKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSearchKey());
                }
                stmt.bindLong(6, value.getUpdateTime());
                stmt.bindLong(7, value.getCreateTime());
                // Parameter 8 is the WHERE key and is bound to the same _id as parameter 1.
                stmt.bindLong(8, value.get_id());
            }
        };
        this.__preparedStmtOfDeleteSearchHistoryByUserIdAndType = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM search_history WHERE user_id = ? AND source_type = ?";
            }
        };
    }

    /**
     * Returns an empty list because no type converters are needed: every column maps to a long, an
     * int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back.
     */
    public void insert(SearchHistory use) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSearchHistory.insert(use);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * handle returns the number of rows changed, and this method discards it. Updating an entity
     * whose _id has no row changes nothing and raises no error.
     */
    public void update(SearchHistory tmodelList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfSearchHistory.handle(tmodelList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void delete(SearchHistory tmodelList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfSearchHistory.handle(tmodelList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every row for one user and source type inside a transaction. The statement is taken
     * from the shared pool and bound before the transaction starts, and it is released in finally
     * only after endTransaction. A null userId binds NULL, and since user_id = NULL is never true
     * in SQL, nothing is then deleted.
     */
    public void deleteSearchHistoryByUserIdAndType(String userId, int type) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteSearchHistoryByUserIdAndType.acquire();
        if (userId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userId);
        }
        _stmt.bindLong(2, type);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteSearchHistoryByUserIdAndType.release(_stmt);
        }
    }

    public List<SearchHistory> loadSearchHistoryByUserIdAndType(String userId, int type) {
        // Returns at most 10 rows, newest update_time first: LIMIT 0,10 skips none and takes ten.
        String _sql = "SELECT * FROM search_history WHERE user_id = ? AND source_type = ? ORDER BY update_time DESC Limit 0,10";
        // The 2 is the number of placeholders in the query above.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // As with the delete, a null userId matches no rows, so the result is then an empty list,
        // not null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        _statement.bindLong(2, type);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A column missing from
            // SELECT * throws here rather than silently reading the wrong column.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
            int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
            int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            List<SearchHistory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each new SearchHistory first runs its constructor, which generates an idString
                // and reads the clock twice, and then every field is overwritten from the row.
                SearchHistory _item = new SearchHistory();
                _item.set_id(_cursor.getLong(_cursorIndexOfId));
                _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
                _item.setIdString(_cursor.isNull(_cursorIndexOfIdString) ? null : _cursor.getString(_cursorIndexOfIdString));
                _item.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
                _item.setSearchKey(_cursor.isNull(_cursorIndexOfSearchKey) ? null : _cursor.getString(_cursorIndexOfSearchKey));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is released back to Room's pool even when reading
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row that matches the user, the source type and the exact search key, or
     * null if there is none. A null userId or search_key never matches, so it also yields null.
     */
    public SearchHistory loadSearchHistoryByUserIdAndTypeAndSearchKey(String userId, int type, String search_key) {
        SearchHistory _result;
        // limit 0,1 returns at most one row. There is no ORDER BY, so if several rows share the
        // same key, which one comes back is not fixed.
        String _sql = "SELECT * FROM search_history WHERE user_id = ? AND source_type = ? AND search_key = ? limit 0,1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        _statement.bindLong(2, type);
        if (search_key == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, search_key);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
            int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
            int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            // moveToFirst returns false on an empty cursor, and that is how a lookup with no match
            // ends up returning null.
            if (_cursor.moveToFirst()) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.set_id(_cursor.getLong(_cursorIndexOfId));
                searchHistory.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
                searchHistory.setIdString(_cursor.isNull(_cursorIndexOfIdString) ? null : _cursor.getString(_cursorIndexOfIdString));
                searchHistory.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
                searchHistory.setSearchKey(_cursor.isNull(_cursorIndexOfSearchKey) ? null : _cursor.getString(_cursorIndexOfSearchKey));
                searchHistory.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                searchHistory.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _result = searchHistory;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
