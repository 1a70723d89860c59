/*
 * Implements TVCategoryDao for the tv_category table of a Room database. The constructor builds
 * insert, update and delete adapters bound to one database. Each write method wraps its adapter
 * call in a transaction that is committed only if the call returns normally. loadTVCategorys reads
 * every row ordered by sort and maps cursor columns to TVCategory fields by position.
 */
package com.android.tvremoteime.mode.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TVCategoryDao_Impl implements TVCategoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TVCategory> __insertionAdapterOfTVCategory;

    private final EntityDeletionOrUpdateAdapter<TVCategory> __deletionAdapterOfTVCategory;

    private final EntityDeletionOrUpdateAdapter<TVCategory> __updateAdapterOfTVCategory;

    public TVCategoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTVCategory = new EntityInsertionAdapter<TVCategory>(__db) {
            public String createQuery() {
                // nullif binds a zero _id as NULL, and OR REPLACE replaces a row that clashes on a
                // unique key. Only these seven columns are stored, so tvChannels, the select and
                // focus flags and showType are not saved.
                return "INSERT OR REPLACE INTO `tv_category` (`_id`,`id_string`,`category_id`,`name`,`sort`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, TVCategory value) {
                stmt.bindLong(1, value.get_id());
                if (value.getIdString() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIdString());
                }
                stmt.bindLong(3, value.getCategoryId());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindLong(5, value.getSort());
                stmt.bindLong(6, value.getUpdateTime());
                stmt.bindLong(7, value.getCreateTime());
            }
        };
        this.__deletionAdapterOfTVCategory = new EntityDeletionOrUpdateAdapter<TVCategory>(__db) {
            public String createQuery() {
                // Only _id is used to find the row to delete.
                return "DELETE FROM `tv_category` WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, TVCategory value) {
                stmt.bindLong(1, value.get_id());
            }
        };
        this.__updateAdapterOfTVCategory = new EntityDeletionOrUpdateAdapter<TVCategory>(__db) {
            public String createQuery() {
                // The row is matched by _id (parameter 8), and _id is set to that same value. OR
                // ABORT aborts the statement on a constraint clash.
                return "UPDATE OR ABORT `tv_category` SET `_id` = ?,`id_string` = ?,`category_id` = ?,`name` = ?,`sort` = ?,`update_time` = ?,`create_time` = ? WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, TVCategory value) {
                stmt.bindLong(1, value.get_id());
                if (value.getIdString() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIdString());
                }
                stmt.bindLong(3, value.getCategoryId());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindLong(5, value.getSort());
                stmt.bindLong(6, value.getUpdateTime());
                stmt.bindLong(7, value.getCreateTime());
                stmt.bindLong(8, value.get_id());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
     * the insert back.
     */
    public void insertTVCategory(TVCategory tvcategory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTVCategory.insert(tvcategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void updateTVCategory(TVCategory tmodelList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A category whose _id has no stored row is left alone with no error, and the
            // changed-row count from handle is discarded.
            this.__updateAdapterOfTVCategory.handle(tmodelList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteTVCategory(TVCategory tmodelList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfTVCategory.handle(tmodelList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public List<TVCategory> loadTVCategorys() {
        // The columns are aliased in a fixed order, and the loop below reads them by positions 0
        // to 6. Moving a column here without changing those indexes would put values into the
        // wrong fields.
        String _sql = "SELECT `tv_category`.`_id` AS `_id`, `tv_category`.`id_string` AS `id_string`, `tv_category`.`category_id` AS `category_id`, `tv_category`.`name` AS `name`, `tv_category`.`sort` AS `sort`, `tv_category`.`update_time` AS `update_time`, `tv_category`.`create_time` AS `create_time` FROM tv_category order by sort asc";
        // The 0 is the placeholder count, so nothing is bound before the query runs.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Rows arrive in ascending sort order, and rows with equal sort values have no fixed
            // order.
            List<TVCategory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The stored idString replaces the one the constructor generated. tvChannels stays
                // null and showType stays Category.
                TVCategory item = new TVCategory();
                item.set_id(_cursor.getLong(0));
                item.setIdString(_cursor.isNull(1) ? null : _cursor.getString(1));
                item.setCategoryId(_cursor.getInt(2));
                item.setName(_cursor.isNull(3) ? null : _cursor.getString(3));
                item.setSort(_cursor.getInt(4));
                item.setUpdateTime(_cursor.getLong(5));
                item.setCreateTime(_cursor.getLong(6));
                _result.add(item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
