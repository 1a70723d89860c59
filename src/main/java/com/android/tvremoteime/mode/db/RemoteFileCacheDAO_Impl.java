/*
 * Stores and looks up RemoteFileCache rows through a Room database. The constructor prepares
 * insert, delete-by-_id and update adapters whose bind methods fill parameters in the same order
 * as the columns in their SQL. insert, delete and update each run their adapter inside one
 * transaction that commits only when no exception escapes. queryRemoteFileCache binds owner and
 * address to a pooled query, copies the first matching row into a new RemoteFileCache, and always
 * closes the cursor and releases the query.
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
 * Each instance is tied to one RoomDatabase and keeps no state between calls apart from its
 * adapters.
 */
public final class RemoteFileCacheDAO_Impl implements RemoteFileCacheDAO {

    /**
     * Every write opens its transaction on this database, and the lookup runs its query through
     * it.
     */
    private final RoomDatabase __db;
    /**
     * Writes caches with INSERT OR REPLACE and returns their row ids.
     */
    private final EntityInsertionAdapter<RemoteFileCache> __insertionAdapterOfRemoteFileCache;
    /**
     * Removes rows chosen by _id alone.
     */
    private final EntityDeletionOrUpdateAdapter<RemoteFileCache> __deletionAdapterOfRemoteFileCache;
    /**
     * Rewrites every column of the row whose _id equals the cache's _id.
     */
    private final EntityDeletionOrUpdateAdapter<RemoteFileCache> __updateAdapterOfRemoteFileCache;

