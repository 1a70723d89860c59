/*
 * Persists the error-log queue that LocalLogErrorCache rows form. create inserts one row and
 * delete removes one row by _id, each in its own transaction that commits only if the adapter
 * returns normally. localLogErrorList reads the oldest rows up to a limit and maps each cursor row
 * onto a new LocalLogErrorCache. Because delete matches on _id, callers delete the objects that
 * localLogErrorList returned, which carry their stored ids.
 */
package com.android.tvremoteime.mode.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of LocalLogErrorCacheDAO, written the way room-compiler 2.6 generates a DAO.
 */
public final class LocalLogErrorCacheDAO_Impl implements LocalLogErrorCacheDAO {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LocalLogErrorCache> __insertionAdapterOfLocalLogErrorCache;

    private final EntityDeletionOrUpdateAdapter<LocalLogErrorCache> __deletionAdapterOfLocalLogErrorCache;

    public LocalLogErrorCacheDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalLogErrorCache = new EntityInsertionAdapter<LocalLogErrorCache>(__db) {
            @Override
            public String createQuery() {
                // The bind indexes 1 to 6 below follow this column order, so a column added here
                // needs a matching bind. An _id of 0 becomes NULL, which lets SQLite assign the
                // next id.
                return "INSERT OR REPLACE INTO `LocalLogErrorCache` (`_id`,`ownerId`,`title`,`content`,`appVersionName`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalLogErrorCache value) {
                stmt.bindLong(1, value.get_id());
                // Each text column is checked for null and bound with bindNull, because bindString
                // must not receive null.
                if (value.getOwnerId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOwnerId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                if (value.getAppVersionName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAppVersionName());
                }
                // updateTime is a primitive long, so it is always bound and fits the NOT NULL
                // column.
                stmt.bindLong(6, value.getUpdateTime());
            }
        };
        this.__deletionAdapterOfLocalLogErrorCache = new EntityDeletionOrUpdateAdapter<LocalLogErrorCache>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `LocalLogErrorCache` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalLogErrorCache value) {
                // An object that was never stored still has _id 0, and AUTOINCREMENT ids start at
                // 1, so deleting that object matches no row.
                stmt.bindLong(1, value.get_id());
            }
        };
    }

    @Override
    public void create(final LocalLogErrorCache localLogErrorCache) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The new row id is discarded, so the passed object keeps _id 0 and cannot be deleted
            // until it is read back.
            __insertionAdapterOfLocalLogErrorCache.insert(localLogErrorCache);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final LocalLogErrorCache localLogErrorCache) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfLocalLogErrorCache.handle(localLogErrorCache);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LocalLogErrorCache> localLogErrorList(final int limit) {
        // In "limit 0,?" the 0 is the offset and ? is the row count. For example, a limit of 10
        // returns the 10 rows with the smallest updateTime. In SQLite a negative count means no
        // limit, and rows with equal updateTime come in no defined order.
        final String _sql = "SELECT * FROM LocalLogErrorCache ORDER BY updateTime ASC limit 0,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAppVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionName");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // The list is presized to the number of rows in the cursor.
            final List<LocalLogErrorCache> _result = new ArrayList<LocalLogErrorCache>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The constructor stamps the current version and server time, but the setters
                // below overwrite both with the stored values, so the row's values are what the
                // caller sees.
                final LocalLogErrorCache _item = new LocalLogErrorCache();
                _item.set_id(_cursor.getLong(_cursorIndexOfId));
                // A NULL column stays null, which keeps the nullable-text handling symmetric with
                // bind.
                _item.setOwnerId(_cursor.isNull(_cursorIndexOfOwnerId) ? null : _cursor.getString(_cursorIndexOfOwnerId));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
                _item.setAppVersionName(_cursor.isNull(_cursorIndexOfAppVersionName) ? null : _cursor.getString(_cursorIndexOfAppVersionName));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed; every column is a String or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
