/*
 * Defines the app's Room database at schema version 7, with fourteen entity tables.
 * createOpenHelper wraps a RoomOpenHelper delegate, which can create or drop every table and check
 * the stored identity hash, in the SQLite open helper made by the configured factory. onOpen keeps
 * the opened database and starts the invalidation tracker over the same fourteen tables. Each DAO
 * getter creates its implementation on first use under double-checked locking, so all callers
 * share one DAO per type. clearAllTables empties every table in one transaction.
 */
package com.android.tvremoteime.mode.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.android.tvremoteime.mode.db.dao.HomeMovieChildItemDao;
import com.android.tvremoteime.mode.db.dao.HomeMovieChildItemDao_Impl;
import com.android.tvremoteime.mode.db.dao.HomeMovieItemDao;
import com.android.tvremoteime.mode.db.dao.HomeMovieItemDao_Impl;
import com.android.tvremoteime.mode.db.dao.MovieCacheDetailDAO;
import com.android.tvremoteime.mode.db.dao.MovieCacheDetailDAO_Impl;
import com.android.tvremoteime.mode.db.dao.MovieDAO;
import com.android.tvremoteime.mode.db.dao.MovieDAO_Impl;

import java.util.HashMap;

/**
 * Written the way room-compiler 2.6 generates a database; Room.databaseBuilder finds it by its
 * name. Schema version 7, the version the migrations in TVLookDatabase lead to.
 */
public final class TVLookDatabase_Impl extends TVLookDatabase {

