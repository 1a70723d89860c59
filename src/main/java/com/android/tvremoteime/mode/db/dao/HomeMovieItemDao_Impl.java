/*
 * Stores, changes and reads HomeMovieItem rows in the home_movie_item table through a Room
 * database. The constructor builds the insert, delete and update adapters and two shared delete
 * statements once, and each write method then runs one of them inside a transaction that ends in a
 * finally block. A statement that throws therefore leaves the transaction unmarked, so it is
 * rolled back rather than left open. The read method maps each cursor row back into a new
 * HomeMovieItem by column position, in position order. Every method except getRequiredConverters
 * calls assertNotSuspendingTransaction before it touches the database.
 */
package com.android.tvremoteime.mode.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.tvremoteime.mode.db.HomeMovieItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeMovieItemDao_Impl implements HomeMovieItemDao {
  /**
   * Database shared by every adapter and statement below; all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HomeMovieItem> __insertionAdapterOfHomeMovieItem;

  private final EntityDeletionOrUpdateAdapter<HomeMovieItem> __deletionAdapterOfHomeMovieItem;

  private final EntityDeletionOrUpdateAdapter<HomeMovieItem> __updateAdapterOfHomeMovieItem;

  /**
   * Shared statements are compiled once and reused; a caller must acquire one before use and
   * release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteHomeMovieItemsByCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeMovieItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeMovieItem = new EntityInsertionAdapter<HomeMovieItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so SQLite assigns a fresh rowid to an unsaved
        // item. An item with _id 5 instead replaces any row it conflicts with on a key, rather
        // than failing the insert.
        return "INSERT OR REPLACE INTO `home_movie_item` (`_id`,`id_string`,`category`,`title`,`type`,`option_category`,`option_type`,`option_area`,`option_year`,`option_sort`,`position`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeMovieItem value) {
        // Bind positions must follow the column list in createQuery: 1 is _id and 13 is
        // create_time.
        stmt.bindLong(1, value.get_id());
        // Each nullable string is checked and stored as SQL NULL, because bindString is not given
        // null values.
        if (value.getIdString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdString());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getOptionCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOptionCategory());
        }
        if (value.getOptionType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOptionType());
        }
        if (value.getOptionArea() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOptionArea());
        }
        if (value.getOptionYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptionYear());
        }
        if (value.getOptionSort() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOptionSort());
        }
        // position and the two times are primitives, so they are bound without a null check.
        stmt.bindLong(11, value.getPosition());
        stmt.bindLong(12, value.getUpdateTime());
        stmt.bindLong(13, value.getCreateTime());
      }
    };
    this.__deletionAdapterOfHomeMovieItem = new EntityDeletionOrUpdateAdapter<HomeMovieItem>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by _id, so the item's other fields play no part in which row is
        // deleted.
        return "DELETE FROM `home_movie_item` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeMovieItem value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfHomeMovieItem = new EntityDeletionOrUpdateAdapter<HomeMovieItem>(__db) {
      @Override
      public String createQuery() {
        // The row is found by _id and every column is rewritten; OR ABORT makes a constraint
        // conflict fail the statement instead of replacing another row.
        return "UPDATE OR ABORT `home_movie_item` SET `_id` = ?,`id_string` = ?,`category` = ?,`title` = ?,`type` = ?,`option_category` = ?,`option_type` = ?,`option_area` = ?,`option_year` = ?,`option_sort` = ?,`position` = ?,`update_time` = ?,`create_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeMovieItem value) {
        stmt.bindLong(1, value.get_id());
        if (value.getIdString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdString());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getOptionCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOptionCategory());
        }
        if (value.getOptionType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOptionType());
        }
        if (value.getOptionArea() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOptionArea());
        }
        if (value.getOptionYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptionYear());
        }
        if (value.getOptionSort() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOptionSort());
        }
        stmt.bindLong(11, value.getPosition());
        stmt.bindLong(12, value.getUpdateTime());
        stmt.bindLong(13, value.getCreateTime());
        // The 14th placeholder feeds the WHERE clause and repeats the value bound at position 1,
        // so the key itself is unchanged.
        stmt.bindLong(14, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteHomeMovieItemsByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, `category = NULL` is never true, so calling this with a null category binds NULL
        // and deletes no rows.
        final String _query = "DELETE FROM home_movie_item WHERE category = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_movie_item";
        return _query;
      }
    };
  }

  @Override
  public void insertHomeMovieItem(final HomeMovieItem mHomeMovieItem) {
    // Each write method throws here if it is called inside a suspending transaction, before it
    // starts its own blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, inserting an item whose _id already exists overwrites that row.
      __insertionAdapterOfHomeMovieItem.insert(mHomeMovieItem);
      // Only a transaction marked successful is committed by endTransaction; if insert throws,
      // this line is skipped and the insert rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHomeMovieItem(final HomeMovieItem mHomeMovieItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so an item with no matching row is
      // ignored without an error.
      __deletionAdapterOfHomeMovieItem.handle(mHomeMovieItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHomeMovieItem(final HomeMovieItem mHomeMovieItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHomeMovieItem.handle(mHomeMovieItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHomeMovieItemsByCategory(final String category) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be released in the finally block so it can be reused by the next
    // call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHomeMovieItemsByCategory.acquire();
    int _argIndex = 1;
    if (category == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category);
    }
    // The parameter is bound before the transaction starts, so only the execution itself is inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement goes back for reuse only once the
      // transaction is closed, whether or not the delete succeeded.
      __preparedStmtOfDeleteHomeMovieItemsByCategory.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // This statement takes no parameters and deletes every row in the table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HomeMovieItem> loadHomeMovieItems() {
    // Rows come back ordered by position; rows with equal positions have no defined order among
    // themselves.
    final String _sql = "SELECT `home_movie_item`.`_id` AS `_id`, `home_movie_item`.`id_string` AS `id_string`, `home_movie_item`.`category` AS `category`, `home_movie_item`.`title` AS `title`, `home_movie_item`.`type` AS `type`, `home_movie_item`.`option_category` AS `option_category`, `home_movie_item`.`option_type` AS `option_type`, `home_movie_item`.`option_area` AS `option_area`, `home_movie_item`.`option_year` AS `option_year`, `home_movie_item`.`option_sort` AS `option_sort`, `home_movie_item`.`position` AS `position`, `home_movie_item`.`update_time` AS `update_time`, `home_movie_item`.`create_time` AS `create_time` FROM home_movie_item order by position";
    // Zero is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal, so the calling thread blocks until the cursor
    // is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions follow the order of the SELECT list above.
      final List<HomeMovieItem> _result = new ArrayList<HomeMovieItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeMovieItem _item;
        _item = new HomeMovieItem();
        final long _tmp;
        // _id and the three numeric columns at indexes 10 to 12 are read without an isNull check,
        // unlike the string columns.
        _tmp = _cursor.getLong(0);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(1)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(1);
        }
        _item.setIdString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(2)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(2);
        }
        _item.setCategory(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(3)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(3);
        }
        _item.setTitle(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(4)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(4);
        }
        _item.setType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(5)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(5);
        }
        _item.setOptionCategory(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(6)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(6);
        }
        _item.setOptionType(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(7)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(7);
        }
        _item.setOptionArea(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(8)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(8);
        }
        _item.setOptionYear(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(9)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(9);
        }
        _item.setOptionSort(_tmp_9);
        final int _tmp_10;
        // position is read as an int, although the insert and update adapters bind it with
        // bindLong.
        _tmp_10 = _cursor.getInt(10);
        _item.setPosition(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(11);
        _item.setUpdateTime(_tmp_11);
        final long _tmp_12;
        _tmp_12 = _cursor.getLong(12);
        _item.setCreateTime(_tmp_12);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no column in this DAO uses a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