    /**
     * The adapters hold only SQL text and bind logic, so construction runs no SQL.
     */
    public RemoteFileCacheDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRemoteFileCache = new EntityInsertionAdapter<RemoteFileCache>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a NULL key for a cache whose _id is still 0, so the database
                // assigns one. OR REPLACE swaps out any row that would break a uniqueness
                // constraint instead of failing.
                return "INSERT OR REPLACE INTO `RemoteFileCache` (`_id`,`ownerId`,`address`,`localPath`,`sha256`,`cosPath`,`remoteId`,`name`,`extension`,`bucket`,`size`,`updateTime`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteFileCache cache) {
                // Parameters follow the column list: 1 is _id, 2 ownerId, 3 address, through 10
                // bucket, then 11 size, 12 updateTime and 13 createTime. Each nullable string is
                // bound with bindNull when absent.
                statement.bindLong(1, cache.get_id());
                if (cache.getOwnerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cache.getOwnerId());
                }

                if (cache.getAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cache.getAddress());
                }

                if (cache.getLocalPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, cache.getLocalPath());
                }

                if (cache.getSha256() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, cache.getSha256());
                }

                if (cache.getCosPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, cache.getCosPath());
                }

                if (cache.getRemoteId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, cache.getRemoteId());
                }

                if (cache.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, cache.getName());
                }

                if (cache.getExtension() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, cache.getExtension());
                }

                if (cache.getBucket() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, cache.getBucket());
                }

                // size and the two timestamps are longs and are bound without a null check.
                statement.bindLong(11, cache.getSize());
                statement.bindLong(12, cache.getUpdateTime());
                statement.bindLong(13, cache.getCreateTime());
            }
        };
        this.__deletionAdapterOfRemoteFileCache = new EntityDeletionOrUpdateAdapter<RemoteFileCache>(database) {
            @Override
            public String createQuery() {
                // Only _id decides which row goes, so the other fields of the given cache are
                // ignored.
                return "DELETE FROM `RemoteFileCache` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteFileCache cache) {
                statement.bindLong(1, cache.get_id());
            }
        };
        this.__updateAdapterOfRemoteFileCache = new EntityDeletionOrUpdateAdapter<RemoteFileCache>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a uniqueness conflict caused by this update deletes the other,
                // conflicting row instead of aborting, which is unlike the PlaybackRecord update.
                // _id is set to the same value it is matched on.
                return "UPDATE OR REPLACE `RemoteFileCache` SET `_id` = ?,`ownerId` = ?,`address` = ?,`localPath` = ?,`sha256` = ?,`cosPath` = ?,`remoteId` = ?,`name` = ?,`extension` = ?,`bucket` = ?,`size` = ?,`updateTime` = ?,`createTime` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteFileCache cache) {
                statement.bindLong(1, cache.get_id());
                if (cache.getOwnerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cache.getOwnerId());
                }

                if (cache.getAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cache.getAddress());
                }

                if (cache.getLocalPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, cache.getLocalPath());
                }

                if (cache.getSha256() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, cache.getSha256());
                }

                if (cache.getCosPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, cache.getCosPath());
                }

                if (cache.getRemoteId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, cache.getRemoteId());
                }

                if (cache.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, cache.getName());
                }

                if (cache.getExtension() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, cache.getExtension());
                }

                if (cache.getBucket() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, cache.getBucket());
                }

                statement.bindLong(11, cache.getSize());
                statement.bindLong(12, cache.getUpdateTime());
                statement.bindLong(13, cache.getCreateTime());
                // Parameter 14 fills the WHERE clause with the same _id written in parameter 1.
                statement.bindLong(14, cache.get_id());
            }
        };
    }

    /**
     * Returns an empty list: every field maps directly to a string or long column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes all given caches in one transaction and returns the total rows removed. For example,
     * two caches whose rows both exist give 2, and an empty array gives 0. If any delete throws,
     * all of them roll back.
     */
    @Override
    public int delete(RemoteFileCache... caches) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        int count;
        try {
            count = this.__deletionAdapterOfRemoteFileCache.handleMultiple(caches) + 0;
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return count;
    }

    /**
     * Inserts all caches in one transaction and returns one row id per cache in argument order. An
     * empty array returns an empty list.
     */
    @Override
    public List<Long> insert(RemoteFileCache... caches) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        List<Long> ids;
        try {
            ids = this.__insertionAdapterOfRemoteFileCache.insertAndReturnIdsList(caches);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return ids;
    }

    /**
     * Returns the first row whose ownerId and address both equal the arguments, or null if there
     * is none. A null argument matches nothing, since equality with NULL is never true. With no
     * ORDER BY, which of several matching rows comes first is not fixed.
     */
    @Override
    public RemoteFileCache queryRemoteFileCache(String ownerId, String address) {
        // The 2 is the number of placeholders: 1 for ownerId and 2 for address. The query comes
        // from a pool and is released in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RemoteFileCache WHERE ownerId = ? And address = ?", 2);
        if (ownerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ownerId);
        }

        if (address == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, address);
        }

        this.__db.assertNotSuspendingTransaction();
        // false passes the cursor back without copying it first. null means the query has no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        RemoteFileCache cache;
        try {
            // Indexes are resolved by column name. A missing column throws here, before any row is
            // read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int sha256Index = CursorUtil.getColumnIndexOrThrow(cursor, "sha256");
            int cosPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cosPath");
            int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remoteId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            int bucketIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            if (cursor.moveToFirst()) {
                cache = new RemoteFileCache();
                cache.set_id(cursor.getLong(idIndex));
                // One variable is reused for each text column: it is set to null for a stored
                // NULL, otherwise to the string, and then handed to the matching setter.
                String value;
                if (cursor.isNull(ownerIdIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(ownerIdIndex);
                }

                cache.setOwnerId(value);
                if (cursor.isNull(addressIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(addressIndex);
                }

                cache.setAddress(value);
                if (cursor.isNull(localPathIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(localPathIndex);
                }

                cache.setLocalPath(value);
                if (cursor.isNull(sha256Index)) {
                    value = null;
                } else {
                    value = cursor.getString(sha256Index);
                }

                cache.setSha256(value);
                if (cursor.isNull(cosPathIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(cosPathIndex);
                }

                cache.setCosPath(value);
                if (cursor.isNull(remoteIdIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(remoteIdIndex);
                }

                cache.setRemoteId(value);
                if (cursor.isNull(nameIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(nameIndex);
                }

                cache.setName(value);
                if (cursor.isNull(extensionIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(extensionIndex);
                }

                cache.setExtension(value);
                if (cursor.isNull(bucketIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(bucketIndex);
                }

                cache.setBucket(value);
                // Numeric columns are read as longs, matching how the bind methods wrote them.
                cache.setSize(cursor.getLong(sizeIndex));
                cache.setUpdateTime(cursor.getLong(updateTimeIndex));
                cache.setCreateTime(cursor.getLong(createTimeIndex));
            } else {
                cache = null;
            }
        } finally {
            // Runs even if a column lookup throws, so the cursor is closed and the pooled query
            // returned in every case.
            cursor.close();
            query.release();
        }

        return cache;
    }

    /**
     * Rewrites every given cache by _id in one transaction. The row count from handleMultiple is
     * dropped, so a cache with no matching row is skipped without any error.
     */
    @Override
    public void update(RemoteFileCache... caches) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfRemoteFileCache.handleMultiple(caches);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }
}
