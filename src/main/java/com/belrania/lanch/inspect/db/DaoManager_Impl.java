/*
 * Defines the Room database behind the inspection data: it builds the SQLite open helper, tracks
 * changes on nine tables, empties them, and hands out one cached DAO per DAO type.
 * createOpenHelper wraps an anonymous RoomOpenHelper.Delegate whose callbacks create the tables
 * and stamp room_master_table on a new database, drop them on destructive migration, and check
 * each table's on-disk shape before use. onOpen stores the connection in mDatabase and starts the
 * invalidation tracker, which watches the same nine tables listed in createInvalidationTracker.
 * Each DAO getter builds its implementation once with this instance and caches it in a volatile
 * field.
 */
package com.belrania.lanch.inspect.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belrania.lanch.inspect.db.dao.InspectLocationDao;
import com.belrania.lanch.inspect.db.dao.InspectLocationDao_Impl;
import com.belrania.lanch.inspect.db.dao.InspectRecordDao;
import com.belrania.lanch.inspect.db.dao.InspectRecordDao_Impl;
import com.belrania.lanch.inspect.db.dao.JoinTypeToRecordDao;
import com.belrania.lanch.inspect.db.dao.JoinTypeToRecordDao_Impl;
import com.belrania.lanch.inspect.db.dao.LocationPartDao;
import com.belrania.lanch.inspect.db.dao.LocationPartDao_Impl;
import com.belrania.lanch.inspect.db.dao.QuestionTypeDao;
import com.belrania.lanch.inspect.db.dao.QuestionTypeDao_Impl;
import com.belrania.lanch.inspect.db.dao.RecorderAudioDao;
import com.belrania.lanch.inspect.db.dao.RecorderAudioDao_Impl;
import com.belrania.lanch.inspect.db.dao.RecorderLocationDao;
import com.belrania.lanch.inspect.db.dao.RecorderLocationDao_Impl;
import com.belrania.lanch.inspect.db.dao.RecorderPhotoDao;
import com.belrania.lanch.inspect.db.dao.RecorderPhotoDao_Impl;
import com.belrania.lanch.inspect.db.dao.RecorderVideoDao;
import com.belrania.lanch.inspect.db.dao.RecorderVideoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Suppresses unchecked and deprecation warnings for the whole class. The class fills in the
 * abstract DaoManager by supplying the open helper, the invalidation tracker, table clearing and
 * the DAO getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoManager_Impl extends DaoManager {
  // Cached DAO, null until the first getInspectLocationDao call; it and the eight fields below are
  // volatile so the getters' unlocked first read sees a fully built object. Each field, once set,
  // is never reset here.
  private volatile InspectLocationDao _inspectLocationDao;

  private volatile InspectRecordDao _inspectRecordDao;

  private volatile LocationPartDao _locationPartDao;

  private volatile QuestionTypeDao _questionTypeDao;

  private volatile RecorderAudioDao _recorderAudioDao;

  private volatile RecorderLocationDao _recorderLocationDao;

  private volatile RecorderPhotoDao _recorderPhotoDao;

  private volatile RecorderVideoDao _recorderVideoDao;

  private volatile JoinTypeToRecordDao _joinTypeToRecordDao;

  // Room calls this to obtain the helper that opens the database file. The delegate supplies the
  // schema callbacks, RoomOpenHelper wraps it as the SQLite callback, and the factory from the
  // configuration creates the helper from that callback and the database name.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1029 is the version handed to the delegate, and the two strings passed after the delegate go
    // to RoomOpenHelper with it. The first string equals the identity_hash written by
    // createAllTables; on a later open RoomOpenHelper checks the stored hash against these. A
    // table or column change therefore has to change the SQL, the checks in onValidateSchema and
    // these values together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1029) {
      // Runs on a database with no tables. IF NOT EXISTS on every statement means an existing
      // table of the same name is left as it is rather than raising an error. Column names such as
      // UPDATE, DELETE, DATE and TIME are SQL keywords and only work because every name is quoted
      // in backticks.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // ID TEXT is the primary key; the NOT NULL marks written here must agree with the notNull
        // flags checked in onValidateSchema, or a freshly created table fails its own validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inspect_location` (`ID` TEXT NOT NULL, `LATITUDE` REAL NOT NULL, `LONGITUDE` REAL NOT NULL, `ADDRESS` TEXT, `part_id` TEXT, `TIME` TEXT, `CITY` TEXT, `DISTRICT` TEXT, `PROVINCE` TEXT, `AIO_NAME` TEXT, `UPDATE` INTEGER NOT NULL, `ACCURACY` REAL NOT NULL, `LOCATION_TYPE` INTEGER NOT NULL, `TRUSTED_LEVEL` INTEGER NOT NULL, `SPEED` REAL NOT NULL, `BEARING` REAL NOT NULL, PRIMARY KEY(`ID`))");
        // Twenty-three columns; this column list and its NOT NULL marks are mirrored by the
        // inspect_record check in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inspect_record` (`ID` TEXT NOT NULL, `INFO_ID` TEXT, `START_TIME` TEXT, `END_TIME` TEXT, `DISTANCE` REAL NOT NULL, `end_location_id` TEXT, `start_location_id` TEXT, `is_finish` INTEGER NOT NULL, `USER_ID` TEXT, `SYS_ID` TEXT, `UPDATE` INTEGER NOT NULL, `TIME_MILLIS` INTEGER NOT NULL, `IS_EXPORTED` INTEGER NOT NULL, `IS_DELETE` INTEGER NOT NULL, `STATE` INTEGER NOT NULL, `REMOTE_ID` TEXT, `RIVER_ID` TEXT, `RIVER_NAME` TEXT, `HZ_ID` TEXT, `HZ_NAME` TEXT, `ROLE_CODE` TEXT, `DATE` INTEGER NOT NULL, `ADCD` TEXT, PRIMARY KEY(`ID`))");
        // Eight columns; the location_part check in onValidateSchema expects exactly these names,
        // types and nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_part` (`ID` TEXT NOT NULL, `START_TIME` TEXT, `END_TIME` TEXT, `DISTANCE` REAL NOT NULL, `start_location_id` TEXT, `end_location_id` TEXT, `inspect_id` TEXT, `UPDATE` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // Here the integer _id is declared NOT NULL, which the question_type check in
        // onValidateSchema also expects; contrast JOIN_TYPE_TO_RECORD below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question_type` (`_id` INTEGER NOT NULL, `VALUE` TEXT, PRIMARY KEY(`_id`))");
        // FILE_PATH and RECORDER_ID are NOT NULL, so an insert that leaves either null fails with
        // a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TD_RECORDER_AUDIO` (`ID` TEXT NOT NULL, `RECORDER_ID` TEXT NOT NULL, `DELETE` INTEGER NOT NULL, `UPDATE` INTEGER NOT NULL, `FILE_PATH` TEXT NOT NULL, `TIME_LENGTH` TEXT, `NAME` TEXT, `OSS_ID` TEXT, PRIMARY KEY(`ID`))");
        // ACTION_TYPE is the only column in the schema with a DEFAULT clause; its validation entry
        // carries the default "0", so removing or changing DEFAULT 0 here makes the check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TD_RECORDER_LOCATION` (`ID` TEXT NOT NULL, `UPDATE` INTEGER NOT NULL, `DELETE` INTEGER NOT NULL, `USER_ID` TEXT NOT NULL, `TITLE` TEXT, `LATITUDE` REAL NOT NULL, `LONGITUDE` REAL NOT NULL, `ELEVATION` REAL NOT NULL, `PROVINCE` TEXT, `CITY` TEXT, `CITY_CODE` TEXT, `REGION` TEXT, `AD_CODE` TEXT, `TWON_SHIP` TEXT, `TWON_CODE` TEXT, `DETAIL_ADDRESS` TEXT, `AOI_NAME` TEXT, `TYPE` INTEGER NOT NULL, `DESCRIPTION` TEXT, `REMARK` TEXT, `CREATE_TIME` TEXT NOT NULL, `EDIT_TIME` TEXT NOT NULL, `COLLECTED` INTEGER NOT NULL, `inspect_id` TEXT, `IS_EXPORTED` INTEGER NOT NULL, `REMOTE_ID` TEXT, `HZ_ID` TEXT, `HZ_NAME` TEXT, `RIVER_ID` TEXT, `RIVER_NAME` TEXT, `ROLE_CODE` TEXT, `WS_XCJLB_ITEM_ID` TEXT, `ADCD` TEXT, `EVENT_LEVEL` INTEGER NOT NULL, `SOURCE` INTEGER NOT NULL, `ACTION_TYPE` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ID`))");
        // Same key layout as the audio table: text ID as primary key and a NOT NULL RECORDER_ID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TD_RECORDER_PHOTO` (`ID` TEXT NOT NULL, `UPDATE` INTEGER NOT NULL, `RECORDER_ID` TEXT NOT NULL, `PHOTO_PATH` TEXT, `ORIGINAL` INTEGER NOT NULL, `DELETE` INTEGER NOT NULL, `NAME` TEXT, `OSS_ID` TEXT, PRIMARY KEY(`ID`))");
        // Unlike the audio and photo tables, RECORDER_ID here may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recorder_video` (`ID` TEXT NOT NULL, `PATH` TEXT, `DELETE` INTEGER NOT NULL, `UPDATE` INTEGER NOT NULL, `RECORDER_ID` TEXT, `NAME` TEXT, `OSS_ID` TEXT, PRIMARY KEY(`ID`))");
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid alias, so inserting null
        // assigns the next id; AUTOINCREMENT also keeps ids of deleted rows from being reused. No
        // column carries NOT NULL, matching the all-false notNull flags in the check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JOIN_TYPE_TO_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `TYPE_ID` INTEGER, `RECORD_ID` TEXT)");
        // Room's bookkeeping table; it holds one row whose identity hash is read back on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps a single row, overwriting any earlier hash
        // instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2aa3e8b2a190caaf199fde9470240140')");
      }

      // Used by RoomOpenHelper when it falls back to a destructive migration, after which it
      // recreates the tables. IF EXISTS lets a drop succeed even when a table is absent;
      // room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `inspect_location`");
        _db.execSQL("DROP TABLE IF EXISTS `inspect_record`");
        _db.execSQL("DROP TABLE IF EXISTS `location_part`");
        _db.execSQL("DROP TABLE IF EXISTS `question_type`");
        _db.execSQL("DROP TABLE IF EXISTS `TD_RECORDER_AUDIO`");
        _db.execSQL("DROP TABLE IF EXISTS `TD_RECORDER_LOCATION`");
        _db.execSQL("DROP TABLE IF EXISTS `TD_RECORDER_PHOTO`");
        _db.execSQL("DROP TABLE IF EXISTS `recorder_video`");
        _db.execSQL("DROP TABLE IF EXISTS `JOIN_TYPE_TO_RECORD`");
        // mCallbacks is null when no callbacks were registered; an indexed loop notifies them in
        // registration order after all drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables are created on a new database, so registered callbacks see the full
      // schema.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called each time the database is opened, after creation or migration have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the tracker and anything the callbacks invoke work against
        // this connection.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection before the user callbacks run, so
        // changes they make can already be tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration; DBUtil removes full-text-search sync triggers so migrations can
      // alter tables without them firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the nine tables in a fixed order. For each it builds the expected TableInfo, reads
      // the actual one from the database, and compares them with equals. The first mismatch ends
      // the method with a failure naming that table, so tables after it are not checked in that
      // call. Success is returned only when all nine agree.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 16 equals the column count. Each Column takes name, declared type, notNull,
        // primary-key position (1 for the single key column, 0 for the rest), default value and
        // origin.
        final HashMap<String, TableInfo.Column> _columnsInspectLocation = new HashMap<String, TableInfo.Column>(16);
        _columnsInspectLocation.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("ADDRESS", new TableInfo.Column("ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("part_id", new TableInfo.Column("part_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("TIME", new TableInfo.Column("TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("CITY", new TableInfo.Column("CITY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("DISTRICT", new TableInfo.Column("DISTRICT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("PROVINCE", new TableInfo.Column("PROVINCE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("AIO_NAME", new TableInfo.Column("AIO_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("UPDATE", new TableInfo.Column("UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("ACCURACY", new TableInfo.Column("ACCURACY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("LOCATION_TYPE", new TableInfo.Column("LOCATION_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("TRUSTED_LEVEL", new TableInfo.Column("TRUSTED_LEVEL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("SPEED", new TableInfo.Column("SPEED", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectLocation.put("BEARING", new TableInfo.Column("BEARING", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table declares no foreign keys or indices, so both sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInspectLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInspectLocation = new TableInfo("inspect_location", _columnsInspectLocation, _foreignKeysInspectLocation, _indicesInspectLocation);
        // TableInfo.read reads the table's current columns, keys and indices from the open
        // database for comparison.
        final TableInfo _existingInspectLocation = TableInfo.read(_db, "inspect_location");
        // Any difference in a column's type, nullability, key position or default makes equals
        // false.
        if (! _infoInspectLocation.equals(_existingInspectLocation)) {
          // The message names the table and its entity class and prints both the expected and the
          // found descriptions, so the differing column can be spotted by comparing the two.
          return new RoomOpenHelper.ValidationResult(false, "inspect_location(com.belrania.lanch.inspect.entity.InspectLocation).\n"
                  + " Expected:\n" + _infoInspectLocation + "\n"
                  + " Found:\n" + _existingInspectLocation);
        }
        // Twenty-three entries, one for each column in the inspect_record CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsInspectRecord = new HashMap<String, TableInfo.Column>(23);
        _columnsInspectRecord.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("INFO_ID", new TableInfo.Column("INFO_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("START_TIME", new TableInfo.Column("START_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("END_TIME", new TableInfo.Column("END_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("DISTANCE", new TableInfo.Column("DISTANCE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("end_location_id", new TableInfo.Column("end_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("start_location_id", new TableInfo.Column("start_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("is_finish", new TableInfo.Column("is_finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("SYS_ID", new TableInfo.Column("SYS_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("UPDATE", new TableInfo.Column("UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("TIME_MILLIS", new TableInfo.Column("TIME_MILLIS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("IS_EXPORTED", new TableInfo.Column("IS_EXPORTED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("IS_DELETE", new TableInfo.Column("IS_DELETE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("STATE", new TableInfo.Column("STATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("RIVER_ID", new TableInfo.Column("RIVER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("RIVER_NAME", new TableInfo.Column("RIVER_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("HZ_ID", new TableInfo.Column("HZ_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("HZ_NAME", new TableInfo.Column("HZ_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("ROLE_CODE", new TableInfo.Column("ROLE_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // DATE is stored as a non-null INTEGER, unlike START_TIME and END_TIME, which are nullable
        // TEXT.
        _columnsInspectRecord.put("DATE", new TableInfo.Column("DATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectRecord.put("ADCD", new TableInfo.Column("ADCD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInspectRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInspectRecord = new TableInfo("inspect_record", _columnsInspectRecord, _foreignKeysInspectRecord, _indicesInspectRecord);
        final TableInfo _existingInspectRecord = TableInfo.read(_db, "inspect_record");
        if (! _infoInspectRecord.equals(_existingInspectRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "inspect_record(com.belrania.lanch.inspect.entity.InspectRecord).\n"
                  + " Expected:\n" + _infoInspectRecord + "\n"
                  + " Found:\n" + _existingInspectRecord);
        }
        // Eight columns; only ID, DISTANCE and UPDATE are required to be non-null.
        final HashMap<String, TableInfo.Column> _columnsLocationPart = new HashMap<String, TableInfo.Column>(8);
        _columnsLocationPart.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationPart.put("START_TIME", new TableInfo.Column("START_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationPart.put("END_TIME", new TableInfo.Column("END_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationPart.put("DISTANCE", new TableInfo.Column("DISTANCE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationPart.put("start_location_id", new TableInfo.Column("start_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationPart.put("end_location_id", new TableInfo.Column("end_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationPart.put("inspect_id", new TableInfo.Column("inspect_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationPart.put("UPDATE", new TableInfo.Column("UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationPart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationPart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationPart = new TableInfo("location_part", _columnsLocationPart, _foreignKeysLocationPart, _indicesLocationPart);
        final TableInfo _existingLocationPart = TableInfo.read(_db, "location_part");
        if (! _infoLocationPart.equals(_existingLocationPart)) {
          return new RoomOpenHelper.ValidationResult(false, "location_part(com.belrania.lanch.inspect.entity.LocationPart).\n"
                  + " Expected:\n" + _infoLocationPart + "\n"
                  + " Found:\n" + _existingLocationPart);
        }
        // Two columns; _id is checked as a non-null integer key in first key position.
        final HashMap<String, TableInfo.Column> _columnsQuestionType = new HashMap<String, TableInfo.Column>(2);
        _columnsQuestionType.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionType.put("VALUE", new TableInfo.Column("VALUE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionType = new TableInfo("question_type", _columnsQuestionType, _foreignKeysQuestionType, _indicesQuestionType);
        final TableInfo _existingQuestionType = TableInfo.read(_db, "question_type");
        if (! _infoQuestionType.equals(_existingQuestionType)) {
          return new RoomOpenHelper.ValidationResult(false, "question_type(com.belrania.lanch.inspect.entity.QuestionType).\n"
                  + " Expected:\n" + _infoQuestionType + "\n"
                  + " Found:\n" + _existingQuestionType);
        }
        // RECORDER_ID and FILE_PATH are checked as non-null, matching the NOT NULL marks in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRecorderAudio = new HashMap<String, TableInfo.Column>(8);
        _columnsRecorderAudio.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("RECORDER_ID", new TableInfo.Column("RECORDER_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("DELETE", new TableInfo.Column("DELETE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("UPDATE", new TableInfo.Column("UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("FILE_PATH", new TableInfo.Column("FILE_PATH", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("TIME_LENGTH", new TableInfo.Column("TIME_LENGTH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("OSS_ID", new TableInfo.Column("OSS_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecorderAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecorderAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecorderAudio = new TableInfo("TD_RECORDER_AUDIO", _columnsRecorderAudio, _foreignKeysRecorderAudio, _indicesRecorderAudio);
        final TableInfo _existingRecorderAudio = TableInfo.read(_db, "TD_RECORDER_AUDIO");
        if (! _infoRecorderAudio.equals(_existingRecorderAudio)) {
          return new RoomOpenHelper.ValidationResult(false, "TD_RECORDER_AUDIO(com.belrania.lanch.inspect.entity.RecorderAudio).\n"
                  + " Expected:\n" + _infoRecorderAudio + "\n"
                  + " Found:\n" + _existingRecorderAudio);
        }
        // Thirty-six entries, the largest table in the schema; every name, type and nullability
        // here must match the TD_RECORDER_LOCATION CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRecorderLocation = new HashMap<String, TableInfo.Column>(36);
        _columnsRecorderLocation.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("UPDATE", new TableInfo.Column("UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("DELETE", new TableInfo.Column("DELETE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("ELEVATION", new TableInfo.Column("ELEVATION", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("PROVINCE", new TableInfo.Column("PROVINCE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("CITY", new TableInfo.Column("CITY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("CITY_CODE", new TableInfo.Column("CITY_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("REGION", new TableInfo.Column("REGION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("AD_CODE", new TableInfo.Column("AD_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("TWON_SHIP", new TableInfo.Column("TWON_SHIP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("TWON_CODE", new TableInfo.Column("TWON_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("DETAIL_ADDRESS", new TableInfo.Column("DETAIL_ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("AOI_NAME", new TableInfo.Column("AOI_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("TYPE", new TableInfo.Column("TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("REMARK", new TableInfo.Column("REMARK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("EDIT_TIME", new TableInfo.Column("EDIT_TIME", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("COLLECTED", new TableInfo.Column("COLLECTED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("inspect_id", new TableInfo.Column("inspect_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("IS_EXPORTED", new TableInfo.Column("IS_EXPORTED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("HZ_ID", new TableInfo.Column("HZ_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("HZ_NAME", new TableInfo.Column("HZ_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("RIVER_ID", new TableInfo.Column("RIVER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("RIVER_NAME", new TableInfo.Column("RIVER_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("ROLE_CODE", new TableInfo.Column("ROLE_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("WS_XCJLB_ITEM_ID", new TableInfo.Column("WS_XCJLB_ITEM_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("ADCD", new TableInfo.Column("ADCD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("EVENT_LEVEL", new TableInfo.Column("EVENT_LEVEL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderLocation.put("SOURCE", new TableInfo.Column("SOURCE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" matches DEFAULT 0 in the CREATE statement; this is the only column
        // checked with a non-null default.
        _columnsRecorderLocation.put("ACTION_TYPE", new TableInfo.Column("ACTION_TYPE", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecorderLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecorderLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecorderLocation = new TableInfo("TD_RECORDER_LOCATION", _columnsRecorderLocation, _foreignKeysRecorderLocation, _indicesRecorderLocation);
        final TableInfo _existingRecorderLocation = TableInfo.read(_db, "TD_RECORDER_LOCATION");
        if (! _infoRecorderLocation.equals(_existingRecorderLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "TD_RECORDER_LOCATION(com.belrania.lanch.inspect.entity.RecorderLocation).\n"
                  + " Expected:\n" + _infoRecorderLocation + "\n"
                  + " Found:\n" + _existingRecorderLocation);
        }
        // Eight columns; ORIGINAL and DELETE are non-null integers alongside the non-null text key
        // and RECORDER_ID.
        final HashMap<String, TableInfo.Column> _columnsRecorderPhoto = new HashMap<String, TableInfo.Column>(8);
        _columnsRecorderPhoto.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderPhoto.put("UPDATE", new TableInfo.Column("UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderPhoto.put("RECORDER_ID", new TableInfo.Column("RECORDER_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderPhoto.put("PHOTO_PATH", new TableInfo.Column("PHOTO_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderPhoto.put("ORIGINAL", new TableInfo.Column("ORIGINAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderPhoto.put("DELETE", new TableInfo.Column("DELETE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderPhoto.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderPhoto.put("OSS_ID", new TableInfo.Column("OSS_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecorderPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecorderPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecorderPhoto = new TableInfo("TD_RECORDER_PHOTO", _columnsRecorderPhoto, _foreignKeysRecorderPhoto, _indicesRecorderPhoto);
        final TableInfo _existingRecorderPhoto = TableInfo.read(_db, "TD_RECORDER_PHOTO");
        if (! _infoRecorderPhoto.equals(_existingRecorderPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "TD_RECORDER_PHOTO(com.belrania.lanch.inspect.entity.RecorderPhoto).\n"
                  + " Expected:\n" + _infoRecorderPhoto + "\n"
                  + " Found:\n" + _existingRecorderPhoto);
        }
        // Seven columns; RECORDER_ID is checked as nullable here, unlike in the audio and photo
        // tables.
        final HashMap<String, TableInfo.Column> _columnsRecorderVideo = new HashMap<String, TableInfo.Column>(7);
        _columnsRecorderVideo.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderVideo.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderVideo.put("DELETE", new TableInfo.Column("DELETE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderVideo.put("UPDATE", new TableInfo.Column("UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderVideo.put("RECORDER_ID", new TableInfo.Column("RECORDER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderVideo.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderVideo.put("OSS_ID", new TableInfo.Column("OSS_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecorderVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecorderVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecorderVideo = new TableInfo("recorder_video", _columnsRecorderVideo, _foreignKeysRecorderVideo, _indicesRecorderVideo);
        final TableInfo _existingRecorderVideo = TableInfo.read(_db, "recorder_video");
        if (! _infoRecorderVideo.equals(_existingRecorderVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "recorder_video(com.belrania.lanch.inspect.entity.RecorderVideo).\n"
                  + " Expected:\n" + _infoRecorderVideo + "\n"
                  + " Found:\n" + _existingRecorderVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsJoinTypeToRecord = new HashMap<String, TableInfo.Column>(3);
        // notNull is false for _id because the CREATE statement gives it no NOT NULL, although it
        // still holds primary-key position 1.
        _columnsJoinTypeToRecord.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJoinTypeToRecord.put("TYPE_ID", new TableInfo.Column("TYPE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJoinTypeToRecord.put("RECORD_ID", new TableInfo.Column("RECORD_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJoinTypeToRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJoinTypeToRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJoinTypeToRecord = new TableInfo("JOIN_TYPE_TO_RECORD", _columnsJoinTypeToRecord, _foreignKeysJoinTypeToRecord, _indicesJoinTypeToRecord);
        final TableInfo _existingJoinTypeToRecord = TableInfo.read(_db, "JOIN_TYPE_TO_RECORD");
        if (! _infoJoinTypeToRecord.equals(_existingJoinTypeToRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "JOIN_TYPE_TO_RECORD(com.belrania.lanch.inspect.entity.JoinTypeToRecord).\n"
                  + " Expected:\n" + _infoJoinTypeToRecord + "\n"
                  + " Found:\n" + _existingJoinTypeToRecord);
        }
        // Reached only after all nine tables matched; a null message means no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to run after migrations, so this is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2aa3e8b2a190caaf199fde9470240140", "767f0fea46dfbb80c841c194a9117c3e");
    // The helper configuration joins the context, the database name from the Room configuration
    // and the callback built above; with a null name the framework helper opens an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Whatever factory the configuration carries decides the helper implementation; the callback
    // above still drives creation, migration and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No table here is a full-text-search table or has views, so both maps are empty. The tracker
  // watches the nine table names given, and a table left out of this list would not notify
  // observers of changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "inspect_location","inspect_record","location_part","question_type","TD_RECORDER_AUDIO","TD_RECORDER_LOCATION","TD_RECORDER_PHOTO","recorder_video","JOIN_TYPE_TO_RECORD");
  }

  // Deletes every row from the nine tables while keeping the tables, then compacts the database
  // file.
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, unless Room was configured to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction, so they either all commit or all roll back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `inspect_location`");
      _db.execSQL("DELETE FROM `inspect_record`");
      _db.execSQL("DELETE FROM `location_part`");
      _db.execSQL("DELETE FROM `question_type`");
      _db.execSQL("DELETE FROM `TD_RECORDER_AUDIO`");
      _db.execSQL("DELETE FROM `TD_RECORDER_LOCATION`");
      _db.execSQL("DELETE FROM `TD_RECORDER_PHOTO`");
      _db.execSQL("DELETE FROM `recorder_video`");
      _db.execSQL("DELETE FROM `JOIN_TYPE_TO_RECORD`");
      // Without this mark the endTransaction in finally would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction ends even when a delete throws; in that case it rolls back.
      super.endTransaction();
      // The full checkpoint copies write-ahead-log content into the main file before VACUUM; the
      // returned cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the DAO on the first call and returns that same instance on every later call.
  @Override
  public InspectLocationDao getInspectLocationDao() {
    // Fast path without locking once the instance exists; the volatile field makes this read see a
    // completed object.
    if (_inspectLocationDao != null) {
      return _inspectLocationDao;
    } else {
      // Locks on this database instance; the second null check stops two threads that both saw
      // null from each building an instance.
      synchronized(this) {
        if(_inspectLocationDao == null) {
          _inspectLocationDao = new InspectLocationDao_Impl(this);
        }
        // Returned inside the lock, so a thread that waited gets the instance the first thread
        // stored.
        return _inspectLocationDao;
      }
    }
  }

  // Same lazy single-instance pattern, caching an InspectRecordDao_Impl built on this database.
  @Override
  public InspectRecordDao getInspectRecordDao() {
    if (_inspectRecordDao != null) {
      return _inspectRecordDao;
    } else {
      synchronized(this) {
        if(_inspectRecordDao == null) {
          _inspectRecordDao = new InspectRecordDao_Impl(this);
        }
        return _inspectRecordDao;
      }
    }
  }

  // Same pattern for LocationPartDao; the lock is the same object as in the other getters, so
  // concurrent first calls to different getters wait for each other.
  @Override
  public LocationPartDao getLocationPartDao() {
    if (_locationPartDao != null) {
      return _locationPartDao;
    } else {
      synchronized(this) {
        if(_locationPartDao == null) {
          _locationPartDao = new LocationPartDao_Impl(this);
        }
        return _locationPartDao;
      }
    }
  }

  // Same pattern, caching a QuestionTypeDao_Impl.
  @Override
  public QuestionTypeDao getQuestionTypeDao() {
    if (_questionTypeDao != null) {
      return _questionTypeDao;
    } else {
      synchronized(this) {
        if(_questionTypeDao == null) {
          _questionTypeDao = new QuestionTypeDao_Impl(this);
        }
        return _questionTypeDao;
      }
    }
  }

  // Same pattern, caching a RecorderAudioDao_Impl.
  @Override
  public RecorderAudioDao getRecorderAudioDao() {
    if (_recorderAudioDao != null) {
      return _recorderAudioDao;
    } else {
      synchronized(this) {
        if(_recorderAudioDao == null) {
          _recorderAudioDao = new RecorderAudioDao_Impl(this);
        }
        return _recorderAudioDao;
      }
    }
  }

  // Same pattern, caching a RecorderLocationDao_Impl.
  @Override
  public RecorderLocationDao getRecorderLocationDao() {
    if (_recorderLocationDao != null) {
      return _recorderLocationDao;
    } else {
      synchronized(this) {
        if(_recorderLocationDao == null) {
          _recorderLocationDao = new RecorderLocationDao_Impl(this);
        }
        return _recorderLocationDao;
      }
    }
  }

  // Same pattern, caching a RecorderPhotoDao_Impl.
  @Override
  public RecorderPhotoDao getRecorderPhotoDao() {
    if (_recorderPhotoDao != null) {
      return _recorderPhotoDao;
    } else {
      synchronized(this) {
        if(_recorderPhotoDao == null) {
          _recorderPhotoDao = new RecorderPhotoDao_Impl(this);
        }
        return _recorderPhotoDao;
      }
    }
  }

  // Same pattern, caching a RecorderVideoDao_Impl.
  @Override
  public RecorderVideoDao getRecorderVideoDao() {
    if (_recorderVideoDao != null) {
      return _recorderVideoDao;
    } else {
      synchronized(this) {
        if(_recorderVideoDao == null) {
          _recorderVideoDao = new RecorderVideoDao_Impl(this);
        }
        return _recorderVideoDao;
      }
    }
  }

  // Same pattern, caching a JoinTypeToRecordDao_Impl; like the other DAOs it receives this
  // database instance.
  @Override
  public JoinTypeToRecordDao getJoinTypeToRecordDao() {
    if (_joinTypeToRecordDao != null) {
      return _joinTypeToRecordDao;
    } else {
      synchronized(this) {
        if(_joinTypeToRecordDao == null) {
          _joinTypeToRecordDao = new JoinTypeToRecordDao_Impl(this);
        }
        return _joinTypeToRecordDao;
      }
    }
  }
}