    /**
     * Each field is null until its getter first runs; volatile ensures a thread that reads a
     * non-null value sees a fully constructed DAO.
     */
    private volatile UserDAO _userDAO;
    private volatile MovieDAO _movieDAO;
    private volatile PlaybackRecordDAO _playbackRecordDAO;
    private volatile RemoteFileCacheDAO _remoteFileCacheDAO;
    private volatile HomeMovieItemDao _homeMovieItemDao;
    private volatile HomeMovieChildItemDao _homeMovieChildItemDao;
    private volatile SearchHistoryDAO _searchHistoryDAO;
    private volatile MovieCacheDetailDAO _movieCacheDetailDAO;
    private volatile LocalLogErrorCacheDAO _localLogErrorCacheDAO;
    private volatile TVCategoryDao _tVCategoryDao;
    private volatile TVChannelDao _tVChannelDao;
    private volatile LocalChannelItemDataDAO _localChannelItemDataDAO;
    private volatile MoviePlaybackProgressDAO _moviePlaybackProgressDAO;
    private volatile CollectionRecordDAO _collectionRecordDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares version 7 with the database's stored version to decide between
        // creating, migrating or dropping. The two strings passed after this delegate must equal
        // the identity hash stored in room_master_table; if they differ, Room refuses to open the
        // file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes this safe to run against a file that already has tables, and
                // it leaves their columns unchanged. Column names here must match the ones the
                // DAOs bind and read, for example the six LocalLogErrorCache columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `token` TEXT, `area_code` TEXT, `phone` TEXT, `password` TEXT, `nick_name` TEXT, `sex` INTEGER NOT NULL, `user_key` TEXT, `city_id` INTEGER NOT NULL, `province_id` INTEGER NOT NULL, `head_remote_path` TEXT, `invite_code` TEXT, `share_link` TEXT, `share_content` TEXT, `vip_level` INTEGER NOT NULL, `super_vip_level` INTEGER NOT NULL, `everyday_play_surplus` INTEGER NOT NULL, `everyday_play_limit` INTEGER NOT NULL, `everyday_cache_surplus` INTEGER NOT NULL, `everyday_cache_limit` INTEGER NOT NULL, `invite_count` INTEGER NOT NULL, `invite_level_count` INTEGER NOT NULL, `level` INTEGER NOT NULL, `level_name` TEXT, `points` INTEGER NOT NULL, `is_sync_success` INTEGER NOT NULL)");
                // The unique index allows only one User row per user_id; another row with an equal
                // user_id either fails or replaces, depending on the DAO's conflict strategy.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_user_id` ON `User` (`user_id`)");
                // Movie's columns are snake_case, such as movie_id and is_have_cached, while the
                // entity fields are camelCase, so the Movie DAO must translate between them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Movie` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `movie_id` TEXT, `name` TEXT, `pic` TEXT, `director` TEXT, `share_content` TEXT, `expiration_time` INTEGER NOT NULL, `is_have_cached` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PlaybackRecord` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `id_string` TEXT, `station_number` TEXT, `icon` TEXT, `name` TEXT, `level` INTEGER NOT NULL, `play_time` INTEGER NOT NULL, `playbackType` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteFileCache` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT, `address` TEXT, `localPath` TEXT, `sha256` TEXT, `cosPath` TEXT, `remoteId` TEXT, `name` TEXT, `extension` TEXT, `bucket` TEXT, `size` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `home_movie_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_string` TEXT, `category` TEXT, `title` TEXT, `type` TEXT, `option_category` TEXT, `option_type` TEXT, `option_area` TEXT, `option_year` TEXT, `option_sort` TEXT, `position` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `home_movie_child_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_string` TEXT, `ad_id` TEXT, `parent_id` TEXT, `parent_title` TEXT, `parent_type` TEXT, `parent_category` TEXT, `parent_position` INTEGER NOT NULL, `parent_option_category` TEXT, `parent_option_type` TEXT, `parent_option_area` TEXT, `parent_option_year` TEXT, `parent_option_sort` TEXT, `title` TEXT, `type` TEXT, `position` INTEGER NOT NULL, `movie_id` TEXT, `pic` TEXT, `name` TEXT, `score` TEXT, `img_url` TEXT, `open_url` TEXT, `ad_in_list_type` TEXT, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `tv_number` INTEGER NOT NULL, `serialize_status` INTEGER NOT NULL, `is_update_episode` INTEGER NOT NULL, `movie_category_type` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `id_string` TEXT, `source_type` INTEGER NOT NULL, `search_key` TEXT, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `movie_cache_detail` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `id_string` TEXT, `movie_id` TEXT, `resources_type` TEXT, `resources_type_name` TEXT, `resources_type_index` INTEGER NOT NULL, `action` TEXT, `name` TEXT, `name_index` INTEGER NOT NULL, `address` TEXT, `time_out` INTEGER NOT NULL, `play_type` TEXT, `cache_status` INTEGER NOT NULL, `local_file_path` TEXT, `aria_download_id` TEXT, `file_size` INTEGER NOT NULL, `resources_is_vip_type` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
                // These columns and their order match the insert in LocalLogErrorCacheDAO_Impl.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalLogErrorCache` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT, `title` TEXT, `content` TEXT, `appVersionName` TEXT, `updateTime` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tv_category` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_string` TEXT, `category_id` INTEGER NOT NULL, `name` TEXT, `sort` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tv_channel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `sort` INTEGER NOT NULL, `icon` TEXT, `source` TEXT, `source_index` INTEGER NOT NULL, `share_content` TEXT, `level` INTEGER NOT NULL, `stationNumber` TEXT, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
                // This table has only the id column, which LocalChannelItemDataDAO_Impl inserts
                // through nullif(?, 0).
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalChannelItemData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MoviePlaybackProgress` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `id_string` TEXT, `movie_id` TEXT, `resource_type_index` INTEGER NOT NULL, `resource_type_name` TEXT, `resource_child_index` INTEGER NOT NULL, `resource_child_name` TEXT, `progress` INTEGER NOT NULL, `current_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `watched_duration` INTEGER NOT NULL, `movie_start_position` INTEGER NOT NULL, `movie_end_position` INTEGER NOT NULL, `play_start_time` INTEGER NOT NULL, `play_end_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionRecord` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stationNumber` TEXT, `playUrl` TEXT, `channelName` TEXT, `channelInfo` TEXT, `userId` TEXT, `playTime` INTEGER NOT NULL, `channelIcon` TEXT, `collectionTime` INTEGER NOT NULL, `level` INTEGER NOT NULL, `collectionType` INTEGER NOT NULL, `movieDetail` TEXT, `yjm3u8Urls` TEXT, `yjyunUrls` TEXT)");
                // room_master_table holds the identity hash that is checked on each open. It is
                // not among the tables listed for dropping, clearing or tracking.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE at the fixed id 42 keeps exactly one hash row. A schema change
                // here needs this value and the two constructor strings changed together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93c075f17920a6556cc3851b3289640e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the same fourteen tables that createAllTables creates. Room calls this on
                // a destructive migration, and after it the tables are recreated empty.
                db.execSQL("DROP TABLE IF EXISTS `User`");
                db.execSQL("DROP TABLE IF EXISTS `Movie`");
                db.execSQL("DROP TABLE IF EXISTS `PlaybackRecord`");
                db.execSQL("DROP TABLE IF EXISTS `RemoteFileCache`");
                db.execSQL("DROP TABLE IF EXISTS `home_movie_item`");
                db.execSQL("DROP TABLE IF EXISTS `home_movie_child_item`");
                db.execSQL("DROP TABLE IF EXISTS `search_history`");
                db.execSQL("DROP TABLE IF EXISTS `movie_cache_detail`");
                db.execSQL("DROP TABLE IF EXISTS `LocalLogErrorCache`");
                db.execSQL("DROP TABLE IF EXISTS `tv_category`");
                db.execSQL("DROP TABLE IF EXISTS `tv_channel`");
                db.execSQL("DROP TABLE IF EXISTS `LocalChannelItemData`");
                db.execSQL("DROP TABLE IF EXISTS `MoviePlaybackProgress`");
                db.execSQL("DROP TABLE IF EXISTS `CollectionRecord`");
            }

            // Nothing extra runs after the tables are first created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored first so that RoomDatabase calls made during tracker
                // setup use this connection. internalInitInvalidationTracker then prepares change
                // tracking on this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "93c075f17920a6556cc3851b3289640e", "93c075f17920a6556cc3851b3289640e");
        // The file name comes from config.name; with a null name, SQLite keeps the database in
        // memory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views. The table
        // names passed next must match the CREATE statements, or observers of a misspelled table
        // get no notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Movie","PlaybackRecord","RemoteFileCache","home_movie_item","home_movie_child_item","search_history","movie_cache_detail","LocalLogErrorCache","tv_category","tv_channel","LocalChannelItemData","MoviePlaybackProgress","CollectionRecord");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All fourteen deletes share one transaction, so either every table is emptied or none
            // is. DELETE does not reset the AUTOINCREMENT counters, so ids stored later continue
            // above the highest ids used before.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `Movie`");
            _db.execSQL("DELETE FROM `PlaybackRecord`");
            _db.execSQL("DELETE FROM `RemoteFileCache`");
            _db.execSQL("DELETE FROM `home_movie_item`");
            _db.execSQL("DELETE FROM `home_movie_child_item`");
            _db.execSQL("DELETE FROM `search_history`");
            _db.execSQL("DELETE FROM `movie_cache_detail`");
            _db.execSQL("DELETE FROM `LocalLogErrorCache`");
            _db.execSQL("DELETE FROM `tv_category`");
            _db.execSQL("DELETE FROM `tv_channel`");
            _db.execSQL("DELETE FROM `LocalChannelItemData`");
            _db.execSQL("DELETE FROM `MoviePlaybackProgress`");
            _db.execSQL("DELETE FROM `CollectionRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public UserDAO getUserDAO() {
        // The fast path returns the existing DAO without taking the lock.
        if (_userDAO != null) {
            return _userDAO;
        } else {
            // The field is checked again under the lock, so two threads that both saw null still
            // create only one UserDAO_Impl.
            synchronized (this) {
                if (_userDAO == null) {
                    _userDAO = new UserDAO_Impl(this);
                }
                return _userDAO;
            }
        }
    }

