/*
 * Wraps a platform compiled SQL program so that code written against the androidx SQLite
 * interfaces can bind arguments to it. The same program object is held for the binder's whole
 * life, and all binding state lives in that object. SqliteStatementBinder builds on this to add
 * execution.
 */
package app.db;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Adapts an Android SQLiteProgram to SupportSQLiteProgram. Every call forwards unchanged, so the platform's
 * 1-based indexes and null rules apply.
 */
class SqliteProgramBinder implements SupportSQLiteProgram {
    private final SQLiteProgram program;

    SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void close() {
        // Closes the wrapped program itself, so any other holder of that same SQLiteProgram
        // reference sees it closed too.
        program.close();
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void clearBindings() {
        program.clearBindings();
    }
}
