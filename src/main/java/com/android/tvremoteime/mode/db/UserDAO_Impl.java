/*
 * Maps User objects to and from the User table on top of a RoomDatabase. saveUserLogin writes a
 * whole row through one reusable insert, and updateNickName and updatePwd change one column of the
 * rows matching a user id through shared prepared statements. getUserByUserId reads at most one
 * row back into a new User. Each write runs in its own transaction, marked successful only after
 * the statement ran, so a thrown exception rolls it back. Every statement or query acquired here
 * is released in a finally block, and every method first calls assertNotSuspendingTransaction and
 * then blocks the calling thread on the database.
 */
package com.android.tvremoteime.mode.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of UserDAO, written the way room-compiler 2.6 generates a DAO. The User
 * table has a unique index on user_id, so saveUserLogin replaces the stored row of the same user.
 */
public final class UserDAO_Impl implements UserDAO {
    /**
     * Shared by every adapter and statement below; its transactions wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the insert once in the constructor so every call to saveUserLogin reuses it.
     */
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    /**
     * Each holds one compiled UPDATE handed out by acquire; every acquire must be matched by a
     * release, otherwise later calls cannot reuse the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateNickName;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePwd;

    public UserDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a conflict on a primary key or unique constraint delete the old
                // row and insert this one instead of failing. nullif turns a bound _id of 0 into
                // NULL, so a new User is inserted without an explicit key rather than with key 0,
                // while a nonzero _id targets that exact row. The 27 columns must stay in the same
                // order as the placeholders bound below.
                return "INSERT OR REPLACE INTO `User` (`_id`,`user_id`,`token`,`area_code`,`phone`,`password`,`nick_name`,`sex`,`user_key`,`city_id`,`province_id`,`head_remote_path`,`invite_code`,`share_link`,`share_content`,`vip_level`,`super_vip_level`,`everyday_play_surplus`,`everyday_play_limit`,`everyday_cache_surplus`,`everyday_cache_limit`,`invite_count`,`invite_level_count`,`level`,`level_name`,`points`,`is_sync_success`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Placeholder numbers follow the column list: 1 is _id, 2 is user_id, and so on up
                // to 27, which is is_sync_success. Null strings are bound as NULL explicitly,
                // while the int fields are bound as longs with no null case because they cannot be
                // null.
                stmt.bindLong(1, value.get_id());
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getToken());
                }
                if (value.getAreaCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAreaCode());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPhone());
                }
                if (value.getPassword() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPassword());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNickName());
                }
                stmt.bindLong(8, value.getSex());
                if (value.getUserKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUserKey());
                }
                stmt.bindLong(10, value.getCityId());
                stmt.bindLong(11, value.getProvinceId());
                if (value.getHeadRemotePath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getHeadRemotePath());
                }
                if (value.getInviteCode() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getInviteCode());
                }
                if (value.getShareLink() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getShareLink());
                }
                if (value.getShareContent() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getShareContent());
                }
                stmt.bindLong(16, value.getVipLevel());
                stmt.bindLong(17, value.getSuperVipLevel());
                stmt.bindLong(18, value.getEverydayPlaySurplus());
                stmt.bindLong(19, value.getEverydayPlayLimit());
                stmt.bindLong(20, value.getEverydayCacheSurplus());
                stmt.bindLong(21, value.getEverydayCacheLimit());
                stmt.bindLong(22, value.getInviteCount());
                stmt.bindLong(23, value.getInviteLevelCount());
                stmt.bindLong(24, value.getLevel());
                if (value.getLevelName() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getLevelName());
                }
                stmt.bindLong(26, value.getPoints());
                stmt.bindLong(27, value.getIsSyncSuccess());
            }
        };
        this.__preparedStmtOfUpdateNickName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE User SET nick_name = ? WHERE user_id = ?";
            }
        };
        this.__preparedStmtOfUpdatePwd = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE User SET password = ? WHERE user_id = ?";
            }
        };
    }

    @Override
    public void saveUserLogin(final User user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes the insert inside the transaction. If it throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the write back. The new
            // row key is not copied into user.
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Placeholder 1 is the SET value and placeholder 2 the WHERE match, so nickName is bound before
     * userId.
     */
    @Override
    public void updateNickName(final String userId, final String nickName) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding and released only in finally, after endTransaction, so the
        // statement is returned even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNickName.acquire();
        // A null nick name is bound as NULL and clears the column. A null userId matches no row,
        // because user_id = NULL is never true, so the call then changes nothing.
        if (nickName == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, nickName);
        }
        if (userId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, userId);
        }
        __db.beginTransaction();
        try {
            // The affected row count is discarded, so an unknown user id is not reported; every
            // row whose user_id matches is changed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateNickName.release(_stmt);
        }
    }

    @Override
    public void updatePwd(final String userId, final String password) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePwd.acquire();
        // Same binding order as updateNickName: the new password takes placeholder 1 and userId
        // takes placeholder 2. Swapping them would write the user id into password for rows whose
        // user_id equals the password.
        if (password == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, password);
        }
        if (userId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, userId);
        }
        __db.beginTransaction();
        try {
            // No row count is checked, so a user id with no stored row leaves the table as it was
            // without any error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePwd.release(_stmt);
        }
    }

    @Override
    public User getUserByUserId(final String userId) {
        // limit 0,1 skips no rows and returns at most one, so the first matching row is used.
        // There is no ORDER BY, so if several rows shared a user id, which one is returned is not
        // fixed.
        final String _sql = "SELECT * FROM User WHERE user_id = ? limit 0,1";
        // Takes a query object from Room's shared pool, sized for one argument. It must be
        // released, which the finally block does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading, so the mapping does not
            // depend on the column order of SELECT *; a missing column makes getColumnIndexOrThrow
            // throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "area_code");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            final int _cursorIndexOfProvinceId = CursorUtil.getColumnIndexOrThrow(_cursor, "province_id");
            final int _cursorIndexOfHeadRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "head_remote_path");
            final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_code");
            final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
            final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "share_content");
            final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_level");
            final int _cursorIndexOfSuperVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "super_vip_level");
            final int _cursorIndexOfEverydayPlaySurplus = CursorUtil.getColumnIndexOrThrow(_cursor, "everyday_play_surplus");
            final int _cursorIndexOfEverydayPlayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "everyday_play_limit");
            final int _cursorIndexOfEverydayCacheSurplus = CursorUtil.getColumnIndexOrThrow(_cursor, "everyday_cache_surplus");
            final int _cursorIndexOfEverydayCacheLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "everyday_cache_limit");
            final int _cursorIndexOfInviteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_count");
            final int _cursorIndexOfInviteLevelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_level_count");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfIsSyncSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_success");
            final User _result;
            // When no row matches, the cursor cannot move to a first row and the method returns
            // null instead of an empty User.
            if (_cursor.moveToFirst()) {
                _result = new User();
                _result.set_id(_cursor.getLong(_cursorIndexOfId));
                _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
                _result.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
                _result.setAreaCode(_cursor.isNull(_cursorIndexOfAreaCode) ? null : _cursor.getString(_cursorIndexOfAreaCode));
                _result.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
                _result.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                _result.setNickName(_cursor.isNull(_cursorIndexOfNickName) ? null : _cursor.getString(_cursorIndexOfNickName));
                // Numeric columns are read with getInt or getLong without the isNull check the
                // strings get, so a stored NULL here is not turned into a Java null.
                _result.setSex(_cursor.getInt(_cursorIndexOfSex));
                _result.setUserKey(_cursor.isNull(_cursorIndexOfUserKey) ? null : _cursor.getString(_cursorIndexOfUserKey));
                _result.setCityId(_cursor.getInt(_cursorIndexOfCityId));
                _result.setProvinceId(_cursor.getInt(_cursorIndexOfProvinceId));
                _result.setHeadRemotePath(_cursor.isNull(_cursorIndexOfHeadRemotePath) ? null : _cursor.getString(_cursorIndexOfHeadRemotePath));
                _result.setInviteCode(_cursor.isNull(_cursorIndexOfInviteCode) ? null : _cursor.getString(_cursorIndexOfInviteCode));
                _result.setShareLink(_cursor.isNull(_cursorIndexOfShareLink) ? null : _cursor.getString(_cursorIndexOfShareLink));
                _result.setShareContent(_cursor.isNull(_cursorIndexOfShareContent) ? null : _cursor.getString(_cursorIndexOfShareContent));
                _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
                _result.setSuperVipLevel(_cursor.getInt(_cursorIndexOfSuperVipLevel));
                _result.setEverydayPlaySurplus(_cursor.getInt(_cursorIndexOfEverydayPlaySurplus));
                _result.setEverydayPlayLimit(_cursor.getInt(_cursorIndexOfEverydayPlayLimit));
                _result.setEverydayCacheSurplus(_cursor.getInt(_cursorIndexOfEverydayCacheSurplus));
                _result.setEverydayCacheLimit(_cursor.getInt(_cursorIndexOfEverydayCacheLimit));
                _result.setInviteCount(_cursor.getInt(_cursorIndexOfInviteCount));
                _result.setInviteLevelCount(_cursor.getInt(_cursorIndexOfInviteLevelCount));
                _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                _result.setLevelName(_cursor.isNull(_cursorIndexOfLevelName) ? null : _cursor.getString(_cursorIndexOfLevelName));
                _result.setPoints(_cursor.getInt(_cursorIndexOfPoints));
                _result.setIsSyncSuccess(_cursor.getInt(_cursorIndexOfIsSyncSuccess));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool; both steps run even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, since every column maps to a String, int or long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
