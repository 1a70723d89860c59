/*
 * Stores and reads Movie rows in the Movie table through a RoomDatabase. Four writes each run in
 * their own transaction: insert, delete and update of a whole Movie, and moving every row of one
 * user id to another. Three read methods run a query, map every cursor row into a new Movie and
 * return a list, which is empty rather than null when nothing matches. Insert, delete and update
 * use adapters that compile their statement once, and the user id move uses a shared UPDATE
 * acquired and released around each call. Delete and update find their row by _id alone.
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

import com.android.tvremoteime.mode.db.Movie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MovieDAO, written the way room-compiler 2.6 generates a DAO. Only the
 * columns of Movie are read and written; its cache manager list state is not stored.
 */
public final class MovieDAO_Impl implements MovieDAO {
    /**
     * Every adapter, statement and query below runs against this database and its transactions.
     */
    private final RoomDatabase __db;

    /**
     * The adapters and the shared statement are built once in the constructor and reused for every
     * call.
     */
    private final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;

    private final EntityDeletionOrUpdateAdapter<Movie> __deletionAdapterOfMovie;

    private final EntityDeletionOrUpdateAdapter<Movie> __updateAdapterOfMovie;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMovieUserIdByUserId;

    public MovieDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a primary key or unique constraint be
                // deleted and replaced instead of failing the insert. nullif stores a bound _id of
                // 0 as NULL, so a new Movie is inserted without an explicit key, while a nonzero
                // _id replaces the row with that key.
                return "INSERT OR REPLACE INTO `Movie` (`_id`,`user_id`,`movie_id`,`name`,`pic`,`director`,`share_content`,`expiration_time`,`is_have_cached`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Movie value) {
                // Binding order follows the column list: 1 is _id, 2 is user_id, 3 is movie_id,
                // and so on through 10, which is update_time. Null strings become NULL;
                // expiration_time and update_time are longs and is_have_cached is an int, all
                // bound without a null case.
                stmt.bindLong(1, value.get_id());
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getMovieId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMovieId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getPic() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPic());
                }
                if (value.getDirector() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDirector());
                }
                if (value.getShareContent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getShareContent());
                }
                stmt.bindLong(8, value.getExpirationTime());
                stmt.bindLong(9, value.getIsHaveCached());
                stmt.bindLong(10, value.getUpdateTime());
            }
        };
        this.__deletionAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
            @Override
            public String createQuery() {
                // Only _id identifies the row; the other fields of the Movie passed in play no
                // part. It must therefore carry the key of a stored row, such as one returned by a
                // load method, and a key no row has deletes nothing and raises no error.
                return "DELETE FROM `Movie` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Movie value) {
                stmt.bindLong(1, value.get_id());
            }
        };
        this.__updateAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose _id matches, including _id itself with
                // the same value. OR ABORT makes a constraint violation stop the statement with an
                // exception, which then rolls back the transaction in updateMovie.
                return "UPDATE OR ABORT `Movie` SET `_id` = ?,`user_id` = ?,`movie_id` = ?,`name` = ?,`pic` = ?,`director` = ?,`share_content` = ?,`expiration_time` = ?,`is_have_cached` = ?,`update_time` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Movie value) {
                // The 11 placeholders are the ten SET values in column order plus the WHERE key,
                // so _id is bound twice, first and last.
                stmt.bindLong(1, value.get_id());
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getMovieId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMovieId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getPic() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPic());
                }
                if (value.getDirector() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDirector());
                }
                if (value.getShareContent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getShareContent());
                }
                stmt.bindLong(8, value.getExpirationTime());
                stmt.bindLong(9, value.getIsHaveCached());
                stmt.bindLong(10, value.getUpdateTime());
                stmt.bindLong(11, value.get_id());
            }
        };
        this.__preparedStmtOfUpdateMovieUserIdByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Moves rows from one user id to another: placeholder 1 is the new value and
                // placeholder 2 is the one to match.
                return "UPDATE Movie SET user_id = ? WHERE user_id = ?";
            }
        };
    }

    @Override
    public void insertMovie(final Movie review) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The key the database assigns is not copied back into the Movie. A new object
            // therefore keeps _id 0, and passing it to deleteMovie or updateMovie would target key
            // 0 rather than the new row until it is reloaded.
            __insertionAdapterOfMovie.insert(review);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMovie(final Movie review) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is discarded here;
            // setTransactionSuccessful runs only if the delete did not throw.
            __deletionAdapterOfMovie.handle(review);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateMovie(final Movie review) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If no row has the Movie's _id, zero rows change and no error is raised, so updating
            // an unsaved Movie does not insert it.
            __updateAdapterOfMovie.handle(review);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Placeholder 1 is the SET value and placeholder 2 the WHERE match, so userId is bound before
     * oldUserId.
     */
    @Override
    public void updateMovieUserIdByUserId(final String oldUserId, final String userId) {
        // Example: oldUserId "guest" and userId "u42" change every Movie with user_id "guest" to
        // "u42" in one statement and one transaction. A null oldUserId matches nothing, since
        // user_id = NULL is never true, while a null userId sets the column to NULL on the matched
        // rows.
        __db.assertNotSuspendingTransaction();
        // Acquired before binding and released in finally, after endTransaction, so the compiled
        // statement is returned even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMovieUserIdByUserId.acquire();
        if (userId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userId);
        }
        if (oldUserId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, oldUserId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMovieUserIdByUserId.release(_stmt);
        }
    }

    @Override
    public List<Movie> loadMovies() {
        // Reads the whole table with no filter and no ORDER BY, so the order of the returned rows
        // is not fixed.
        final String _sql = "SELECT * FROM Movie";
        // Zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the mapping does not rely on the column order of
            // SELECT *; getColumnIndexOrThrow throws if one is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "share_content");
            final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
            final int _cursorIndexOfIsHaveCached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_have_cached");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Movie _item = new Movie();
                _item.set_id(_cursor.getLong(_cursorIndexOfId));
                _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
                _item.setMovieId(_cursor.isNull(_cursorIndexOfMovieId) ? null : _cursor.getString(_cursorIndexOfMovieId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setPic(_cursor.isNull(_cursorIndexOfPic) ? null : _cursor.getString(_cursorIndexOfPic));
                _item.setDirector(_cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector));
                _item.setShareContent(_cursor.isNull(_cursorIndexOfShareContent) ? null : _cursor.getString(_cursorIndexOfShareContent));
                // Times are read as longs and the flag as an int, without the isNull check the
                // strings get.
                _item.setExpirationTime(_cursor.getLong(_cursorIndexOfExpirationTime));
                _item.setIsHaveCached(_cursor.getInt(_cursorIndexOfIsHaveCached));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally frees both even if a
            // row fails to map.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Movie> loadMoviesByUserIdAndIsHaveCached(final String userId, final int isHaveCached) {
        // Rows come back with the largest update_time first; for example, values 100, 300 and 200
        // are returned as 300, 200, 100. Both conditions must hold, and a null userId returns an
        // empty list.
        final String _sql = "SELECT * FROM Movie WHERE user_id = ? and is_have_cached = ? ORDER BY update_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // The int flag is bound as a long and compared exactly, so only rows storing that same
        // number match.
        _statement.bindLong(2, isHaveCached);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "share_content");
            final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
            final int _cursorIndexOfIsHaveCached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_have_cached");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Movie _item = new Movie();
                _item.set_id(_cursor.getLong(_cursorIndexOfId));
                _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
                _item.setMovieId(_cursor.isNull(_cursorIndexOfMovieId) ? null : _cursor.getString(_cursorIndexOfMovieId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setPic(_cursor.isNull(_cursorIndexOfPic) ? null : _cursor.getString(_cursorIndexOfPic));
                _item.setDirector(_cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector));
                _item.setShareContent(_cursor.isNull(_cursorIndexOfShareContent) ? null : _cursor.getString(_cursorIndexOfShareContent));
                _item.setExpirationTime(_cursor.getLong(_cursorIndexOfExpirationTime));
                _item.setIsHaveCached(_cursor.getInt(_cursorIndexOfIsHaveCached));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Movie> loadMoviesByUserIdAndMovieId(final String userId, final String movieId) {
        // No LIMIT or ORDER BY is applied, so every row with this pair is returned in no fixed
        // order, and an empty list comes back when none match.
        final String _sql = "SELECT * FROM Movie WHERE user_id = ? and movie_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (movieId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, movieId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "share_content");
            final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
            final int _cursorIndexOfIsHaveCached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_have_cached");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
            // moveToNext starts from the position before the first row, so each row is visited
            // exactly once.
            while (_cursor.moveToNext()) {
                final Movie _item = new Movie();
                _item.set_id(_cursor.getLong(_cursorIndexOfId));
                _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
                _item.setMovieId(_cursor.isNull(_cursorIndexOfMovieId) ? null : _cursor.getString(_cursorIndexOfMovieId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setPic(_cursor.isNull(_cursorIndexOfPic) ? null : _cursor.getString(_cursorIndexOfPic));
                _item.setDirector(_cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector));
                _item.setShareContent(_cursor.isNull(_cursorIndexOfShareContent) ? null : _cursor.getString(_cursorIndexOfShareContent));
                _item.setExpirationTime(_cursor.getLong(_cursorIndexOfExpirationTime));
                _item.setIsHaveCached(_cursor.getInt(_cursorIndexOfIsHaveCached));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * An empty list, because Movie's columns are all strings, ints and longs and need no type
     * converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
