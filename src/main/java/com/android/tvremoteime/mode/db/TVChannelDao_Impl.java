/*
 * Maps `TVChannel` objects to rows of the `tv_channel` table through Room and back again. The
 * constructor builds four statement holders once: an insert adapter, a delete adapter, an update
 * adapter and a shared delete-by-category statement. Each write method runs its statement inside a
 * transaction that is committed only if the statement returns normally. The two load methods run a
 * query, copy each cursor row into a new `TVChannel`, and close the cursor and return the query
 * object to its pool in a `finally` block. Both load methods order their results by `sort`.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TVChannelDao_Impl implements TVChannelDao {
  // All transactions, assertions and queries in this class run against this one database, which is
  // passed in by the caller.
  private final RoomDatabase __db;

  // Holds the prepared insert statement; `insert` binds one entity through `bind` and then runs
  // the statement.
  private final EntityInsertionAdapter<TVChannel> __insertionAdapterOfTVChannel;

  private final EntityDeletionOrUpdateAdapter<TVChannel> __deletionAdapterOfTVChannel;

  private final EntityDeletionOrUpdateAdapter<TVChannel> __updateAdapterOfTVChannel;

  // Room compiles this statement once and reuses it, so each use must pair `acquire` with
  // `release`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCategoryId;

  public TVChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTVChannel = new EntityInsertionAdapter<TVChannel>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` stores NULL instead of 0 for `_id`, so an entity that still has id 0 does
        // not write a literal 0 key. `OR REPLACE` deletes any existing row whose key or unique
        // value conflicts and then inserts this row.
        return "INSERT OR REPLACE INTO `tv_channel` (`_id`,`category_id`,`name`,`sort`,`icon`,`source`,`source_index`,`share_content`,`level`,`stationNumber`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TVChannel value) {
        // Bind indexes 1 to 12 follow the column list above in order, so adding or moving a column
        // means changing both the SQL and these indexes.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getCategoryId());
        // The string fields may be null and are bound as SQL NULL; the numeric fields are always
        // bound with `bindLong`.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSort());
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        stmt.bindLong(7, value.getSourceIndex());
        if (value.getShareContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShareContent());
        }
        stmt.bindLong(9, value.getLevel());
        if (value.getStationNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStationNumber());
        }
        stmt.bindLong(11, value.getUpdateTime());
        stmt.bindLong(12, value.getCreateTime());
      }
    };
    this.__deletionAdapterOfTVChannel = new EntityDeletionOrUpdateAdapter<TVChannel>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the other fields of the passed entity play no part in
        // which row is removed; if no row matches, nothing is deleted.
        return "DELETE FROM `tv_channel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TVChannel value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfTVChannel = new EntityDeletionOrUpdateAdapter<TVChannel>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint conflict throw, so the caller's transaction ends without
        // being marked successful. The row is found by its current `_id`, and `_id` is rewritten
        // with that same value.
        return "UPDATE OR ABORT `tv_channel` SET `_id` = ?,`category_id` = ?,`name` = ?,`sort` = ?,`icon` = ?,`source` = ?,`source_index` = ?,`share_content` = ?,`level` = ?,`stationNumber` = ?,`update_time` = ?,`create_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TVChannel value) {
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getCategoryId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSort());
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        stmt.bindLong(7, value.getSourceIndex());
        if (value.getShareContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShareContent());
        }
        stmt.bindLong(9, value.getLevel());
        if (value.getStationNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStationNumber());
        }
        stmt.bindLong(11, value.getUpdateTime());
        stmt.bindLong(12, value.getCreateTime());
        // The 13th placeholder is the `WHERE _id = ?` key, which is bound separately from the copy
        // of `_id` at index 1.
        stmt.bindLong(13, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteByCategoryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tv_channel WHERE category_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTVChannel(TVChannel channel) {
    // Room throws here if this blocking call is made on a thread that is inside a suspending
    // (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, `setTransactionSuccessful` is skipped, and `endTransaction` in
    // `finally` then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTVChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTVChannel(TVChannel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows affected; that count is dropped, so deleting a channel
      // that does not exist is silent.
      __deletionAdapterOfTVChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTVChannel(TVChannel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTVChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCategoryId(int categoryId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens. `release` in `finally` returns the
    // statement even when the delete throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategoryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categoryId);
    __db.beginTransaction();
    try {
      // Removes every channel with this category id in one statement; a category with no channels
      // deletes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCategoryId.release(_stmt);
    }
  }

  @Override
  public List<TVChannel> loadTVChannels() {
    // The columns are listed in a fixed order, so the loop below reads them by position 0 to 11
    // rather than looking them up by name.
    final String _sql = "SELECT `tv_channel`.`_id` AS `_id`, `tv_channel`.`category_id` AS `category_id`, `tv_channel`.`name` AS `name`, `tv_channel`.`sort` AS `sort`, `tv_channel`.`icon` AS `icon`, `tv_channel`.`source` AS `source`, `tv_channel`.`source_index` AS `source_index`, `tv_channel`.`share_content` AS `share_content`, `tv_channel`.`level` AS `level`, `tv_channel`.`stationNumber` AS `stationNumber`, `tv_channel`.`update_time` AS `update_time`, `tv_channel`.`create_time` AS `create_time` FROM tv_channel order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` argument asks for the cursor to be used as is rather than copied first; `null`
    // means the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized to the row count; an empty table gives an empty list, not null.
      final List<TVChannel> _result = new ArrayList<TVChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TVChannel _item;
        _item = new TVChannel();
        final long _tmp;
        // Position 0 is `_id` because of the aliased SELECT order above; reordering the SELECT
        // would silently shift every field.
        _tmp = _cursor.getLong(0);
        _item.set_id(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(1);
        _item.setCategoryId(_tmp_1);
        final String _tmpName;
        // Each nullable string column is tested with `isNull` first, so a NULL value becomes a
        // Java null field.
        if (_cursor.isNull(2)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(2);
        }
        _item.setName(_tmpName);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(3);
        _item.setSort(_tmpSort);
        final String _tmpIcon;
        if (_cursor.isNull(4)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(4);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpSource;
        if (_cursor.isNull(5)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(5);
        }
        _item.setSource(_tmpSource);
        final int _tmpSourceIndex;
        _tmpSourceIndex = _cursor.getInt(6);
        _item.setSourceIndex(_tmpSourceIndex);
        final String _tmpShareContent;
        if (_cursor.isNull(7)) {
          _tmpShareContent = null;
        } else {
          _tmpShareContent = _cursor.getString(7);
        }
        _item.setShareContent(_tmpShareContent);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(8);
        _item.setLevel(_tmpLevel);
        final String _tmpStationNumber;
        if (_cursor.isNull(9)) {
          _tmpStationNumber = null;
        } else {
          _tmpStationNumber = _cursor.getString(9);
        }
        _item.setStationNumber(_tmpStationNumber);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(10);
        _item.setUpdateTime(_tmpUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(11);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to Room's pool on every path, including
      // a mapping exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TVChannel> loadTVChannelsByCategoryId(int categoryId) {
    // `SELECT *` leaves column order up to the table definition, which is why the indexes are
    // resolved by name below.
    final String _sql = "SELECT * FROM tv_channel WHERE category_id = ? order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder 1 is the category filter; `acquire(_sql, 1)` reserved exactly one argument slot
    // for it.
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // `getColumnIndexOrThrow` fails at once if the table lacks a column, instead of reading the
      // wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "source_index");
      final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "share_content");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfStationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stationNumber");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<TVChannel> _result = new ArrayList<TVChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TVChannel _item;
        _item = new TVChannel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final int _tmpSourceIndex;
        _tmpSourceIndex = _cursor.getInt(_cursorIndexOfSourceIndex);
        _item.setSourceIndex(_tmpSourceIndex);
        final String _tmpShareContent;
        if (_cursor.isNull(_cursorIndexOfShareContent)) {
          _tmpShareContent = null;
        } else {
          _tmpShareContent = _cursor.getString(_cursorIndexOfShareContent);
        }
        _item.setShareContent(_tmpShareContent);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpStationNumber;
        if (_cursor.isNull(_cursorIndexOfStationNumber)) {
          _tmpStationNumber = null;
        } else {
          _tmpStationNumber = _cursor.getString(_cursorIndexOfStationNumber);
        }
        _item.setStationNumber(_tmpStationNumber);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are used, because every field maps directly to a SQLite integer or text
  // value.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
