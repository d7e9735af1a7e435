/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabaseHook
 * (net.zetetic:android-database-sqlcipher), whose native library can't load on the JVM.
 * Written from the callers in this tree (DaoManager).
 */
package net.sqlcipher.database;

/** Callbacks run on each connection before and after the key is applied. */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
