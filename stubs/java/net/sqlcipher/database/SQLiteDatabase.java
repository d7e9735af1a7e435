/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase
 * (net.zetetic:android-database-sqlcipher), whose native library can't load on the JVM.
 * Only the members the tree calls (DaoManager, com.android.business DatabaseHelper): it wraps a
 * plain framework connection; nothing is encrypted.
 */
package net.sqlcipher.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class SQLiteDatabase {

    /** Named by the ORMLite helper's constructor; the tree always passes null. */
    public interface CursorFactory {
    }

    private final SupportSQLiteDatabase mDatabase;

    public SQLiteDatabase(SupportSQLiteDatabase database) {
        mDatabase = database;
    }

    /** SQLCipher loads its natives here; the framework SQLite needs nothing. */
    public static synchronized void loadLibs(Context context) {
    }

    /** The key bytes of a passphrase: its UTF-8 encoding. */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return new String(data).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Runs a statement on the connection. Cipher PRAGMAs are unknown to plain SQLite, which
     * ignores them.
     */
    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }
}
