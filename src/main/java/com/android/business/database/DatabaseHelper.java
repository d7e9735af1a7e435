/*
 * Opens the app's encrypted SQLCipher database through ORMLite. It creates the entity tables on
 * first run and applies step-by-step schema changes on upgrade. A single process-wide instance
 * comes from getHelper, the only way to obtain one. Its database password is the MD5 of a stored
 * phone identifier joined with an encryption key. DAOs are cached per entity class name until
 * close clears them. SQL errors during creation, migration and clearing are printed and swallowed,
 * not thrown.
 */
package com.android.business.database;

import android.content.Context;

import com.android.business.entity.AlarmGroupIdInfo;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.CustomFilterGroupIdInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DoorGroupIdInfo;
import com.android.business.entity.FavChannel;
import com.android.business.entity.FavFolder;
import com.android.business.entity.Favorite;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.PlatformUser;
import com.android.business.entity.PlaybackGroupIdInfo;
import com.android.business.entity.RealGroupIdInfo;
import com.android.business.entity.RecentChannel;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.VideoGroupIdInfo;
import com.dahua.logmodule.LogHelperEx;
import com.example.dhcommonlib.util.MD5Helper;
import com.example.dhcommonlib.util.PreferencesHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.TableUtils;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.mm.dss.encrypt.EncryptUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	/**
	 * File name of the database passed to the open helper; the same file is opened for every
	 * schema version.
	 */
	private static final String TABLE_NAME = "dss-baseline.db";
	private static DatabaseHelper instance;
	/**
	 * DAO cache keyed by the entity's simple class name; access goes through the synchronized
	 * getDao and close.
	 */
	private Map<String, Dao> daos = new HashMap<String, Dao>();

	private DatabaseHelper(Context context, int versionCode, String instance) {
		// The password is the MD5 of the given identifier followed by the key from EncryptUtil, so
		// a different identifier gives a different password for the same file.
		super(context, TABLE_NAME,
				MD5Helper.encode(instance + EncryptUtil.getEncryptKey()), null,
				versionCode);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Runs when the database has no schema yet; tables are created in order, and the first
		// SQLException skips the rest with the error only printed.
		try {
			TableUtils.createTable(connectionSource, GroupInfo.class);
			TableUtils.createTable(connectionSource, DeviceInfo.class);
			TableUtils.createTable(connectionSource, ChannelInfo.class);
			TableUtils.createTable(connectionSource, Favorite.class);
			TableUtils.createTable(connectionSource, FavChannel.class);
			TableUtils.createTable(connectionSource, FavFolder.class);
			TableUtils.createTable(connectionSource, RecentChannel.class);
			TableUtils.createTable(connectionSource, PlatformUser.class);
			TableUtils.createTable(connectionSource, RealGroupIdInfo.class);
			TableUtils.createTable(connectionSource, PlaybackGroupIdInfo.class);
			TableUtils.createTable(connectionSource, VideoGroupIdInfo.class);
			TableUtils.createTable(connectionSource, AlarmGroupIdInfo.class);
			TableUtils.createTable(connectionSource, DoorGroupIdInfo.class);
			TableUtils.createTable(connectionSource, CustomFilterGroupIdInfo.class);
			TableUtils.createTable(connectionSource, UserDBInfo.class);

			LogHelperEx.d(TAG, "CREATE TABLE");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Applies each step from oldVersion up to newVersion - 1. For example, 4 to 7 runs cases
		// 4, 5 and 6 in that order, while 5 to 6 runs only case 5. Steps with no case do nothing,
		// and a failing step is printed while the loop continues.
		for (int i = oldVersion; i < newVersion; i++) {
			switch (i) {
			case 4:
				try {
					TableUtils.createTable(connectionSource, UserDBInfo.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				try {
					Dao dao = getDao(FavFolder.class);
					// Raw SQL adds the deepCount column to the existing favfolder table; rows
					// already stored get null in it.
					dao.executeRawNoArgs("ALTER TABLE favfolder ADD COLUMN deepCount INT");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				try {
					// Both tables share one try, so if the first creation fails the second is
					// skipped.
					TableUtils.createTable(connectionSource, DoorGroupIdInfo.class);
					TableUtils.createTable(connectionSource, CustomFilterGroupIdInfo.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			}

		}
	}

	@SuppressWarnings("unchecked")
	private void addTableColumn(Dao dao, String tableName, String columnName, Object columnType, Object defaultValue) {
		try {
			dao.executeRaw("ALTER TABLE" + tableName + "ADD COLUMN" + columnName + columnType + defaultValue);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private void droupTable(SQLiteDatabase database, ConnectionSource connectionSource, Class classType) {
		try {
			// Drops the table with errors ignored, then reruns onCreate to build the schema again.
			TableUtils.dropTable(connectionSource, classType, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clearTable(ConnectionSource connectionSource, Class classType) {
		try {
			// Deletes every row of the entity's table but keeps the table; failures are printed
			// and not reported to the caller.
			TableUtils.clearTable(connectionSource, classType);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared helper, creating it on the first call; versionCode only matters then, so
	 * later calls with another version still get the first instance.
	 */
	public static DatabaseHelper getHelper(Context context, int versionCode) {
		synchronized (DatabaseHelper.class) {
			// The application context is used so the singleton does not hold a shorter-lived
			// context passed in by the caller.
			context = context.getApplicationContext();
			if (instance == null) {
				synchronized (DatabaseHelper.class) {
					if (instance == null) {
						// SQLCipher's native libraries must be loaded before the helper opens any
						// database.
						SQLiteDatabase.loadLibs(context);
						// The identifier read from preferences becomes part of the database
						// password.
						String iemi = PreferencesHelper.getInstance(context).getString("Phone_IMEI");
						instance = new DatabaseHelper(context, versionCode, iemi);
					}
				}
			}
			return instance;
		}
	}

	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		// ORMLite creates each DAO once under this key; later calls reuse it until close.
		String className = clazz.getSimpleName();
		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}

	@Override
	public synchronized void close() {
		super.close();
		// Emptying the cache after closing makes later getDao calls fetch new DAOs from the
		// superclass.
		daos.clear();
	}
}
