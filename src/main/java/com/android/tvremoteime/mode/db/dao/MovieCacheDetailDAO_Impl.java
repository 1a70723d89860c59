/*
 * Stores and reads MovieCacheDetail rows in the movie_cache_detail table through Room, mapping
 * each of its twenty columns to one entity property in a fixed order. Writes go through three
 * entity adapters (insert-or-replace, delete by _id, update by _id) and two shared statements
 * (bulk delete, user reassignment), and each write runs in its own transaction that commits only
 * if the statement finishes without throwing. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, run it with DBUtil.query and copy each cursor row into a new MovieCacheDetail.
 * Every read closes its cursor and releases its query in a finally block. The only state kept
 * between calls is the database handle and the five statement holders built once in the
 * constructor.
 */
package com.android.tvremoteime.mode.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.android.tvremoteime.mode.db.MovieCacheDetail;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs synchronously on the calling thread and returns only after the database work
 * is done, so the caller chooses which thread does the I/O. No method returns an observable or
 * defers work. Each method sets up and tears down its own statement, cursor and transaction, so no
 * call depends on another having run first.
 */
public final class MovieCacheDetailDAO_Impl implements MovieCacheDetailDAO {
  /**
   * Database handle shared by every adapter and statement below. Each method begins and ends its
   * transactions on it within one call, so no transaction is left open between calls.
   */
  private final RoomDatabase __db;

  /**
   * Pairs the INSERT text with a binder that copies one entity into its twenty placeholders.
   * insert(...) binds and executes one entity per call and reuses the same compiled statement on
   * later calls.
   */
  private final EntityInsertionAdapter<MovieCacheDetail> __insertionAdapterOfMovieCacheDetail;

  /**
   * Deletes a single row matched only by the entity's _id. Every other property of the passed
   * entity is ignored, so a stale or partly filled object still deletes the row that carries its
   * key.
   */
  private final EntityDeletionOrUpdateAdapter<MovieCacheDetail> __deletionAdapterOfMovieCacheDetail;

