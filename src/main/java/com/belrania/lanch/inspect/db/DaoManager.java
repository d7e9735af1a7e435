/*
 * Defines the app's Room database over nine entity tables, kept in one SQLCipher-encrypted file,
 * and hands out one shared instance of it. getInstance builds it lazily through buildDatabase,
 * which feeds the cipher factory, the version upgrade steps and the fallback rules into the Room
 * builder. Room supplies the bodies of the abstract DAO getters, and DaoHelper forwards to them. A
 * schema change needs DB_VERSION raised together with a matching Migration added to the builder,
 * or existing data is dropped.
 */
package com.belrania.lanch.inspect.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.db.dao.InspectLocationDao;
import com.belrania.lanch.inspect.db.dao.InspectRecordDao;
import com.belrania.lanch.inspect.db.dao.JoinTypeToRecordDao;
import com.belrania.lanch.inspect.db.dao.LocationPartDao;
import com.belrania.lanch.inspect.db.dao.QuestionTypeDao;
import com.belrania.lanch.inspect.db.dao.RecorderAudioDao;
import com.belrania.lanch.inspect.db.dao.RecorderLocationDao;
import com.belrania.lanch.inspect.db.dao.RecorderPhotoDao;
import com.belrania.lanch.inspect.db.dao.RecorderVideoDao;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.JoinTypeToRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;

@Database(entities = {InspectLocation.class, InspectRecord.class, LocationPart.class, QuestionType.class,
        JoinTypeToRecord.class,
        RecorderAudio.class, RecorderLocation.class, RecorderPhoto.class, RecorderVideo.class}
        , version = DaoManager.DB_VERSION, exportSchema = false)
public abstract class DaoManager extends RoomDatabase {
    private static final String DB_NAME = "lonwind_tb.db";
    // Schema version that Room compares with the one stored in the file; the three migrations
    // below chain from 1026 up to this value.
    static final int DB_VERSION = 1029;
    // Shared database, set once by getInstance and returned by every later call.
    private static DaoManager instance;

    // Passphrase characters that buildDatabase turns into the key bytes for the cipher factory; a
    // file written under one key cannot be opened with another.
    private static final char[] DB_PASSPHRASE = "DB_PASSPHRASE_PLACEHOLDER".toCharArray();

    // Adds ACTION_TYPE as NOT NULL DEFAULT 0, so location rows written before version 1027 read
    // back 0 for that column.
    private static Migration MIGRATION_1026_1027 = new Migration(1026, 1027) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `TD_RECORDER_LOCATION` ADD `ACTION_TYPE` INTEGER NOT NULL DEFAULT 0");
        }
    };

    // Adds a nullable NAME column to the audio, photo and video tables; existing rows hold NULL
    // there.
    private static Migration MIGRATION_1027_1028 = new Migration(1027, 1028) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `TD_RECORDER_AUDIO` ADD `NAME` TEXT");
            database.execSQL("ALTER TABLE `TD_RECORDER_PHOTO` ADD `NAME` TEXT");
            database.execSQL("ALTER TABLE `recorder_video` ADD `NAME` TEXT");

        }
    };

    // Adds a nullable OSS_ID column to the same three tables, in the same way as the step before
    // it.
    private static Migration MIGRATION_1028_1029 = new Migration(1028, 1029) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `TD_RECORDER_AUDIO` ADD `OSS_ID` TEXT");
            database.execSQL("ALTER TABLE `TD_RECORDER_PHOTO` ADD `OSS_ID` TEXT");
            database.execSQL("ALTER TABLE `recorder_video` ADD `OSS_ID` TEXT");

        }
    };

    // Builds the database on first use under the class lock, checking again inside the lock, and
    // takes the application context from InitProvider; later calls return the cached object.
    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = buildDatabase(InitProvider.getApplicationContext(), DaoManager.class);
                }
            }
        }
        return instance;
    }

    public static DaoManager buildDatabase(Context appContext, Class<? extends DaoManager> databaseClass) {

        // 如果要进行版本升级迁移，可用Migration，多个版本依次叠加即可
        // 如 .addMigrations(MIGRATION_1_2, MIGRATION_2_3, ......)

        byte[] passkey = net.sqlcipher.database.SQLiteDatabase.getBytes(DB_PASSPHRASE);
        // SupportFactory makes Room open its file through SQLCipher with the passkey; the hook
        // lets statements run around the moment the key is applied.
        net.sqlcipher.database.SupportFactory factory = new net.sqlcipher.database.SupportFactory(passkey,
                new net.sqlcipher.database.SQLiteDatabaseHook() {
                    @Override
                    public void preKey(net.sqlcipher.database.SQLiteDatabase connection) {

                    }

                    @Override
                    public void postKey(net.sqlcipher.database.SQLiteDatabase connection) {
                        connection.execSQL("PRAGMA cipher_page_size = 1024");
                        connection.execSQL("PRAGMA kdf_iter = 64000");
                        connection.execSQL("PRAGMA cipher_hmac_algorithm = HMAC_SHA1");
                        connection.execSQL("PRAGMA cipher_kdf_algorithm = PBKDF2_HMAC_SHA1");
                    }
                });

        // Migrations run in chain order, so a file at 1027 runs 1027 to 1028, then 1028 to 1029. A
        // version with no path, such as 1025, falls to fallbackToDestructiveMigration, and all
        // tables are dropped and recreated empty. allowMainThreadQueries lets DAO calls run on the
        // UI thread without Room throwing.
        return Room.databaseBuilder(appContext, databaseClass, DB_NAME)
                .openHelperFactory(factory)
                .addMigrations(MIGRATION_1026_1027, MIGRATION_1027_1028, MIGRATION_1028_1029)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    // Room supplies each body below; each getter returns a DAO bound to this database.
    public abstract InspectLocationDao getInspectLocationDao();

    public abstract InspectRecordDao getInspectRecordDao();

    public abstract JoinTypeToRecordDao getJoinTypeToRecordDao();

    public abstract LocationPartDao getLocationPartDao();

    public abstract QuestionTypeDao getQuestionTypeDao();

    public abstract RecorderAudioDao getRecorderAudioDao();

    public abstract RecorderLocationDao getRecorderLocationDao();

    public abstract RecorderPhotoDao getRecorderPhotoDao();

    public abstract RecorderVideoDao getRecorderVideoDao();

}
