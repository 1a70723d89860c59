package app.db;

import android.database.sqlite.SQLiteStatement;

import sqlite.SqlStatement;

/**
 * Keeps a typed reference so the execute calls reach SQLiteStatement without casting.
 */
class SqliteStatementBinder extends SqliteProgramBinder implements SqlStatement {
    private final SQLiteStatement statement;

    SqliteStatementBinder(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
