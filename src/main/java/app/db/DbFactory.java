package app.db;

import sqlite.SqlOpenHelper;

/**
 * Each call builds a new DbOpenHelper from the configuration; nothing is cached.
 */
public final class DbFactory implements SqlOpenHelper.Factory {
    @Override
    public SqlOpenHelper create(SqlOpenHelper.Configuration config) {
        return new DbOpenHelper(config.context, config.name, config.callback, config.useNoBackupDirectory);
    }
}
