package com.j256.ormlite.sqlcipher.android;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Stand-in for ORMLite's SQLCipher TableUtils (ormlite-sqlcipher, not served): the table calls
 * handed on to the served ormlite-core 5.1 com.j256.ormlite.table.TableUtils.
 */
public final class TableUtils {

    private TableUtils() {
    }

    public static <T> int createTable(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        return com.j256.ormlite.table.TableUtils.createTable(connectionSource, dataClass);
    }

    public static <T> int dropTable(ConnectionSource connectionSource, Class<T> dataClass, boolean ignoreErrors)
            throws SQLException {
        return com.j256.ormlite.table.TableUtils.dropTable(connectionSource, dataClass, ignoreErrors);
    }

    public static <T> int clearTable(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        return com.j256.ormlite.table.TableUtils.clearTable(connectionSource, dataClass);
    }
}
