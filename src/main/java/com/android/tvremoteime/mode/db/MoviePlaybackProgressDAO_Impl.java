/*
 * Maps MoviePlaybackProgress objects to and from rows of the MoviePlaybackProgress SQLite table
 * through a Room RoomDatabase. The constructor builds three statement adapters: insert-or-replace,
 * delete by _id and update by _id. Each binds an object's 18 columns to positional parameters in
 * one fixed column order. Each write method runs its adapter inside a transaction that commits
 * only if the adapter returns without throwing. Each of the four read methods binds its String
 * filters, runs a SELECT * query, finds every column's index by name, and copies rows field by
 * field into new objects. The result is a list, a single object, or null when nothing matches.
 * Calls share no state beyond the database handle and the adapters, which are created once and
 * reused.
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

public final class MoviePlaybackProgressDAO_Impl implements MoviePlaybackProgressDAO {
  /**
   * Every method here queries this handle or opens transactions on it, and the constructor builds
   * all three adapters against it, so writes and reads go to the same database.
   */
  private final RoomDatabase __db;

  /**
   * Statement helper for insertItem: it compiles the text from createQuery once and fills it
   * through bind for each object passed in.
   */
  private final EntityInsertionAdapter<MoviePlaybackProgress> __insertionAdapterOfMoviePlaybackProgress;

  /**
   * Helper for deleteMoviePlaybackProgress. Only the object's _id reaches its statement, so two
   * objects with the same _id but different other fields delete the same row.
   */
  private final EntityDeletionOrUpdateAdapter<MoviePlaybackProgress> __deletionAdapterOfMoviePlaybackProgress;

  /**
   * Helper shared by updateItem and updateMoviePlaybackProgress; it rewrites every column of the
   * row whose _id matches the object.
   */
  private final EntityDeletionOrUpdateAdapter<MoviePlaybackProgress> __updateAdapterOfMoviePlaybackProgress;

  public MoviePlaybackProgressDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind methods below must fill parameters in exactly the column order listed in the SQL
    // text. Adding, removing or reordering a column means changing that statement and both bind
    // methods together, or values land in the wrong columns.
    this.__insertionAdapterOfMoviePlaybackProgress = new EntityInsertionAdapter<MoviePlaybackProgress>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so the database chooses the key for a new row:
        // _id 0 inserts a fresh row, while _id 7 writes row 7. OR REPLACE means a row already
        // holding a conflicting key or unique value is deleted and replaced instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `MoviePlaybackProgress` (`_id`,`user_id`,`id_string`,`movie_id`,`resource_type_index`,`resource_type_name`,`resource_child_index`,`resource_child_name`,`progress`,`current_position`,`duration`,`update_time`,`create_time`,`watched_duration`,`movie_start_position`,`movie_end_position`,`play_start_time`,`play_end_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviePlaybackProgress value) {
        // The raw _id is bound even when it is 0; the nullif in the SQL, not this code, decides
        // whether it counts as having no key yet.
        stmt.bindLong(1, value.get_id());
        // Each of the five String columns is checked for null and bound with bindNull in that
        // case, rather than handing a null to bindString.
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
        // movieId, resourceTypeIndex, resourceChildIndex, progress, currentPosition and duration
        // are accessed as fields rather than through getters, so they must stay visible to this
        // package in MoviePlaybackProgress.
        if (value.movieId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.movieId);
        }
        // Primitive values need no null check; int fields such as resourceTypeIndex and progress
        // are widened to long by bindLong.
        stmt.bindLong(5, value.resourceTypeIndex);
        if (value.getResourceTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceTypeName());
        }
        stmt.bindLong(7, value.resourceChildIndex);
        if (value.getResourceChildName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResourceChildName());
        }
        stmt.bindLong(9, value.progress);
        stmt.bindLong(10, value.currentPosition);
        stmt.bindLong(11, value.duration);
        stmt.bindLong(12, value.getUpdateTime());
        stmt.bindLong(13, value.getCreateTime());
        stmt.bindLong(14, value.getWatchedDuration());
        stmt.bindLong(15, value.getMovieStartPosition());
        stmt.bindLong(16, value.getMovieEndPosition());
        stmt.bindLong(17, value.getPlayStartTime());
        stmt.bindLong(18, value.getPlayEndTime());
      }
    };
    // Only parameter 1 is bound, from _id. An object whose _id matches no row deletes nothing and
    // adds 0 to the returned count.
    this.__deletionAdapterOfMoviePlaybackProgress = new EntityDeletionOrUpdateAdapter<MoviePlaybackProgress>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MoviePlaybackProgress` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviePlaybackProgress value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfMoviePlaybackProgress = new EntityDeletionOrUpdateAdapter<MoviePlaybackProgress>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw instead of replacing another row. That throw
        // ends the surrounding transaction in updateItem or updateMoviePlaybackProgress without
        // committing.
        return "UPDATE OR ABORT `MoviePlaybackProgress` SET `_id` = ?,`user_id` = ?,`id_string` = ?,`movie_id` = ?,`resource_type_index` = ?,`resource_type_name` = ?,`resource_child_index` = ?,`resource_child_name` = ?,`progress` = ?,`current_position` = ?,`duration` = ?,`update_time` = ?,`create_time` = ?,`watched_duration` = ?,`movie_start_position` = ?,`movie_end_position` = ?,`play_start_time` = ?,`play_end_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviePlaybackProgress value) {
        // _id is written back with the same value the WHERE clause matches on, so an update never
        // moves a row to a different key.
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
        if (value.movieId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.movieId);
        }
        stmt.bindLong(5, value.resourceTypeIndex);
        if (value.getResourceTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceTypeName());
        }
        stmt.bindLong(7, value.resourceChildIndex);
        if (value.getResourceChildName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResourceChildName());
        }
        stmt.bindLong(9, value.progress);
        stmt.bindLong(10, value.currentPosition);
        stmt.bindLong(11, value.duration);
        stmt.bindLong(12, value.getUpdateTime());
        stmt.bindLong(13, value.getCreateTime());
        stmt.bindLong(14, value.getWatchedDuration());
        stmt.bindLong(15, value.getMovieStartPosition());
        stmt.bindLong(16, value.getMovieEndPosition());
        stmt.bindLong(17, value.getPlayStartTime());
        stmt.bindLong(18, value.getPlayEndTime());
        // Parameter 19 is the WHERE key. For an object with _id 12, parameters 1 and 19 both
        // receive 12, and only the row with _id 12 is rewritten.
        stmt.bindLong(19, value.get_id());
      }
    };
  }

  /**
   * No type converters are needed because all 18 columns map to String, int or long values that
   * the statement and cursor APIs handle directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertItem(final MoviePlaybackProgress item) {
    // Room checks here that the call does not come from a coroutine context inherited from a
    // suspending transaction running elsewhere, and throws if it does.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls the work back.
    __db.beginTransaction();
    try {
      // The new row id is not returned, and nothing here writes it into item, so an object
      // inserted with _id 0 still holds 0 afterwards. A caller that needs the stored row must read
      // it back, for example by its idString.
      __insertionAdapterOfMoviePlaybackProgress.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // The finally block closes the transaction on success and on exception alike; without a
      // prior setTransactionSuccessful the work is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteMoviePlaybackProgress(final MoviePlaybackProgress... progress) {
    __db.assertNotSuspendingTransaction();
    // Running total of rows removed across all passed objects.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per array element and sums the changed-row counts. For
      // example, three objects of which two match existing rows give 2, and an empty array gives
      // 0.
      _total +=__deletionAdapterOfMoviePlaybackProgress.handleMultiple(progress);
      __db.setTransactionSuccessful();
      // The count is returned from inside try, but endTransaction in finally runs before the
      // caller receives it, so the number reflects committed work.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(final MoviePlaybackProgress item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is discarded, so updating an object whose _id has no row
      // completes silently with nothing written.
      __updateAdapterOfMoviePlaybackProgress.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMoviePlaybackProgress(final MoviePlaybackProgress... progress) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // As in the delete path, each element is updated separately and the rows actually changed
      // are summed. The result can therefore be lower than the number of objects passed, e.g. 3
      // objects with 2 existing rows give 2.
      _total +=__updateAdapterOfMoviePlaybackProgress.handleMultiple(progress);
      // An abort on any element throws before this line, so none of the earlier updates in the
      // same batch are committed.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MoviePlaybackProgress> loadAllMoviePlaybackProgress(String userId, String movieId) {
    // A null userId or movieId is bound as NULL, and "= NULL" is never true in SQL, so such a call
    // returns an empty list rather than rows with null columns. The newest update_time comes
    // first, and rows with equal update_time have no defined order.
    final String _sql = "SELECT * FROM MoviePlaybackProgress WHERE user_id = ? AND movie_id = ? Order by update_time desc";
    // The query object comes from a shared pool sized for two arguments. It must be handed back
    // with release in finally, after the cursor is closed.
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
    // Passing false skips copying the cursor's rows up front, and passing null means no
    // cancellation signal can stop the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, so a schema missing any of the 18 names fails here instead
      // of producing half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourceTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_index");
      final int _cursorIndexOfResourceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_name");
      final int _cursorIndexOfResourceChildIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_index");
      final int _cursorIndexOfResourceChildName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_name");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfWatchedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_duration");
      final int _cursorIndexOfMovieStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_start_position");
      final int _cursorIndexOfMovieEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_end_position");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_start_time");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_end_time");
      // The list is sized to the row count up front. A query with no matching rows yields an empty
      // list, never null.
      final List<MoviePlaybackProgress> _result = new ArrayList<MoviePlaybackProgress>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while(_cursor.moveToNext()) {
        final MoviePlaybackProgress _item;
        _item = new MoviePlaybackProgress();
        final long _tmp;
        // The _id is copied as stored, so objects read here can go straight to the update or
        // delete methods, which find their row by this value.
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmpUserId;
        // A NULL string column becomes a null field; the same isNull check is repeated for every
        // String column below.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpIdString;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(_cursorIndexOfIdString);
        }
        _item.setIdString(_tmpIdString);
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _item.movieId = null;
        } else {
          _item.movieId = _cursor.getString(_cursorIndexOfMovieId);
        }
        // int and long columns are read without an isNull check, so a NULL stored in one of them
        // reads as 0.
        _item.resourceTypeIndex = _cursor.getInt(_cursorIndexOfResourceTypeIndex);
        final String _tmpResourceTypeName;
        if (_cursor.isNull(_cursorIndexOfResourceTypeName)) {
          _tmpResourceTypeName = null;
        } else {
          _tmpResourceTypeName = _cursor.getString(_cursorIndexOfResourceTypeName);
        }
        _item.setResourceTypeName(_tmpResourceTypeName);
        _item.resourceChildIndex = _cursor.getInt(_cursorIndexOfResourceChildIndex);
        final String _tmpResourceChildName;
        if (_cursor.isNull(_cursorIndexOfResourceChildName)) {
          _tmpResourceChildName = null;
        } else {
          _tmpResourceChildName = _cursor.getString(_cursorIndexOfResourceChildName);
        }
        _item.setResourceChildName(_tmpResourceChildName);
        _item.progress = _cursor.getInt(_cursorIndexOfProgress);
        // currentPosition and duration are read as long, while progress above is read with getInt.
        _item.currentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpWatchedDuration;
        _tmpWatchedDuration = _cursor.getLong(_cursorIndexOfWatchedDuration);
        _item.setWatchedDuration(_tmpWatchedDuration);
        final long _tmpMovieStartPosition;
        _tmpMovieStartPosition = _cursor.getLong(_cursorIndexOfMovieStartPosition);
        _item.setMovieStartPosition(_tmpMovieStartPosition);
        final long _tmpMovieEndPosition;
        _tmpMovieEndPosition = _cursor.getLong(_cursorIndexOfMovieEndPosition);
        _item.setMovieEndPosition(_tmpMovieEndPosition);
        final long _tmpPlayStartTime;
        _tmpPlayStartTime = _cursor.getLong(_cursorIndexOfPlayStartTime);
        _item.setPlayStartTime(_tmpPlayStartTime);
        final long _tmpPlayEndTime;
        _tmpPlayEndTime = _cursor.getLong(_cursorIndexOfPlayEndTime);
        _item.setPlayEndTime(_tmpPlayEndTime);
        // Rows are appended in cursor order, so the list keeps the descending update_time order
        // from the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement inside finally frees the cursor and
      // returns the query object to its pool even if a column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MoviePlaybackProgress loadLastMoviePlaybackProgress(String userId, String movieId) {
    // "limit 0,1" skips 0 rows and takes 1, so after sorting by update_time descending only the
    // most recently updated row for this user and movie is read. A null argument matches no row
    // and gives null.
    final String _sql = "SELECT * FROM MoviePlaybackProgress WHERE user_id = ? AND movie_id = ? Order by update_time desc limit 0,1";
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
      final int _cursorIndexOfResourceTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_index");
      final int _cursorIndexOfResourceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_name");
      final int _cursorIndexOfResourceChildIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_index");
      final int _cursorIndexOfResourceChildName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_name");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfWatchedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_duration");
      final int _cursorIndexOfMovieStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_start_position");
      final int _cursorIndexOfMovieEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_end_position");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_start_time");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_end_time");
      final MoviePlaybackProgress _result;
      // moveToFirst is false when the query found nothing. Otherwise the object is filled with the
      // same column-by-column mapping as in loadAllMoviePlaybackProgress.
      if(_cursor.moveToFirst()) {
        _result = new MoviePlaybackProgress();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpIdString;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(_cursorIndexOfIdString);
        }
        _result.setIdString(_tmpIdString);
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _result.movieId = null;
        } else {
          _result.movieId = _cursor.getString(_cursorIndexOfMovieId);
        }
        _result.resourceTypeIndex = _cursor.getInt(_cursorIndexOfResourceTypeIndex);
        final String _tmpResourceTypeName;
        if (_cursor.isNull(_cursorIndexOfResourceTypeName)) {
          _tmpResourceTypeName = null;
        } else {
          _tmpResourceTypeName = _cursor.getString(_cursorIndexOfResourceTypeName);
        }
        _result.setResourceTypeName(_tmpResourceTypeName);
        _result.resourceChildIndex = _cursor.getInt(_cursorIndexOfResourceChildIndex);
        final String _tmpResourceChildName;
        if (_cursor.isNull(_cursorIndexOfResourceChildName)) {
          _tmpResourceChildName = null;
        } else {
          _tmpResourceChildName = _cursor.getString(_cursorIndexOfResourceChildName);
        }
        _result.setResourceChildName(_tmpResourceChildName);
        _result.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.currentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpWatchedDuration;
        _tmpWatchedDuration = _cursor.getLong(_cursorIndexOfWatchedDuration);
        _result.setWatchedDuration(_tmpWatchedDuration);
        final long _tmpMovieStartPosition;
        _tmpMovieStartPosition = _cursor.getLong(_cursorIndexOfMovieStartPosition);
        _result.setMovieStartPosition(_tmpMovieStartPosition);
        final long _tmpMovieEndPosition;
        _tmpMovieEndPosition = _cursor.getLong(_cursorIndexOfMovieEndPosition);
        _result.setMovieEndPosition(_tmpMovieEndPosition);
        final long _tmpPlayStartTime;
        _tmpPlayStartTime = _cursor.getLong(_cursorIndexOfPlayStartTime);
        _result.setPlayStartTime(_tmpPlayStartTime);
        final long _tmpPlayEndTime;
        _tmpPlayEndTime = _cursor.getLong(_cursorIndexOfPlayEndTime);
        _result.setPlayEndTime(_tmpPlayEndTime);
      } else {
        // No match returns null rather than an empty object, so callers must check for null before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MoviePlaybackProgress loadMoviePlaybackProgress(String userId, String movieId,
      String resourceTypeName, String resourceChildName) {
    // The query matches on all four strings but has no ORDER BY, so if several rows share these
    // values, the one returned is whichever the database yields first. Any null argument matches
    // nothing, so a row saved with a null resource name cannot be found here.
    final String _sql = "SELECT * FROM MoviePlaybackProgress WHERE user_id = ? AND movie_id = ? And resource_type_name = ? AND resource_child_name = ? limit 0,1";
    // Four arguments are bound in the order user, movie, resource type name and resource child
    // name, matching the four placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    if (resourceTypeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceTypeName);
    }
    _argIndex = 4;
    if (resourceChildName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceChildName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfResourceTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_index");
      final int _cursorIndexOfResourceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_name");
      final int _cursorIndexOfResourceChildIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_index");
      final int _cursorIndexOfResourceChildName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_name");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfWatchedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_duration");
      final int _cursorIndexOfMovieStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_start_position");
      final int _cursorIndexOfMovieEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_end_position");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_start_time");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_end_time");
      final MoviePlaybackProgress _result;
      // Same row-to-object mapping as in loadLastMoviePlaybackProgress; the result is null when
      // nothing matched.
      if(_cursor.moveToFirst()) {
        _result = new MoviePlaybackProgress();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpIdString;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(_cursorIndexOfIdString);
        }
        _result.setIdString(_tmpIdString);
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _result.movieId = null;
        } else {
          _result.movieId = _cursor.getString(_cursorIndexOfMovieId);
        }
        _result.resourceTypeIndex = _cursor.getInt(_cursorIndexOfResourceTypeIndex);
        final String _tmpResourceTypeName;
        if (_cursor.isNull(_cursorIndexOfResourceTypeName)) {
          _tmpResourceTypeName = null;
        } else {
          _tmpResourceTypeName = _cursor.getString(_cursorIndexOfResourceTypeName);
        }
        _result.setResourceTypeName(_tmpResourceTypeName);
        _result.resourceChildIndex = _cursor.getInt(_cursorIndexOfResourceChildIndex);
        final String _tmpResourceChildName;
        if (_cursor.isNull(_cursorIndexOfResourceChildName)) {
          _tmpResourceChildName = null;
        } else {
          _tmpResourceChildName = _cursor.getString(_cursorIndexOfResourceChildName);
        }
        _result.setResourceChildName(_tmpResourceChildName);
        _result.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.currentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpWatchedDuration;
        _tmpWatchedDuration = _cursor.getLong(_cursorIndexOfWatchedDuration);
        _result.setWatchedDuration(_tmpWatchedDuration);
        final long _tmpMovieStartPosition;
        _tmpMovieStartPosition = _cursor.getLong(_cursorIndexOfMovieStartPosition);
        _result.setMovieStartPosition(_tmpMovieStartPosition);
        final long _tmpMovieEndPosition;
        _tmpMovieEndPosition = _cursor.getLong(_cursorIndexOfMovieEndPosition);
        _result.setMovieEndPosition(_tmpMovieEndPosition);
        final long _tmpPlayStartTime;
        _tmpPlayStartTime = _cursor.getLong(_cursorIndexOfPlayStartTime);
        _result.setPlayStartTime(_tmpPlayStartTime);
        final long _tmpPlayEndTime;
        _tmpPlayEndTime = _cursor.getLong(_cursorIndexOfPlayEndTime);
        _result.setPlayEndTime(_tmpPlayEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MoviePlaybackProgress loadByIdString(String idString) {
    // Finds a row by id_string alone, with no user filter, so the result may belong to any user.
    // If several rows share an id_string, the query does not fix which one is returned, and a null
    // idString returns null.
    final String _sql = "SELECT * FROM MoviePlaybackProgress WHERE id_string = ? limit 0,1";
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
      final int _cursorIndexOfResourceTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_index");
      final int _cursorIndexOfResourceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_type_name");
      final int _cursorIndexOfResourceChildIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_index");
      final int _cursorIndexOfResourceChildName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_child_name");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfWatchedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_duration");
      final int _cursorIndexOfMovieStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_start_position");
      final int _cursorIndexOfMovieEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_end_position");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_start_time");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_end_time");
      final MoviePlaybackProgress _result;
      if(_cursor.moveToFirst()) {
        _result = new MoviePlaybackProgress();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpIdString;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(_cursorIndexOfIdString);
        }
        _result.setIdString(_tmpIdString);
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _result.movieId = null;
        } else {
          _result.movieId = _cursor.getString(_cursorIndexOfMovieId);
        }
        _result.resourceTypeIndex = _cursor.getInt(_cursorIndexOfResourceTypeIndex);
        final String _tmpResourceTypeName;
        if (_cursor.isNull(_cursorIndexOfResourceTypeName)) {
          _tmpResourceTypeName = null;
        } else {
          _tmpResourceTypeName = _cursor.getString(_cursorIndexOfResourceTypeName);
        }
        _result.setResourceTypeName(_tmpResourceTypeName);
        _result.resourceChildIndex = _cursor.getInt(_cursorIndexOfResourceChildIndex);
        final String _tmpResourceChildName;
        if (_cursor.isNull(_cursorIndexOfResourceChildName)) {
          _tmpResourceChildName = null;
        } else {
          _tmpResourceChildName = _cursor.getString(_cursorIndexOfResourceChildName);
        }
        _result.setResourceChildName(_tmpResourceChildName);
        _result.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.currentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpWatchedDuration;
        _tmpWatchedDuration = _cursor.getLong(_cursorIndexOfWatchedDuration);
        _result.setWatchedDuration(_tmpWatchedDuration);
        final long _tmpMovieStartPosition;
        _tmpMovieStartPosition = _cursor.getLong(_cursorIndexOfMovieStartPosition);
        _result.setMovieStartPosition(_tmpMovieStartPosition);
        final long _tmpMovieEndPosition;
        _tmpMovieEndPosition = _cursor.getLong(_cursorIndexOfMovieEndPosition);
        _result.setMovieEndPosition(_tmpMovieEndPosition);
        final long _tmpPlayStartTime;
        _tmpPlayStartTime = _cursor.getLong(_cursorIndexOfPlayStartTime);
        _result.setPlayStartTime(_tmpPlayStartTime);
        final long _tmpPlayEndTime;
        _tmpPlayEndTime = _cursor.getLong(_cursorIndexOfPlayEndTime);
        _result.setPlayEndTime(_tmpPlayEndTime);
      } else {
        // Returning null here lets a caller tell an unknown idString apart from a stored row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