  /**
   * Overwrites all twenty columns of the row whose _id equals the entity's _id. An entity whose
   * _id matches no row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<MovieCacheDetail> __updateAdapterOfMovieCacheDetail;

  /**
   * Compiled once and lent out by acquire(). Each use must return it with release() after it runs,
   * which the delete method does in its finally block even when the delete throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieCacheDetailByUserIdAndMovieIdAndCacheStatus;

  /**
   * Reusable statement that moves rows from one user_id to another. It follows the same acquire
   * and release contract as the delete statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMovieUserIdByUserId;

  /**
   * Only builds the adapters and shared statements around the given database and runs no SQL
   * itself. The SQL text of each holder is read through its createQuery when the statement is
   * needed.
   */
  public MovieCacheDetailDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovieCacheDetail = new EntityInsertionAdapter<MovieCacheDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a zero _id as NULL, so the database chooses the key for an entity
        // that has not been saved yet. A nonzero _id is written as given, and because of OR
        // REPLACE any existing row that conflicts with it is replaced rather than causing an
        // error. The order of this column list sets the meaning of each bind index: placeholder 1
        // is _id and placeholder 20 is create_time.
        return "INSERT OR REPLACE INTO `movie_cache_detail` (`_id`,`user_id`,`id_string`,`movie_id`,`resources_type`,`resources_type_name`,`resources_type_index`,`action`,`name`,`name_index`,`address`,`time_out`,`play_type`,`cache_status`,`local_file_path`,`aria_download_id`,`file_size`,`resources_is_vip_type`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind indexes must follow the column list in createQuery. Reordering either the SQL or
      // these calls without the other would silently store values in the wrong columns, for
      // example a file size ending up in update_time.
      @Override
      public void bind(SupportSQLiteStatement stmt, MovieCacheDetail value) {
        // _id is always bound as a plain long. The zero case is turned into NULL by nullif in the
        // SQL, not here.
        stmt.bindLong(1, value.get_id());
        // Each nullable String property is bound with bindNull when it is absent, because
        // Android's bindString rejects a null argument. The same branch repeats for every text
        // column below.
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
        if (value.getMovieId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMovieId());
        }
        if (value.getResourcesType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResourcesType());
        }
        if (value.getResourcesTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourcesTypeName());
        }
        // resourcesTypeIndex is read as a field rather than through a getter. Being a primitive,
        // it has no null branch, so this column is always stored as a number.
        stmt.bindLong(7, value.resourcesTypeIndex);
        if (value.getAction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAction());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        stmt.bindLong(10, value.nameIndex);
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        // time_out, cache_status, file_size, resources_is_vip_type, update_time and create_time
        // are numeric properties, all bound with bindLong. This adapter therefore never writes
        // NULL into any of them; a value that was never set on the entity is stored as whatever
        // the entity holds.
        stmt.bindLong(12, value.getTimeOut());
        if (value.getPlayType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlayType());
        }
        stmt.bindLong(14, value.getCacheStatus());
        if (value.getLocalFilePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalFilePath());
        }
        if (value.getAriaDownloadId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAriaDownloadId());
        }
        stmt.bindLong(17, value.getFileSize());
        stmt.bindLong(18, value.getResourcesIsVipType());
        stmt.bindLong(19, value.getUpdateTime());
        stmt.bindLong(20, value.getCreateTime());
      }
    };
    this.__deletionAdapterOfMovieCacheDetail = new EntityDeletionOrUpdateAdapter<MovieCacheDetail>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen only by _id. The other nineteen columns play no part, so the delete
        // succeeds even if the entity's other properties no longer match what is stored.
        return "DELETE FROM `movie_cache_detail` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieCacheDetail value) {
        // Only the key is bound. An entity that was never saved, and so still has _id 0, deletes
        // nothing unless some row actually holds key 0, which the insert SQL does not produce from
        // a zero id.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfMovieCacheDetail = new EntityDeletionOrUpdateAdapter<MovieCacheDetail>(__db) {
      @Override
      public String createQuery() {
        // SET also rewrites _id, but placeholder 1 and placeholder 21 carry the same value, so the
        // key itself never changes. OR ABORT means a constraint violation stops this statement,
        // undoes its partial change and throws, and the enclosing transaction is then ended
        // without being marked successful.
        return "UPDATE OR ABORT `movie_cache_detail` SET `_id` = ?,`user_id` = ?,`id_string` = ?,`movie_id` = ?,`resources_type` = ?,`resources_type_name` = ?,`resources_type_index` = ?,`action` = ?,`name` = ?,`name_index` = ?,`address` = ?,`time_out` = ?,`play_type` = ?,`cache_status` = ?,`local_file_path` = ?,`aria_download_id` = ?,`file_size` = ?,`resources_is_vip_type` = ?,`update_time` = ?,`create_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieCacheDetail value) {
        // Indexes 1 to 20 mirror the insert binder one for one. When a column is added or moved,
        // the SQL and both binders have to be changed together.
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
        if (value.getMovieId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMovieId());
        }
        if (value.getResourcesType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResourcesType());
        }
        if (value.getResourcesTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourcesTypeName());
        }
        stmt.bindLong(7, value.resourcesTypeIndex);
        if (value.getAction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAction());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        stmt.bindLong(10, value.nameIndex);
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        stmt.bindLong(12, value.getTimeOut());
        if (value.getPlayType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlayType());
        }
        stmt.bindLong(14, value.getCacheStatus());
        if (value.getLocalFilePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalFilePath());
        }
        if (value.getAriaDownloadId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAriaDownloadId());
        }
        stmt.bindLong(17, value.getFileSize());
        stmt.bindLong(18, value.getResourcesIsVipType());
        stmt.bindLong(19, value.getUpdateTime());
        stmt.bindLong(20, value.getCreateTime());
        // Index 21 feeds the WHERE clause and takes the same _id as index 1. An update therefore
        // always targets the row that already carries this entity's key.
        stmt.bindLong(21, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteMovieCacheDetailByUserIdAndMovieIdAndCacheStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The three conditions are joined by and, so a row is removed only when user, movie and
        // cache_status all match. For example, a row with the right user and movie but a different
        // cache_status is kept.
        final String _query = "DELETE FROM movie_cache_detail WHERE user_id = ? and movie_id = ? and cache_status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMovieUserIdByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new user_id and placeholder 2 is the one being replaced. This is
        // the reverse of the order of the DAO method's parameters, which the binding code below
        // accounts for.
        final String _query = "UPDATE movie_cache_detail SET user_id = ? WHERE user_id = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert inside its own transaction. If the insert throws,
   * setTransactionSuccessful is skipped, endTransaction in the finally block rolls the change
   * back, and the exception reaches the caller.
   */
  @Override
  public void insertMovieCacheDetail(final MovieCacheDetail movieCacheDetail) {
    // Checked before the transaction is opened, so a call made from inside a suspending Room
    // transaction fails at once instead of starting blocking work there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(...) does not report the new row id and does not write it back. After this call the
      // passed entity still holds the _id it came in with, for example 0 for a new entity, so
      // deleting or updating with that same object afterwards will not find the stored row.
      __insertionAdapterOfMovieCacheDetail.insert(movieCacheDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose _id matches the given entity, in its own transaction that is rolled back
   * if the delete throws.
   */
  @Override
  public void deleteMovieCacheDetail(final MovieCacheDetail movieCacheDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows removed, but the count is dropped here. The caller
      // cannot tell a missing row from one that was deleted.
      __deletionAdapterOfMovieCacheDetail.handle(movieCacheDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every property of the given entity onto the stored row with the same _id, in its own
   * transaction that is committed only if the statement succeeds.
   */
  @Override
  public void updateMovieCacheDetail(final MovieCacheDetail movieCacheDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is also dropped here, so an unknown _id updates nothing and
      // still returns normally.
      __updateAdapterOfMovieCacheDetail.handle(movieCacheDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All three filters are bound before the transaction opens, and then the shared statement runs
   * once. A null userId or movieId is bound as SQL NULL. Since user_id = NULL is never true in
   * SQL, such a call deletes nothing, even rows whose stored user_id is NULL.
   */
  @Override
  public void deleteMovieCacheDetailByUserIdAndMovieIdAndCacheStatus(final String userId,
      final String movieId, final int cacheStatus) {
    __db.assertNotSuspendingTransaction();
    // acquire() lends out the single compiled statement. The finally block below hands it back
    // whether or not the delete succeeded, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMovieCacheDetailByUserIdAndMovieIdAndCacheStatus.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (movieId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, movieId);
    }
    _argIndex = 3;
    // cacheStatus is widened from int to long for binding and compared exactly. For example, a
    // value of 3 removes only rows stored with 3 for that user and movie.
    _stmt.bindLong(_argIndex, cacheStatus);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMovieCacheDetailByUserIdAndMovieIdAndCacheStatus.release(_stmt);
    }
  }

  /**
   * Moves every row owned by oldUserId to newUserId in one statement. For example, all rows with
   * user_id 'guest' become 'u42', and rows of any other user are left as they are.
   */
  @Override
  public void updateMovieUserIdByUserId(final String oldUserId, final String newUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMovieUserIdByUserId.acquire();
    int _argIndex = 1;
    // newUserId is bound to placeholder 1 (SET) and oldUserId to placeholder 2 (WHERE), which
    // reverses the parameter order. A null newUserId sets user_id to NULL on the matching rows,
    // while a null oldUserId matches no rows at all.
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    _argIndex = 2;
    if (oldUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUserId);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed is discarded. When nothing matches, an empty transaction is
      // committed and the method returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMovieUserIdByUserId.release(_stmt);
    }
  }

  /**
   * Counts the rows for one user and movie pair. COUNT(_id) counts only rows whose _id is not
   * NULL, which includes every row this DAO inserts.
   */
  @Override
  public int getCountByUserIdAndMovieId(final String userId, final String movieId) {
    final String _sql = "SELECT COUNT(_id) FROM movie_cache_detail WHERE  user_id = ? and movie_id = ?";
    // acquire(sql, 2) takes a query object from Room's shared pool sized for two arguments. The
    // release() call in the finally block returns it to the pool, so the object must not be kept
    // or used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened without requesting a copy and with no cancellation signal, so it reads
    // from the database until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields exactly one row, so the else branch is only a fallback.
      // For example, three stored rows for the pair give 3, and an unknown pair gives 0 from that
      // single row. Null arguments also give 0 because they match nothing.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose user_id equals userId, in whatever order SQLite produces, since the
   * query has no ORDER BY. When nothing matches, including when userId is null, the result is an
   * empty list rather than null.
   */
  @Override
  public List<MovieCacheDetail> loadMovieCacheDetailByUserId(final String userId) {
    final String _sql = "SELECT * FROM movie_cache_detail WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * returns them in table order.
      // getColumnIndexOrThrow fails at once if the table lacks any expected column, before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfResourcesTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_name");
      final int _cursorIndexOfResourcesTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_index");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name_index");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "time_out");
      final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_type");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfAriaDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "aria_download_id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfResourcesIsVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_is_vip_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is presized to the row count. moveToNext starts before the first row, so the loop
      // visits each row exactly once and does nothing on an empty cursor.
      final List<MovieCacheDetail> _result = new ArrayList<MovieCacheDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCacheDetail _item;
        _item = new MovieCacheDetail();
        // Numeric columns are read straight into primitive locals with no isNull check. Each text
        // column below is tested with isNull first, so a stored NULL becomes a Java null
        // explicitly.
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _item.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _item.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        // resourcesTypeIndex is assigned as a field, matching how the binders read it, and
        // nameIndex is handled the same way further down. A renamed or encapsulated field has to
        // be changed in the binders and in every read loop alike.
        _item.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _item.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _item.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _item.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _item.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _item.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _item.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_19);
        // Each row produces a new entity. Changing a returned object does not touch the database
        // until it is passed back to insertMovieCacheDetail or updateMovieCacheDetail.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's rows whose cache_status differs from status. For example, with stored
   * statuses 0, 1 and 2 and status 2, the rows at 0 and 1 come back. A row with NULL cache_status
   * would fail the != test and be left out, but this DAO's binders always store a number there.
   */
  @Override
  public List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndNotCacheStatus(final String userId,
      final int status) {
    final String _sql = "SELECT * FROM movie_cache_detail WHERE user_id = ? and cache_status != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // status is bound as a long in the second placeholder, after userId, matching the order of the
    // two conditions in the SQL.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfResourcesTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_name");
      final int _cursorIndexOfResourcesTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_index");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name_index");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "time_out");
      final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_type");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfAriaDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "aria_download_id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfResourcesIsVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_is_vip_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Same mapping as in loadMovieCacheDetailByUserId: one new entity per row, text columns
      // null-checked and numeric columns read directly. The list comes back empty rather than null
      // when no row qualifies.
      final List<MovieCacheDetail> _result = new ArrayList<MovieCacheDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCacheDetail _item;
        _item = new MovieCacheDetail();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _item.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _item.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        _item.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _item.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _item.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _item.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _item.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _item.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _item.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_19);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table for all users, with no filter and no ordering. This is the only
   * read that names each column explicitly instead of using SELECT *.
   */
  @Override
  public List<MovieCacheDetail> loadMovieCacheDetails() {
    final String _sql = "SELECT `movie_cache_detail`.`_id` AS `_id`, `movie_cache_detail`.`user_id` AS `user_id`, `movie_cache_detail`.`id_string` AS `id_string`, `movie_cache_detail`.`movie_id` AS `movie_id`, `movie_cache_detail`.`resources_type` AS `resources_type`, `movie_cache_detail`.`resources_type_name` AS `resources_type_name`, `movie_cache_detail`.`resources_type_index` AS `resources_type_index`, `movie_cache_detail`.`action` AS `action`, `movie_cache_detail`.`name` AS `name`, `movie_cache_detail`.`name_index` AS `name_index`, `movie_cache_detail`.`address` AS `address`, `movie_cache_detail`.`time_out` AS `time_out`, `movie_cache_detail`.`play_type` AS `play_type`, `movie_cache_detail`.`cache_status` AS `cache_status`, `movie_cache_detail`.`local_file_path` AS `local_file_path`, `movie_cache_detail`.`aria_download_id` AS `aria_download_id`, `movie_cache_detail`.`file_size` AS `file_size`, `movie_cache_detail`.`resources_is_vip_type` AS `resources_is_vip_type`, `movie_cache_detail`.`update_time` AS `update_time`, `movie_cache_detail`.`create_time` AS `create_time` FROM movie_cache_detail";
    // Takes a pooled query with zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are fixed positions in the explicit select list rather than being looked up by
      // name. Moving or inserting a column in the SQL above requires renumbering these constants.
      // For example, create_time is the twentieth column listed and so has index 19.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUserId = 1;
      final int _cursorIndexOfIdString = 2;
      final int _cursorIndexOfMovieId = 3;
      final int _cursorIndexOfResourcesType = 4;
      final int _cursorIndexOfResourcesTypeName = 5;
      final int _cursorIndexOfResourcesTypeIndex = 6;
      final int _cursorIndexOfAction = 7;
      final int _cursorIndexOfName = 8;
      final int _cursorIndexOfNameIndex = 9;
      final int _cursorIndexOfAddress = 10;
      final int _cursorIndexOfTimeOut = 11;
      final int _cursorIndexOfPlayType = 12;
      final int _cursorIndexOfCacheStatus = 13;
      final int _cursorIndexOfLocalFilePath = 14;
      final int _cursorIndexOfAriaDownloadId = 15;
      final int _cursorIndexOfFileSize = 16;
      final int _cursorIndexOfResourcesIsVipType = 17;
      final int _cursorIndexOfUpdateTime = 18;
      final int _cursorIndexOfCreateTime = 19;
      // The same per-row copy as the filtered reads follows, so changes to the entity's properties
      // have to be made in this loop as well.
      final List<MovieCacheDetail> _result = new ArrayList<MovieCacheDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCacheDetail _item;
        _item = new MovieCacheDetail();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _item.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _item.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        _item.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _item.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _item.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _item.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _item.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _item.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _item.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_19);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The second argument, downloadId, is compared against the aria_download_id column, not
   * id_string. Both arguments must be non-null for any row to match.
   */
  @Override
  public List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndIdString(final String userId,
      final String downloadId) {
    final String _sql = "SELECT * FROM movie_cache_detail WHERE user_id = ? and aria_download_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (downloadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, downloadId);
    }
    // A download id shared by several rows of the same user returns all of them, so callers that
    // expect one entry should check the list size.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfResourcesTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_name");
      final int _cursorIndexOfResourcesTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_index");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name_index");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "time_out");
      final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_type");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfAriaDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "aria_download_id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfResourcesIsVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_is_vip_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<MovieCacheDetail> _result = new ArrayList<MovieCacheDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCacheDetail _item;
        _item = new MovieCacheDetail();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _item.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _item.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        _item.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _item.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _item.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _item.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _item.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _item.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _item.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_19);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a single entity or null. moveToFirst reads only the first matching row, so when
   * several rows share an id_string the rest are ignored, and the query does not fix which one
   * comes first.
   */
  @Override
  public MovieCacheDetail loadMovieCacheDetailByIdString(final String idString) {
    final String _sql = "SELECT * FROM movie_cache_detail WHERE id_string = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfResourcesTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_name");
      final int _cursorIndexOfResourcesTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_index");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name_index");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "time_out");
      final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_type");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfAriaDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "aria_download_id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfResourcesIsVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_is_vip_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final MovieCacheDetail _result;
      // The entity is built only when a first row exists. A call with no match, or with a null
      // idString, leaves _result null, and callers must handle that null.
      if (_cursor.moveToFirst()) {
        _result = new MovieCacheDetail();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _result.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _result.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _result.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _result.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        _result.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _result.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _result.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _result.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _result.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _result.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _result.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _result.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _result.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmp_19);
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
   * Lists the rows for one user, one movie and one exact cache_status. These are the same three
   * filters used by deleteMovieCacheDetailByUserIdAndMovieIdAndCacheStatus, so this returns
   * exactly the rows that delete would remove if nothing changes in between.
   */
  @Override
  public List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndMovieIdAndStatus(
      final String userId, final String movieId, final int status) {
    final String _sql = "SELECT * FROM movie_cache_detail WHERE user_id = ? and movie_id = ? and cache_status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    _argIndex = 3;
    // status is bound last, as a long, to match the third condition in the SQL.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfResourcesTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_name");
      final int _cursorIndexOfResourcesTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_index");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name_index");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "time_out");
      final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_type");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfAriaDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "aria_download_id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfResourcesIsVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_is_vip_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<MovieCacheDetail> _result = new ArrayList<MovieCacheDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCacheDetail _item;
        _item = new MovieCacheDetail();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _item.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _item.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        _item.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _item.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _item.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _item.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _item.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _item.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _item.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_19);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches user, movie and the stored address string all at once. Each of the three filters must
   * equal a non-null argument for a row to be returned.
   */
  @Override
  public List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndMovieIdAndAddress(
      final String userId, final String movieId, final String address) {
    final String _sql = "SELECT * FROM movie_cache_detail WHERE user_id = ? and movie_id = ? and address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    _argIndex = 3;
    // A null address is bound as SQL NULL and therefore matches nothing, even rows whose address
    // column is NULL.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfResourcesTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_name");
      final int _cursorIndexOfResourcesTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_index");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name_index");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "time_out");
      final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_type");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfAriaDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "aria_download_id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfResourcesIsVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_is_vip_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // An empty list means no stored entry for that user, movie and address. The presizing from
      // getCount only reserves capacity and does not limit the result.
      final List<MovieCacheDetail> _result = new ArrayList<MovieCacheDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCacheDetail _item;
        _item = new MovieCacheDetail();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _item.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _item.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        _item.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _item.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _item.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _item.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _item.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _item.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _item.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_19);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for the user and movie regardless of cache_status. These are the rows that
   * getCountByUserIdAndMovieId counts with the same arguments.
   */
  @Override
  public List<MovieCacheDetail> loadMovieCacheDetailByUserIdAndMovieId(final String userId,
      final String movieId) {
    final String _sql = "SELECT * FROM movie_cache_detail WHERE user_id = ? and movie_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfResourcesTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_name");
      final int _cursorIndexOfResourcesTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type_index");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name_index");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "time_out");
      final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_type");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfAriaDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "aria_download_id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfResourcesIsVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_is_vip_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Rows are copied in the same way as the other SELECT * reads. Every returned entity carries
      // its stored _id, so it can be passed straight to updateMovieCacheDetail or
      // deleteMovieCacheDetail.
      final List<MovieCacheDetail> _result = new ArrayList<MovieCacheDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCacheDetail _item;
        _item = new MovieCacheDetail();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResourcesType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResourcesType);
        }
        _item.setResourcesType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfResourcesTypeName)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfResourcesTypeName);
        }
        _item.setResourcesTypeName(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourcesTypeIndex);
        _item.resourcesTypeIndex = _tmp_6;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNameIndex);
        _item.nameIndex = _tmp_9;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfTimeOut);
        _item.setTimeOut(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPlayType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPlayType);
        }
        _item.setPlayType(_tmp_12);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCacheStatus);
        _item.setCacheStatus(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAriaDownloadId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAriaDownloadId);
        }
        _item.setAriaDownloadId(_tmp_15);
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfResourcesIsVipType);
        _item.setResourcesIsVipType(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_19);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters, because every column is bound and read as a
   * plain string or number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
