/*
 * Opens the app's Room database in a file named `tvlook-db` and exposes one DAO getter for each
 * table group. Only one instance exists per process; `getInstance` builds it on first use with
 * double-checked locking. Six migrations carry an existing file forward one version at a time,
 * from version 1 to version 7, and each adds columns only. If no chain of registered migrations
 * fits the stored version, Room falls back to dropping and rebuilding the tables. Main-thread
 * queries are allowed, so callers may run DAO calls on the UI thread.
 */
package com.android.tvremoteime.mode.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.db.dao.HomeMovieChildItemDao;
import com.android.tvremoteime.mode.db.dao.HomeMovieItemDao;
import com.android.tvremoteime.mode.db.dao.MovieCacheDetailDAO;
import com.android.tvremoteime.mode.db.dao.MovieDAO;

public abstract class TVLookDatabase extends RoomDatabase {
    /**
     * `volatile` makes a fully built instance visible to other threads that read it outside the
     * lock in `getInstance`.
     */
    private static volatile TVLookDatabase Instance;

    /**
     * Adds the option filter columns to the two home movie tables and the invite and share fields
     * to `User`. They are nullable TEXT, so existing rows get NULL.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE home_movie_item ADD COLUMN option_category TEXT");
            database.execSQL("ALTER TABLE home_movie_item ADD COLUMN option_type TEXT");
            database.execSQL("ALTER TABLE home_movie_item ADD COLUMN option_area TEXT");
            database.execSQL("ALTER TABLE home_movie_item ADD COLUMN option_year TEXT");
            database.execSQL("ALTER TABLE home_movie_item ADD COLUMN option_sort TEXT");
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN parent_option_category TEXT");
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN parent_option_type TEXT");
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN parent_option_area TEXT");
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN parent_option_year TEXT");
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN parent_option_sort TEXT");
            database.execSQL("ALTER TABLE User ADD COLUMN invite_code TEXT");
            database.execSQL("ALTER TABLE User ADD COLUMN share_link TEXT");
            database.execSQL("ALTER TABLE User ADD COLUMN share_content TEXT");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN ad_in_list_type TEXT");
        }
    };

    /**
     * SQLite only accepts adding a NOT NULL column when a default is given, so existing rows
     * receive 0 for each counter and position.
     */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN tv_number INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN serialize_status INT NOT NULL DEFAULT 0");

            database.execSQL("ALTER TABLE MoviePlaybackProgress ADD COLUMN movie_start_position INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE MoviePlaybackProgress ADD COLUMN movie_end_position INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE MoviePlaybackProgress ADD COLUMN play_start_time INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE MoviePlaybackProgress ADD COLUMN play_end_time INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE MoviePlaybackProgress ADD COLUMN watched_duration INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * A database at version 4 runs this step and then 5→6 and 6→7 in turn; each step assumes the
     * previous one has already run.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN is_update_episode INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN movie_category_type TEXT");

            database.execSQL("ALTER TABLE User ADD COLUMN vip_level INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN super_vip_level INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN everyday_play_surplus INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN everyday_play_limit INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN everyday_cache_surplus INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN everyday_cache_limit INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN invite_level_count INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN invite_count INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN points INT NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE User ADD COLUMN level_name TEXT");
        }
    };

    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE home_movie_child_item ADD COLUMN ad_id TEXT");
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE movie_cache_detail ADD COLUMN resources_is_vip_type INT NOT NULL DEFAULT 0");
        }
    };

    /**
     * Room's implementation class provides each of these getters; callers reach every table
     * through these accessors rather than by building DAOs themselves.
     */
    public abstract UserDAO getUserDAO();

    public abstract MovieDAO getMovieDAO();

    public abstract PlaybackRecordDAO getPlaybackRecordDAO();

    public abstract RemoteFileCacheDAO getRemoteFileCacheDAO();

    public abstract HomeMovieItemDao getHomeMovieItemDAO();

    public abstract HomeMovieChildItemDao getHomeMovieChildItemDAO();

    public abstract SearchHistoryDAO getSearchHistoryDAO();

    public abstract MovieCacheDetailDAO getMovieCacheDetailDAO();

    public abstract LocalLogErrorCacheDAO getLocalLogErrorCacheDAO();

    public abstract TVCategoryDao getTVCategoryDAO();

    public abstract TVChannelDao getTvChannelDAO();

    public abstract LocalChannelItemDataDAO getLocalChannelItemDataDAO();

    public abstract MoviePlaybackProgressDAO getMoviePlaybackProgressDAO();

    public abstract CollectionRecordDAO getCollectionRecordDAO();

    /**
     * Uses the application context, so the database is not tied to any single screen's lifetime.
     */
    private static TVLookDatabase create() {
        // Every migration must be registered here to be used. If one is left out, an upgrade from
        // that version takes the destructive fallback and wipes the stored data.
        return Room.databaseBuilder(MyApplication.getAppContext(), TVLookDatabase.class, "tvlook-db")
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check, made
     * under the lock, stops two threads that both saw null from building two databases.
     */
    public static TVLookDatabase getInstance() {
        if (Instance == null) {
            synchronized (TVLookDatabase.class) {
                if (Instance == null) {
                    Instance = create();
                }
            }
        }

        return Instance;
    }
}
