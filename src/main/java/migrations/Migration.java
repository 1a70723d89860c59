package migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Represents a Migration from one version to another
 **/
public abstract class Migration {
    /**
     * The start version of the database.
     */
    public final int startVersion;
    /**
     * The end version of the database after this migration is applied.
     */
    public final int endVersion;

    /**
     * Creates a new migration between {@code startVersion} and {@code endVersion}.
     *
     * @param startVersion The start version of the database.
     * @param endVersion   The end version of the database after this migration is applied.
     */
    public Migration(int startVersion, int endVersion) {
        // Both versions are stored exactly as given. Nothing here checks that endVersion differs
        // from or follows startVersion.
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Should run the necessary migrations.
     *
     * @param database The database instance
     */
    public abstract void migrate(SupportSQLiteDatabase database);
}
