package com.j256.ormlite.sqlcipher.android.apptools;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stand-in for ORMLite's SQLCipher helper (ormlite-sqlcipher, not served). It hands on to the
 * served ormlite-android 5.1 helper over a plain android.database.sqlite database: SQLCipher's
 * native library cannot load on the JVM, so the password is not applied, SQLiteDatabase.loadLibs
 * is never called here, and the SQLCipher database argument of onCreate/onUpgrade is null (the
 * work goes through the ConnectionSource).
 */
public abstract class OrmLiteSqliteOpenHelper {

    private final Delegate mDelegate;

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, String password,
                                   SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        // The cursor factory is dropped as well as the password, unlike the SQLCipher helper,
        // which opens its database with both.
        mDelegate = new Delegate(context, databaseName, databaseVersion);
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                                   int oldVersion, int newVersion);

    public ConnectionSource getConnectionSource() {
        return mDelegate.getConnectionSource();
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return mDelegate.getDao(clazz);
    }

    public boolean isOpen() {
        return mDelegate.isOpen();
    }

    public void close() {
        mDelegate.close();
    }

    private final class Delegate extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper {

        Delegate(Context context, String databaseName, int databaseVersion) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource) {
            OrmLiteSqliteOpenHelper.this.onCreate(null, connectionSource);
        }

        @Override
        public void onUpgrade(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource,
                              int oldVersion, int newVersion) {
            OrmLiteSqliteOpenHelper.this.onUpgrade(null, connectionSource, oldVersion, newVersion);
        }
    }
}
