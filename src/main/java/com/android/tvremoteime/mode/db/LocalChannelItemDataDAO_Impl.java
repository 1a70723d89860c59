/*
 * Stores and reads LocalChannelItemData rows through Room. The constructor builds one insertion
 * adapter and one deletion adapter around the shared database, and the DAO methods run them inside
 * a transaction or run a single-row query. A write is kept only when setTransactionSuccessful is
 * reached before endTransaction, so an exception from an adapter leaves nothing written.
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

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of LocalChannelItemDataDAO, written the way room-compiler 2.6 generates a
 * DAO.
 */
public final class LocalChannelItemDataDAO_Impl implements LocalChannelItemDataDAO {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LocalChannelItemData> __insertionAdapterOfLocalChannelItemData;

    private final EntityDeletionOrUpdateAdapter<LocalChannelItemData> __deletionAdapterOfLocalChannelItemData;

    public LocalChannelItemDataDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // nullif(?, 0) binds an id of 0 as NULL, so SQLite assigns a new AUTOINCREMENT id; a
        // non-zero id that already exists replaces that row under OR REPLACE. For example, id 0
        // may become row 1, and id 5 overwrites row 5.
        this.__insertionAdapterOfLocalChannelItemData = new EntityInsertionAdapter<LocalChannelItemData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LocalChannelItemData` (`id`) VALUES (nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalChannelItemData value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Rows are matched by id alone; an entity whose id is not in the table deletes nothing.
        this.__deletionAdapterOfLocalChannelItemData = new EntityDeletionOrUpdateAdapter<LocalChannelItemData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `LocalChannelItemData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalChannelItemData value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public List<Long> insertLocalChannelItemData(final LocalChannelItemData... localChannelItemData) {
        // Room's guard against running this blocking call inside a coroutine (suspending)
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One row id comes back per argument, in argument order. This code never writes the
            // new id back into the passed objects, so a caller inserting with id 0 must read the
            // id from this list.
            final List<Long> _result = __insertionAdapterOfLocalChannelItemData.insertAndReturnIdsList(localChannelItemData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteLocalChannelItemData(final LocalChannelItemData... localChannelItemData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple adds up the rows each entity removed; three entities of which two
            // exist give 2.
            final int _result = __deletionAdapterOfLocalChannelItemData.handleMultiple(localChannelItemData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LocalChannelItemData loadLocalChannelItemDataById(final int id) {
        final String _sql = "SELECT * FROM LocalChannelItemData WHERE id = ?";
        // The statement comes from Room's pool with one bind slot, and the finally block must
        // release it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        // The cursor is used directly, without a copy and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LocalChannelItemData _result;
            // If no row matches the id, moveToFirst is false and the method returns null, so
            // callers must check for null.
            if (_cursor.moveToFirst()) {
                _result = new LocalChannelItemData();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, because the only column is an int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