    @Override
    public MovieDAO getMovieDAO() {
        // Same lazy single-instance creation as getUserDAO; the MovieDAO_Impl takes this database
        // for its queries and transactions.
        if (_movieDAO != null) {
            return _movieDAO;
        } else {
            synchronized (this) {
                if (_movieDAO == null) {
                    _movieDAO = new MovieDAO_Impl(this);
                }
                return _movieDAO;
            }
        }
    }

    @Override
    public PlaybackRecordDAO getPlaybackRecordDAO() {
        // The lock is on this database object, which every getter here shares, so creating one DAO
        // briefly blocks creating another.
        if (_playbackRecordDAO != null) {
            return _playbackRecordDAO;
        } else {
            synchronized (this) {
                if (_playbackRecordDAO == null) {
                    _playbackRecordDAO = new PlaybackRecordDAO_Impl(this);
                }
                return _playbackRecordDAO;
            }
        }
    }

    @Override
    public RemoteFileCacheDAO getRemoteFileCacheDAO() {
        if (_remoteFileCacheDAO != null) {
            return _remoteFileCacheDAO;
        } else {
            synchronized (this) {
                if (_remoteFileCacheDAO == null) {
                    _remoteFileCacheDAO = new RemoteFileCacheDAO_Impl(this);
                }
                return _remoteFileCacheDAO;
            }
        }
    }

    @Override
    public HomeMovieItemDao getHomeMovieItemDAO() {
        // The method name ends in DAO while the type and field use Dao; only the method name is
        // part of the TVLookDatabase contract.
        if (_homeMovieItemDao != null) {
            return _homeMovieItemDao;
        } else {
            synchronized (this) {
                if (_homeMovieItemDao == null) {
                    _homeMovieItemDao = new HomeMovieItemDao_Impl(this);
                }
                return _homeMovieItemDao;
            }
        }
    }

