/*
 * Implements CollectionRecordDAO on a RoomDatabase. The constructor builds one insertion adapter
 * and one deletion adapter; each holds its SQL text and the mapping from CollectionRecord fields
 * to positional parameters. Insert and delete run each batch in a single transaction, which is
 * committed only when the adapter call returns normally. The two queries bind their arguments, run
 * through DBUtil.query, and look up columns by name to fill new CollectionRecord objects. They
 * then close the cursor and release the pooled statement in a finally block. Every public method
 * first calls assertNotSuspendingTransaction on the shared database.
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

public final class CollectionRecordDAO_Impl implements CollectionRecordDAO {
    /**
     * Shared database handle. Every statement and transaction in this class goes through it.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused on each insert, so the SQL text and parameter
     * mapping live only here.
     */
    private final EntityInsertionAdapter<CollectionRecord> __insertionAdapterOfCollectionRecord;
    private final EntityDeletionOrUpdateAdapter<CollectionRecord> __deletionAdapterOfCollectionRecord;
    public CollectionRecordDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCollectionRecord = new EntityInsertionAdapter<CollectionRecord>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a conflicting row be overwritten instead of failing.
                // nullif(?, 0) turns an _id of 0 into NULL, so a fresh record gets a new rowid.
                // For example, a record with _id 0 is added as a new row, while a record with _id
                // 7 replaces row 7. The fourteen placeholders follow the column list order, which
                // the bind method below must match.
                return "INSERT OR REPLACE INTO `CollectionRecord` (`_id`,`stationNumber`,`playUrl`,`channelName`,`channelInfo`,`userId`,`playTime`,`channelIcon`,`collectionTime`,`level`,`collectionType`,`movieDetail`,`yjm3u8Urls`,`yjyunUrls`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectionRecord value) {
                // Parameter positions 1 to 14 follow the column order in createQuery. Moving a
                // column in one place without the other would write values into the wrong columns.
                stmt.bindLong(1, value.get_id());
                // Each String field goes through bindNull when it is null, so the column holds SQL
                // NULL instead of bindString being handed a null.
                if (value.stationNumber == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.stationNumber);
                }
                if (value.playUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.playUrl);
                }
                if (value.channelName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.channelName);
                }
                if (value.channelInfo == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.channelInfo);
                }
                if (value.userId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userId);
                }
                // Primitive fields have no null case. The int fields level and collectionType are
                // widened to long for bindLong.
                stmt.bindLong(7, value.playTime);
                if (value.channelIcon == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.channelIcon);
                }
                stmt.bindLong(9, value.collectionTime);
                stmt.bindLong(10, value.level);
                stmt.bindLong(11, value.collectionType);
                if (value.movieDetail == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.movieDetail);
                }
                if (value.yjm3u8Urls == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.yjm3u8Urls);
                }
                if (value.yjyunUrls == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.yjyunUrls);
                }
            }
        };
        // Deletion binds only _id, so the other fields of the passed record play no part in which
        // row is removed.
        this.__deletionAdapterOfCollectionRecord = new EntityDeletionOrUpdateAdapter<CollectionRecord>(__db) {
            @Override
            public String createQuery() {
                // Matches on _id alone. A record still holding 0 matches no row inserted through
                // this DAO, because nullif keeps 0 from being stored as an id.
                return "DELETE FROM `CollectionRecord` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectionRecord value) {
                stmt.bindLong(1, value.get_id());
            }
        };
    }

    @Override
    public List<Long> insertCollectionRecord(final CollectionRecord... collectionRecord) {
        // Fails fast when called from inside a suspending Room transaction, since this blocking
        // call would run outside that transaction's context.
        __db.assertNotSuspendingTransaction();
        // All records in one call share this transaction, so either the whole batch is written or,
        // if an insert throws, none of it is.
        __db.beginTransaction();
        try {
            // Returns one row id per record, in argument order; an empty argument list yields an
            // empty list. For a replaced row, the id is the _id that was passed in.
            List<Long> _result = __insertionAdapterOfCollectionRecord.insertAndReturnIdsList(collectionRecord);
            // Reached only when every insert succeeded. If anything threw before this line,
            // endTransaction in the finally block rolls the batch back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteCollectionRecord(final CollectionRecord... collectionRecord) {
        __db.assertNotSuspendingTransaction();
        // Accumulates the rows actually removed, not the number of records passed in.
        int _total = 0;
        __db.beginTransaction();
        try {
            // Each record's delete adds its own affected-row count. For example, records with ids
            // 3, 3 and 99, where only row 3 exists, total 1: the second delete of 3 finds nothing
            // and 99 never matched.
            _total +=__deletionAdapterOfCollectionRecord.handleMultiple(collectionRecord);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CollectionRecord loadCollectionRecordById(String stationNumber, String userId) {
        // A null argument is bound as NULL, and `= NULL` is never true in SQL. A null
        // stationNumber or userId therefore finds no row, and the method returns null.
        final String _sql = "SELECT * FROM CollectionRecord WHERE stationNumber = ? And userId = ?";
        // Takes a pooled statement sized for two arguments. The release call in the finally block
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (stationNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stationNumber);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal, so the
        // cursor stays open until the finally block closes it.
        Cursor cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws if the table lacks a column, so the table schema and
            // these names must stay in step.
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfStationNumber = CursorUtil.getColumnIndexOrThrow(cursor, "stationNumber");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
            final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(cursor, "channelInfo");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(cursor, "playTime");
            final int _cursorIndexOfChannelIcon = CursorUtil.getColumnIndexOrThrow(cursor, "channelIcon");
            final int _cursorIndexOfCollectionTime = CursorUtil.getColumnIndexOrThrow(cursor, "collectionTime");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int _cursorIndexOfCollectionType = CursorUtil.getColumnIndexOrThrow(cursor, "collectionType");
            final int _cursorIndexOfMovieDetail = CursorUtil.getColumnIndexOrThrow(cursor, "movieDetail");
            final int _cursorIndexOfYjm3u8Urls = CursorUtil.getColumnIndexOrThrow(cursor, "yjm3u8Urls");
            final int _cursorIndexOfYjyunUrls = CursorUtil.getColumnIndexOrThrow(cursor, "yjyunUrls");
            final CollectionRecord _result;
            // Only the first matching row is mapped. With no ORDER BY, which row comes first among
            // duplicates of the same station and user is left to SQLite. No match yields null.
            if(cursor.moveToFirst()) {
                _result = new CollectionRecord();
                // _id goes through set_id because the field is private. The other columns are
                // written to the public fields directly.
                _result.set_id(cursor.getLong(_cursorIndexOf_id));
                if (cursor.isNull(_cursorIndexOfStationNumber)) {
                    _result.stationNumber = null;
                } else {
                    _result.stationNumber = cursor.getString(_cursorIndexOfStationNumber);
                }
                if (cursor.isNull(_cursorIndexOfPlayUrl)) {
                    _result.playUrl = null;
                } else {
                    _result.playUrl = cursor.getString(_cursorIndexOfPlayUrl);
                }
                if (cursor.isNull(_cursorIndexOfChannelName)) {
                    _result.channelName = null;
                } else {
                    _result.channelName = cursor.getString(_cursorIndexOfChannelName);
                }
                if (cursor.isNull(_cursorIndexOfChannelInfo)) {
                    _result.channelInfo = null;
                } else {
                    _result.channelInfo = cursor.getString(_cursorIndexOfChannelInfo);
                }
                if (cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = cursor.getString(_cursorIndexOfUserId);
                }
                // Numeric columns are read without an isNull check, matching the primitive field
                // types.
                _result.playTime = cursor.getLong(_cursorIndexOfPlayTime);
                if (cursor.isNull(_cursorIndexOfChannelIcon)) {
                    _result.channelIcon = null;
                } else {
                    _result.channelIcon = cursor.getString(_cursorIndexOfChannelIcon);
                }
                _result.collectionTime = cursor.getLong(_cursorIndexOfCollectionTime);
                _result.level = cursor.getInt(_cursorIndexOfLevel);
                _result.collectionType = cursor.getInt(_cursorIndexOfCollectionType);
                if (cursor.isNull(_cursorIndexOfMovieDetail)) {
                    _result.movieDetail = null;
                } else {
                    _result.movieDetail = cursor.getString(_cursorIndexOfMovieDetail);
                }
                if (cursor.isNull(_cursorIndexOfYjm3u8Urls)) {
                    _result.yjm3u8Urls = null;
                } else {
                    _result.yjm3u8Urls = cursor.getString(_cursorIndexOfYjm3u8Urls);
                }
                if (cursor.isNull(_cursorIndexOfYjyunUrls)) {
                    _result.yjyunUrls = null;
                } else {
                    _result.yjyunUrls = cursor.getString(_cursorIndexOfYjyunUrls);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally means both happen even if
            // a column lookup throws.
            cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CollectionRecord> loadAllCollectionRecords(String userId) {
        // Rows come back in ascending playTime order, and ties have no defined order. A null
        // userId matches nothing and yields an empty list, not null.
        final String _sql = "SELECT * FROM CollectionRecord WHERE userId = ? ORDER BY playTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfStationNumber = CursorUtil.getColumnIndexOrThrow(cursor, "stationNumber");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
            final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(cursor, "channelInfo");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(cursor, "playTime");
            final int _cursorIndexOfChannelIcon = CursorUtil.getColumnIndexOrThrow(cursor, "channelIcon");
            final int _cursorIndexOfCollectionTime = CursorUtil.getColumnIndexOrThrow(cursor, "collectionTime");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int _cursorIndexOfCollectionType = CursorUtil.getColumnIndexOrThrow(cursor, "collectionType");
            final int _cursorIndexOfMovieDetail = CursorUtil.getColumnIndexOrThrow(cursor, "movieDetail");
            final int _cursorIndexOfYjm3u8Urls = CursorUtil.getColumnIndexOrThrow(cursor, "yjm3u8Urls");
            final int _cursorIndexOfYjyunUrls = CursorUtil.getColumnIndexOrThrow(cursor, "yjyunUrls");
            // Sized from the row count up front, so adding rows does not grow the list.
            final List<CollectionRecord> _result = new ArrayList<CollectionRecord>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once, and the
            // loop ends when it returns false.
            while(cursor.moveToNext()) {
                final CollectionRecord _item;
                _item = new CollectionRecord();
                _item.set_id(cursor.getLong(_cursorIndexOf_id));
                if (cursor.isNull(_cursorIndexOfStationNumber)) {
                    _item.stationNumber = null;
                } else {
                    _item.stationNumber = cursor.getString(_cursorIndexOfStationNumber);
                }
                if (cursor.isNull(_cursorIndexOfPlayUrl)) {
                    _item.playUrl = null;
                } else {
                    _item.playUrl = cursor.getString(_cursorIndexOfPlayUrl);
                }
                if (cursor.isNull(_cursorIndexOfChannelName)) {
                    _item.channelName = null;
                } else {
                    _item.channelName = cursor.getString(_cursorIndexOfChannelName);
                }
                if (cursor.isNull(_cursorIndexOfChannelInfo)) {
                    _item.channelInfo = null;
                } else {
                    _item.channelInfo = cursor.getString(_cursorIndexOfChannelInfo);
                }
                if (cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = cursor.getString(_cursorIndexOfUserId);
                }
                _item.playTime = cursor.getLong(_cursorIndexOfPlayTime);
                if (cursor.isNull(_cursorIndexOfChannelIcon)) {
                    _item.channelIcon = null;
                } else {
                    _item.channelIcon = cursor.getString(_cursorIndexOfChannelIcon);
                }
                _item.collectionTime = cursor.getLong(_cursorIndexOfCollectionTime);
                _item.level = cursor.getInt(_cursorIndexOfLevel);
                _item.collectionType = cursor.getInt(_cursorIndexOfCollectionType);
                if (cursor.isNull(_cursorIndexOfMovieDetail)) {
                    _item.movieDetail = null;
                } else {
                    _item.movieDetail = cursor.getString(_cursorIndexOfMovieDetail);
                }
                if (cursor.isNull(_cursorIndexOfYjm3u8Urls)) {
                    _item.yjm3u8Urls = null;
                } else {
                    _item.yjm3u8Urls = cursor.getString(_cursorIndexOfYjm3u8Urls);
                }
                if (cursor.isNull(_cursorIndexOfYjyunUrls)) {
                    _item.yjyunUrls = null;
                } else {
                    _item.yjyunUrls = cursor.getString(_cursorIndexOfYjyunUrls);
                }
                // Each row produces a new object, so changing one returned record never affects
                // another.
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports that this DAO uses no type converter classes; every field maps directly to a string
     * or integer column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
