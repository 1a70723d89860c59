/*
 * Reads and writes PlaybackRecord rows through a Room database, binding each record field to the
 * column of the PlaybackRecord table at the same parameter position. The constructor builds three
 * adapters: insert, delete by _id, and update by _id. It also builds one shared statement that
 * deletes by user and station. Each write method runs its adapter or statement inside a
 * transaction that commits only when no exception escapes. The three read methods acquire a pooled
 * RoomSQLiteQuery, bind their arguments, copy cursor rows into new PlaybackRecord objects, and
 * close the cursor and release the query in a finally block.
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

/**
 * Each instance is tied to one RoomDatabase. The shared delete statement is the only state reused
 * across calls.
 */
public final class PlaybackRecordDAO_Impl implements PlaybackRecordDAO {
    /**
     * Every write below opens its transaction on this database, and every read below runs its
     * query through it.
     */
    private final RoomDatabase __db;
    /**
     * Writes records with INSERT OR REPLACE and reports their row ids. Only insertPlaybackRecord
     * uses it.
     */
    private final EntityInsertionAdapter<PlaybackRecord> __insertionAdapterOfPlaybackRecord;
    /**
     * Removes one row per record, choosing the row by _id alone.
     */
    private final EntityDeletionOrUpdateAdapter<PlaybackRecord> __deletionAdapterOfPlaybackRecord;
    /**
     * Rewrites every column of the row whose _id equals the record's _id.
     */
    private final EntityDeletionOrUpdateAdapter<PlaybackRecord> __updateAdapterOfPlaybackRecord;
    /**
     * The compiled statement is reused between calls, so each caller must acquire it before
     * binding and release it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaybackRecordByUserIdAndStationNumber;

    /**
     * Each adapter holds only its SQL text and bind logic. The statement is built from createQuery
     * when it is first acquired, so constructing this object runs no SQL.
     */
    public PlaybackRecordDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPlaybackRecord = new EntityInsertionAdapter<PlaybackRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, which lets the database assign the key
                // for a record not yet saved; any nonzero _id is written as given. OR REPLACE
                // means a row that would break a uniqueness constraint is deleted and replaced
                // instead of the insert failing.
                return "INSERT OR REPLACE INTO `PlaybackRecord` (`_id`,`user_id`,`id_string`,`station_number`,`icon`,`name`,`level`,`play_time`,`playbackType`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaybackRecord record) {
                // Parameter numbers follow the column list in createQuery: 1 is _id, 4 is
                // station_number and 11 is create_time. Adding or reordering a column means
                // renumbering every bind here and in the update adapter. Absent strings go through
                // bindNull rather than passing null to bindString.
                statement.bindLong(1, record.get_id());
                if (record.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getUserId());
                }

                if (record.getIdString() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getIdString());
                }

                // stationNumber, icon and name are read from public fields rather than getters, so
                // they must stay accessible from this package.
                String value = record.stationNumber;
                if (value == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value);
                }

                value = record.icon;
                if (value == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value);
                }

                value = record.name;
                if (value == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value);
                }

                // level and playbackType are ints widened to long. The other three are longs. None
                // of them gets a null check.
                statement.bindLong(7, record.level);
                statement.bindLong(8, record.getPlayTime());
                statement.bindLong(9, record.playbackType);
                statement.bindLong(10, record.getUpdateTime());
                statement.bindLong(11, record.getCreateTime());
            }
        };
        // Only _id is bound, so every other field of the given record is ignored when choosing the
        // row to delete.
        this.__deletionAdapterOfPlaybackRecord = new EntityDeletionOrUpdateAdapter<PlaybackRecord>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlaybackRecord` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaybackRecord record) {
                statement.bindLong(1, record.get_id());
            }
        };
        this.__updateAdapterOfPlaybackRecord = new EntityDeletionOrUpdateAdapter<PlaybackRecord>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement with an exception,
                // which skips setTransactionSuccessful in updateItem and so rolls the transaction
                // back. _id is both set and matched with the same value, so the key itself never
                // changes.
                return "UPDATE OR ABORT `PlaybackRecord` SET `_id` = ?,`user_id` = ?,`id_string` = ?,`station_number` = ?,`icon` = ?,`name` = ?,`level` = ?,`play_time` = ?,`playbackType` = ?,`update_time` = ?,`create_time` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaybackRecord record) {
                statement.bindLong(1, record.get_id());
                if (record.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getUserId());
                }

                if (record.getIdString() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getIdString());
                }

                String value = record.stationNumber;
                if (value == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value);
                }

                value = record.icon;
                if (value == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value);
                }

                value = record.name;
                if (value == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value);
                }

                statement.bindLong(7, record.level);
                statement.bindLong(8, record.getPlayTime());
                statement.bindLong(9, record.playbackType);
                statement.bindLong(10, record.getUpdateTime());
                statement.bindLong(11, record.getCreateTime());
                // Parameter 12 fills the WHERE clause, locating the row by the same _id written in
                // parameter 1.
                statement.bindLong(12, record.get_id());
            }
        };
        // Removes every row for one user and station, whatever its _id. Because SQL equality with
        // NULL is never true, a null argument matches no row.
        this.__preparedStmtOfDeletePlaybackRecordByUserIdAndStationNumber = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PlaybackRecord WHERE user_id = ? AND station_number = ?";
            }
        };
    }

    /**
     * Returns an empty list: every column maps directly to a string or a number, so no type
     * converter is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes all given records in one transaction, so if any DELETE throws, the earlier ones roll
     * back too. handleMultiple runs the DELETE once per record and sums the rows each one removed.
     * For example, three records of which one is already gone gives 2, and an empty array gives 0.
     */
    @Override
    public int deletePlaybackRecord(PlaybackRecord... records) {
        // Room's guard that throws if this blocking call is made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        int count;
        try {
            count = this.__deletionAdapterOfPlaybackRecord.handleMultiple(records) + 0;
            // Marking success before endTransaction is what makes it commit. An exception jumps
            // past this line to the finally block, where endTransaction rolls back instead.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return count;
    }

    /**
     * Binds both arguments to the shared statement before the transaction begins, then runs the
     * DELETE. The statement is released in every case so the next call can reuse it. Passing null
     * for either argument deletes nothing.
     */
    @Override
    public void deletePlaybackRecordByUserIdAndStationNumber(String userId, String stationNumber) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeletePlaybackRecordByUserIdAndStationNumber.acquire();
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }

        if (stationNumber == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, stationNumber);
        }

        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction and runs even on failure. Without it, the next
            // acquire could not reuse the compiled statement.
            this.__preparedStmtOfDeletePlaybackRecordByUserIdAndStationNumber.release(statement);
        }

    }

    /**
     * Inserts all records in one transaction and returns the row id SQLite reports for each one,
     * in argument order. An empty array returns an empty list. If any insert throws, none of them
     * is kept.
     */
    @Override
    public List<Long> insertPlaybackRecord(PlaybackRecord... records) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        List<Long> ids;
        try {
            ids = this.__insertionAdapterOfPlaybackRecord.insertAndReturnIdsList(records);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return ids;
    }

    /**
     * Returns every record of one user, newest update_time first, in a new list that is empty when
     * nothing matches. A null userId binds NULL and so also yields an empty list.
     */
    @Override
    public List<PlaybackRecord> loadAllPlaybackRecords(String userId) {
        // The 1 is the number of ? placeholders. The query object comes from a shared pool and
        // must be released once the cursor is done.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PlaybackRecord WHERE user_id = ? ORDER BY update_time DESC", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }

        this.__db.assertNotSuspendingTransaction();
        // false passes the cursor back as-is, without first copying it into memory. null means the
        // query has no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        List<PlaybackRecord> result;
        try {
            // Column positions are looked up by name once, before the loop. A renamed or missing
            // column throws here instead of reading the wrong data.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int idStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_string");
            int stationNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "station_number");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
            int playbackTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playbackType");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            // Sized to the row count up front, so adding the rows never grows the backing array.
            ArrayList<PlaybackRecord> records = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                PlaybackRecord record = new PlaybackRecord();
                record.set_id(cursor.getLong(idIndex));
                // Each text column is checked with isNull first, so a stored NULL becomes a null
                // field in the record.
                record.setUserId(cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex));
                record.setIdString(cursor.isNull(idStringIndex) ? null : cursor.getString(idStringIndex));
                if (cursor.isNull(stationNumberIndex)) {
                    record.stationNumber = null;
                } else {
                    record.stationNumber = cursor.getString(stationNumberIndex);
                }

                if (cursor.isNull(iconIndex)) {
                    record.icon = null;
                } else {
                    record.icon = cursor.getString(iconIndex);
                }

                if (cursor.isNull(nameIndex)) {
                    record.name = null;
                } else {
                    record.name = cursor.getString(nameIndex);
                }

                // Each numeric column is read with the same type the bind methods wrote: int for
                // level and playbackType, long for the rest.
                record.level = cursor.getInt(levelIndex);
                record.setPlayTime(cursor.getLong(playTimeIndex));
                record.playbackType = cursor.getInt(playbackTypeIndex);
                record.setUpdateTime(cursor.getLong(updateTimeIndex));
                record.setCreateTime(cursor.getLong(createTimeIndex));
                records.add(record);
            }

            result = records;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the pooled
            // query returned.
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Returns at most limit records of one user and playback type, newest first. In LIMIT 0,? the
     * 0 is the offset, so limit 5 gives the five most recently updated matches, or fewer if fewer
     * exist. Limit 0 gives none, and in SQLite a negative limit removes the bound.
     */
    @Override
    public List<PlaybackRecord> loadLimitPlaybackRecords(String userId, int playbackType, int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PlaybackRecord WHERE user_id = ? and playbackType = ? ORDER BY update_time DESC limit 0,?", 3);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }

        query.bindLong(2, playbackType);
        // Bound as parameter 3, after the user id and the playback type.
        query.bindLong(3, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        List<PlaybackRecord> result;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int idStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_string");
            int stationNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "station_number");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
            int playbackTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playbackType");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            ArrayList<PlaybackRecord> records = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                PlaybackRecord record = new PlaybackRecord();
                record.set_id(cursor.getLong(idIndex));
                record.setUserId(cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex));
                record.setIdString(cursor.isNull(idStringIndex) ? null : cursor.getString(idStringIndex));
                if (cursor.isNull(stationNumberIndex)) {
                    record.stationNumber = null;
                } else {
                    record.stationNumber = cursor.getString(stationNumberIndex);
                }

                if (cursor.isNull(iconIndex)) {
                    record.icon = null;
                } else {
                    record.icon = cursor.getString(iconIndex);
                }

                if (cursor.isNull(nameIndex)) {
                    record.name = null;
                } else {
                    record.name = cursor.getString(nameIndex);
                }

                record.level = cursor.getInt(levelIndex);
                record.setPlayTime(cursor.getLong(playTimeIndex));
                record.playbackType = cursor.getInt(playbackTypeIndex);
                record.setUpdateTime(cursor.getLong(updateTimeIndex));
                record.setCreateTime(cursor.getLong(createTimeIndex));
                records.add(record);
            }

            result = records;
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Matches on station_number and user_id, not on _id, with the station first in the argument
     * list. It returns the first matching row, or null when no row matches or when either argument
     * is null. With no ORDER BY, which of several matching rows comes first is not fixed.
     */
    @Override
    public PlaybackRecord loadPlaybackRecordById(String stationNumber, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PlaybackRecord WHERE station_number = ? And user_id = ?", 2);
        if (stationNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, stationNumber);
        }

        if (userId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, userId);
        }

        this.__db.assertNotSuspendingTransaction();
        // Stays null unless moveToFirst finds a row.
        PlaybackRecord record = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int idStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_string");
            int stationNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "station_number");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
            int playbackTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playbackType");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                record = new PlaybackRecord();
                record.set_id(cursor.getLong(idIndex));
                record.setUserId(cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex));
                record.setIdString(cursor.isNull(idStringIndex) ? null : cursor.getString(idStringIndex));
                if (cursor.isNull(stationNumberIndex)) {
                    record.stationNumber = null;
                } else {
                    record.stationNumber = cursor.getString(stationNumberIndex);
                }

                if (cursor.isNull(iconIndex)) {
                    record.icon = null;
                } else {
                    record.icon = cursor.getString(iconIndex);
                }

                if (cursor.isNull(nameIndex)) {
                    record.name = null;
                } else {
                    record.name = cursor.getString(nameIndex);
                }

                record.level = cursor.getInt(levelIndex);
                record.setPlayTime(cursor.getLong(playTimeIndex));
                record.playbackType = cursor.getInt(playbackTypeIndex);
                record.setUpdateTime(cursor.getLong(updateTimeIndex));
                record.setCreateTime(cursor.getLong(createTimeIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }

        return record;
    }

    /**
     * Rewrites the row with the record's _id in a transaction. The count from handle is discarded,
     * so if no row has that _id, nothing changes and no error is raised.
     */
    @Override
    public void updateItem(PlaybackRecord record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfPlaybackRecord.handle(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }
}