    @Override
    public HomeMovieChildItemDao getHomeMovieChildItemDAO() {
        if (_homeMovieChildItemDao != null) {
            return _homeMovieChildItemDao;
        } else {
            synchronized (this) {
                if (_homeMovieChildItemDao == null) {
                    _homeMovieChildItemDao = new HomeMovieChildItemDao_Impl(this);
                }
                return _homeMovieChildItemDao;
            }
        }
    }

    @Override
    public SearchHistoryDAO getSearchHistoryDAO() {
        if (_searchHistoryDAO != null) {
            return _searchHistoryDAO;
        } else {
            synchronized (this) {
                if (_searchHistoryDAO == null) {
                    _searchHistoryDAO = new SearchHistoryDAO_Impl(this);
                }
                return _searchHistoryDAO;
            }
        }
    }

    @Override
    public MovieCacheDetailDAO getMovieCacheDetailDAO() {
        // MovieCacheDetailDAO_Impl is created at most once and reused for every caller after that.
        if (_movieCacheDetailDAO != null) {
            return _movieCacheDetailDAO;
        } else {
            synchronized (this) {
                if (_movieCacheDetailDAO == null) {
                    _movieCacheDetailDAO = new MovieCacheDetailDAO_Impl(this);
                }
                return _movieCacheDetailDAO;
            }
        }
    }

    @Override
    public LocalLogErrorCacheDAO getLocalLogErrorCacheDAO() {
        // Returns the LocalLogErrorCacheDAO_Impl above; its create and delete transactions run on
        // this database.
        if (_localLogErrorCacheDAO != null) {
            return _localLogErrorCacheDAO;
        } else {
            synchronized (this) {
                if (_localLogErrorCacheDAO == null) {
                    _localLogErrorCacheDAO = new LocalLogErrorCacheDAO_Impl(this);
                }
                return _localLogErrorCacheDAO;
            }
        }
    }

    @Override
    public TVCategoryDao getTVCategoryDAO() {
        if (_tVCategoryDao != null) {
            return _tVCategoryDao;
        } else {
            synchronized (this) {
                if (_tVCategoryDao == null) {
                    _tVCategoryDao = new TVCategoryDao_Impl(this);
                }
                return _tVCategoryDao;
            }
        }
    }

    @Override
    public TVChannelDao getTvChannelDAO() {
        // The getter is named getTvChannelDAO while its field is _tVChannelDao; callers use the
        // getter.
        if (_tVChannelDao != null) {
            return _tVChannelDao;
        } else {
            synchronized (this) {
                if (_tVChannelDao == null) {
                    _tVChannelDao = new TVChannelDao_Impl(this);
                }
                return _tVChannelDao;
            }
        }
    }

    @Override
    public LocalChannelItemDataDAO getLocalChannelItemDataDAO() {
        // Returns the LocalChannelItemDataDAO_Impl above, built once with this database.
        if (_localChannelItemDataDAO != null) {
            return _localChannelItemDataDAO;
        } else {
            synchronized (this) {
                if (_localChannelItemDataDAO == null) {
                    _localChannelItemDataDAO = new LocalChannelItemDataDAO_Impl(this);
                }
                return _localChannelItemDataDAO;
            }
        }
    }

    @Override
    public MoviePlaybackProgressDAO getMoviePlaybackProgressDAO() {
        // The MoviePlaybackProgress table has all its numeric columns declared NOT NULL, so this
        // DAO must bind a value for each one.
        if (_moviePlaybackProgressDAO != null) {
            return _moviePlaybackProgressDAO;
        } else {
            synchronized (this) {
                if (_moviePlaybackProgressDAO == null) {
                    _moviePlaybackProgressDAO = new MoviePlaybackProgressDAO_Impl(this);
                }
                return _moviePlaybackProgressDAO;
            }
        }
    }

    @Override
    public CollectionRecordDAO getCollectionRecordDAO() {
        // The last DAO follows the same pattern. A new entity needs a field, a getter, its table
        // in all four table lists above and a new identity hash.
        if (_collectionRecordDAO != null) {
            return _collectionRecordDAO;
        } else {
            synchronized (this) {
                if (_collectionRecordDAO == null) {
                    _collectionRecordDAO = new CollectionRecordDAO_Impl(this);
                }
                return _collectionRecordDAO;
            }
        }
    }
}
