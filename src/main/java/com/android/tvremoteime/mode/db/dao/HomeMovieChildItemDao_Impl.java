/*
 * Implements the HomeMovieChildItemDao operations on a RoomDatabase for the home_movie_child_item
 * table. The constructor builds one SQL holder per write operation, all sharing __db. Each write
 * method checks that it is not inside a suspending transaction, opens a transaction, runs its
 * holder and commits, so an exception rolls the work back. The load method binds one parent
 * category and runs a SELECT. It then looks up every column index by name once and turns each row
 * into a HomeMovieChildItem through its setters, keeping SQL NULL as Java null for the text
 * columns.
 */
package com.android.tvremoteime.mode.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.tvremoteime.mode.db.HomeMovieChildItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeMovieChildItemDao_Impl implements HomeMovieChildItemDao {
  // Database shared by every adapter and statement below; it also supplies the begin/commit/end
  // transaction calls that wrap each operation.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE and maps one item onto its 29 placeholders; used only by
  // insertHomeMovieChildItem.
  private final EntityInsertionAdapter<HomeMovieChildItem> __insertionAdapterOfHomeMovieChildItem;

  // Deletes by _id alone, so only the key of the item passed in matters; every other field is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<HomeMovieChildItem> __deletionAdapterOfHomeMovieChildItem;

  // Rewrites all 29 columns of the row whose _id matches; the key is bound twice, once in SET and
  // once in WHERE.
  private final EntityDeletionOrUpdateAdapter<HomeMovieChildItem> __updateAdapterOfHomeMovieChildItem;

  // A reusable compiled statement; every use must pair acquire with release, or the shared
  // instance stays checked out.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHomeMovieChildItemsByParentCategory;

  // Same acquire/release pairing as the category delete, but with no parameters to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only SQL text and binding logic are set up here; no statement touches the database until a DAO
  // method runs.
  public HomeMovieChildItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeMovieChildItem = new EntityInsertionAdapter<HomeMovieChildItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL, while any other value is stored as given;
        // for example _id 7 is written as 7 and _id 0 as NULL. OR REPLACE removes any existing row
        // that conflicts on a unique column before the new row is written, instead of failing.
        return "INSERT OR REPLACE INTO `home_movie_child_item` (`_id`,`id_string`,`ad_id`,`parent_id`,`parent_title`,`parent_type`,`parent_category`,`parent_position`,`parent_option_category`,`parent_option_type`,`parent_option_area`,`parent_option_year`,`parent_option_sort`,`title`,`type`,`position`,`movie_id`,`pic`,`name`,`score`,`img_url`,`open_url`,`ad_in_list_type`,`update_time`,`create_time`,`tv_number`,`serialize_status`,`is_update_episode`,`movie_category_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeMovieChildItem value) {
        stmt.bindLong(1, value.get_id());
        // Text fields go through bindNull when null, so bindString is never handed a null value.
        if (value.getIdString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdString());
        }
        if (value.getAdId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentId());
        }
        if (value.getParentTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentTitle());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentType());
        }
        if (value.getParentCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentCategory());
        }
        // Fields bound with bindLong and no null check are numeric values; this one and position
        // (16) drive ordering elsewhere.
        stmt.bindLong(8, value.getParentPosition());
        if (value.getParentOptionCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentOptionCategory());
        }
        if (value.getParentOptionType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParentOptionType());
        }
        if (value.getParentOptionArea() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getParentOptionArea());
        }
        if (value.getParentOptionYear() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParentOptionYear());
        }
        if (value.getParentOptionSort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getParentOptionSort());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getType());
        }
        stmt.bindLong(16, value.getPosition());
        if (value.getMovieId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMovieId());
        }
        if (value.getPic() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPic());
        }
        if (value.getName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getName());
        }
        if (value.getScore() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getScore());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImgUrl());
        }
        if (value.getOpenUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOpenUrl());
        }
        if (value.getAdInListType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAdInListType());
        }
        // Indexes 24 to 28 are the five numeric fields between ad_in_list_type and
        // movie_category_type, bound directly with no null handling.
        stmt.bindLong(24, value.getUpdateTime());
        stmt.bindLong(25, value.getCreateTime());
        stmt.bindLong(26, value.getTvNumber());
        stmt.bindLong(27, value.getSerializeStatus());
        stmt.bindLong(28, value.getIsUpdateEpisode());
        // movie_category_type is the last column, index 29, matching the last placeholder in the
        // INSERT.
        if (value.getMovieCategoryType() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMovieCategoryType());
        }
      }
    };
    this.__deletionAdapterOfHomeMovieChildItem = new EntityDeletionOrUpdateAdapter<HomeMovieChildItem>(__db) {
      @Override
      public String createQuery() {
        // If no row has this _id, the statement changes nothing and raises no error.
        return "DELETE FROM `home_movie_child_item` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeMovieChildItem value) {
        // Only the key is bound; the single placeholder is the WHERE value.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfHomeMovieChildItem = new EntityDeletionOrUpdateAdapter<HomeMovieChildItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, unlike the insert's
        // OR REPLACE. The SET list repeats the insert's 29 columns in the same order, and the 30th
        // placeholder is the WHERE key.
        return "UPDATE OR ABORT `home_movie_child_item` SET `_id` = ?,`id_string` = ?,`ad_id` = ?,`parent_id` = ?,`parent_title` = ?,`parent_type` = ?,`parent_category` = ?,`parent_position` = ?,`parent_option_category` = ?,`parent_option_type` = ?,`parent_option_area` = ?,`parent_option_year` = ?,`parent_option_sort` = ?,`title` = ?,`type` = ?,`position` = ?,`movie_id` = ?,`pic` = ?,`name` = ?,`score` = ?,`img_url` = ?,`open_url` = ?,`ad_in_list_type` = ?,`update_time` = ?,`create_time` = ?,`tv_number` = ?,`serialize_status` = ?,`is_update_episode` = ?,`movie_category_type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeMovieChildItem value) {
        // Here _id is bound as is, with no nullif, so an item with _id 0 targets a row whose key
        // is literally 0.
        stmt.bindLong(1, value.get_id());
        if (value.getIdString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdString());
        }
        if (value.getAdId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentId());
        }
        if (value.getParentTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentTitle());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentType());
        }
        if (value.getParentCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentCategory());
        }
        stmt.bindLong(8, value.getParentPosition());
        if (value.getParentOptionCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentOptionCategory());
        }
        if (value.getParentOptionType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParentOptionType());
        }
        if (value.getParentOptionArea() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getParentOptionArea());
        }
        if (value.getParentOptionYear() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParentOptionYear());
        }
        if (value.getParentOptionSort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getParentOptionSort());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getType());
        }
        stmt.bindLong(16, value.getPosition());
        if (value.getMovieId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMovieId());
        }
        if (value.getPic() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPic());
        }
        if (value.getName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getName());
        }
        if (value.getScore() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getScore());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImgUrl());
        }
        if (value.getOpenUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOpenUrl());
        }
        if (value.getAdInListType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAdInListType());
        }
        stmt.bindLong(24, value.getUpdateTime());
        stmt.bindLong(25, value.getCreateTime());
        stmt.bindLong(26, value.getTvNumber());
        stmt.bindLong(27, value.getSerializeStatus());
        stmt.bindLong(28, value.getIsUpdateEpisode());
        if (value.getMovieCategoryType() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMovieCategoryType());
        }
        // The 30th slot binds the same _id used in SET, so the row keeps its key and only its
        // other columns change. For example, an item with _id 12 rewrites row 12, and an _id with
        // no row updates nothing.
        stmt.bindLong(30, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteHomeMovieChildItemsByParentCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL text as the interface's @Query for deleteHomeMovieChildItemsByParentCategory;
        // the two must stay in step.
        final String _query = "DELETE FROM home_movie_child_item WHERE parent_category = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_movie_child_item";
        return _query;
      }
    };
  }

  // An empty list: none of the column types here needs a custom type converter, since every field
  // is bound and read as a plain string or number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertHomeMovieChildItem(HomeMovieChildItem homeMovieChildItem) {
    // The check runs before any transaction is opened, so a disallowed call fails without touching
    // the database.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // the write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeMovieChildItem.insert(homeMovieChildItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHomeMovieChildItem(HomeMovieChildItem homeMovieChildItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded, so callers cannot tell
      // whether a matching row existed.
      __deletionAdapterOfHomeMovieChildItem.handle(homeMovieChildItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHomeMovieChildItem(HomeMovieChildItem homeMovieChildItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped; updating an item whose _id is absent
      // silently does nothing.
      __updateAdapterOfHomeMovieChildItem.handle(homeMovieChildItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHomeMovieChildItemsByParentCategory(String parentCategory) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in finally,
    // after endTransaction, so it is returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHomeMovieChildItemsByParentCategory.acquire();
    int _argIndex = 1;
    // A null category binds NULL, and parent_category = NULL is never true in SQL, so passing null
    // deletes no rows at all.
    if (parentCategory == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentCategory);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored; zero matches is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must come after endTransaction; releasing first would let another caller rebind
      // the statement while this one is still finishing.
      __preparedStmtOfDeleteHomeMovieChildItemsByParentCategory.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind, so the acquired statement runs as is: every row in the table is
    // removed inside one transaction.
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
  public List<HomeMovieChildItem> loadHomeMovieChildItemsByParentCategory(String parentCategory) {
    // The SQL is repeated from the interface's @Query; ordering is by position only, so rows that
    // share a position come back in an order SQLite does not define.
    final String _sql = "SELECT * FROM home_movie_child_item WHERE parent_category = ? order by position";
    // Takes a pooled query object sized for one argument; it is returned to the pool by release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, which matches no row, so the method returns an empty list rather than rows
    // with a null category.
    if (parentCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentCategory);
    }
    // Checked after binding but before the query runs; the read itself opens no transaction here.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the row loop, so the per-row code uses
      // plain integer lookups. A column missing from the result throws here, before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_title");
      final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_type");
      final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category");
      final int _cursorIndexOfParentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_position");
      final int _cursorIndexOfParentOptionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_option_category");
      final int _cursorIndexOfParentOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_option_type");
      final int _cursorIndexOfParentOptionArea = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_option_area");
      final int _cursorIndexOfParentOptionYear = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_option_year");
      final int _cursorIndexOfParentOptionSort = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_option_sort");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfOpenUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "open_url");
      final int _cursorIndexOfAdInListType = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_in_list_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfTvNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_number");
      final int _cursorIndexOfSerializeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serialize_status");
      final int _cursorIndexOfIsUpdateEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_update_episode");
      final int _cursorIndexOfMovieCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_category_type");
      // Presized to the row count. With no matching rows, the loop never runs and an empty list,
      // never null, is returned.
      final List<HomeMovieChildItem> _result = new ArrayList<HomeMovieChildItem>(_cursor.getCount());
      // Rows arrive already sorted by position, and appending in cursor order keeps that order in
      // the returned list.
      while(_cursor.moveToNext()) {
        final HomeMovieChildItem _item;
        // Each row gets a new item filled entirely through setters; nothing is shared between
        // rows.
        _item = new HomeMovieChildItem();
        final long _tmp;
        // _id is read as a long with no isNull check, unlike the text columns.
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmpIdString;
        // Text columns are checked with isNull first, so a SQL NULL becomes Java null instead of
        // whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmpIdString);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParentId);
        final String _tmpParentTitle;
        if (_cursor.isNull(_cursorIndexOfParentTitle)) {
          _tmpParentTitle = null;
        } else {
          _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        }
        _item.setParentTitle(_tmpParentTitle);
        final String _tmpParentType;
        if (_cursor.isNull(_cursorIndexOfParentType)) {
          _tmpParentType = null;
        } else {
          _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
        }
        _item.setParentType(_tmpParentType);
        final String _tmpParentCategory;
        if (_cursor.isNull(_cursorIndexOfParentCategory)) {
          _tmpParentCategory = null;
        } else {
          _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
        }
        _item.setParentCategory(_tmpParentCategory);
        final int _tmpParentPosition;
        // Numeric columns such as parent_position are read straight into ints with no null check.
        _tmpParentPosition = _cursor.getInt(_cursorIndexOfParentPosition);
        _item.setParentPosition(_tmpParentPosition);
        final String _tmpParentOptionCategory;
        if (_cursor.isNull(_cursorIndexOfParentOptionCategory)) {
          _tmpParentOptionCategory = null;
        } else {
          _tmpParentOptionCategory = _cursor.getString(_cursorIndexOfParentOptionCategory);
        }
        _item.setParentOptionCategory(_tmpParentOptionCategory);
        final String _tmpParentOptionType;
        if (_cursor.isNull(_cursorIndexOfParentOptionType)) {
          _tmpParentOptionType = null;
        } else {
          _tmpParentOptionType = _cursor.getString(_cursorIndexOfParentOptionType);
        }
        _item.setParentOptionType(_tmpParentOptionType);
        final String _tmpParentOptionArea;
        if (_cursor.isNull(_cursorIndexOfParentOptionArea)) {
          _tmpParentOptionArea = null;
        } else {
          _tmpParentOptionArea = _cursor.getString(_cursorIndexOfParentOptionArea);
        }
        _item.setParentOptionArea(_tmpParentOptionArea);
        final String _tmpParentOptionYear;
        if (_cursor.isNull(_cursorIndexOfParentOptionYear)) {
          _tmpParentOptionYear = null;
        } else {
          _tmpParentOptionYear = _cursor.getString(_cursorIndexOfParentOptionYear);
        }
        _item.setParentOptionYear(_tmpParentOptionYear);
        final String _tmpParentOptionSort;
        if (_cursor.isNull(_cursorIndexOfParentOptionSort)) {
          _tmpParentOptionSort = null;
        } else {
          _tmpParentOptionSort = _cursor.getString(_cursorIndexOfParentOptionSort);
        }
        _item.setParentOptionSort(_tmpParentOptionSort);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpMovieId;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmpMovieId = null;
        } else {
          _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmpMovieId);
        final String _tmpPic;
        if (_cursor.isNull(_cursorIndexOfPic)) {
          _tmpPic = null;
        } else {
          _tmpPic = _cursor.getString(_cursorIndexOfPic);
        }
        _item.setPic(_tmpPic);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item.setImgUrl(_tmpImgUrl);
        final String _tmpOpenUrl;
        if (_cursor.isNull(_cursorIndexOfOpenUrl)) {
          _tmpOpenUrl = null;
        } else {
          _tmpOpenUrl = _cursor.getString(_cursorIndexOfOpenUrl);
        }
        _item.setOpenUrl(_tmpOpenUrl);
        final String _tmpAdInListType;
        if (_cursor.isNull(_cursorIndexOfAdInListType)) {
          _tmpAdInListType = null;
        } else {
          _tmpAdInListType = _cursor.getString(_cursorIndexOfAdInListType);
        }
        _item.setAdInListType(_tmpAdInListType);
        final long _tmpUpdateTime;
        // The two time values are read as longs, while the next three numeric values use getInt.
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpTvNumber;
        _tmpTvNumber = _cursor.getInt(_cursorIndexOfTvNumber);
        _item.setTvNumber(_tmpTvNumber);
        final int _tmpSerializeStatus;
        _tmpSerializeStatus = _cursor.getInt(_cursorIndexOfSerializeStatus);
        _item.setSerializeStatus(_tmpSerializeStatus);
        final int _tmpIsUpdateEpisode;
        _tmpIsUpdateEpisode = _cursor.getInt(_cursorIndexOfIsUpdateEpisode);
        _item.setIsUpdateEpisode(_tmpIsUpdateEpisode);
        final String _tmpMovieCategoryType;
        if (_cursor.isNull(_cursorIndexOfMovieCategoryType)) {
          _tmpMovieCategoryType = null;
        } else {
          _tmpMovieCategoryType = _cursor.getString(_cursorIndexOfMovieCategoryType);
        }
        _item.setMovieCategoryType(_tmpMovieCategoryType);
        // The item is appended only after all 29 columns are set, so the list never holds a
        // half-filled object.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the pooled query whether the mapping
      // finishes or throws; skipping either would leak it.
      _cursor.close();
      _statement.release();
    }
  }
}
