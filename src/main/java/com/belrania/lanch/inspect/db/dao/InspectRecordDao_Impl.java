/*
 * Maps InspectRecord objects to and from rows of the inspect_record SQLite table through Room.
 * Writes go through two adapters built once in the constructor. One binds all 23 columns into an
 * INSERT OR REPLACE. The other binds the same 23 columns plus the ID again into an UPDATE keyed on
 * ID. Each write and read method uses the shared RoomDatabase the same way: check it is not inside
 * a suspending transaction, begin a transaction, do the work, mark it successful, and end it in a
 * finally block. The three read methods bind their arguments into pooled queries, copy each cursor
 * row column by column into a new InspectRecord, and release the cursor and query before the
 * transaction ends.
 */
package com.belrania.lanch.inspect.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrania.lanch.inspect.entity.InspectRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract InspectRecordDao operations against a single RoomDatabase. Apart from
 * that database and the two adapters, it keeps no state between calls, and each query object it
 * acquires is released within the same call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InspectRecordDao_Impl extends InspectRecordDao {
  // Database that every method opens its transaction on, and that both adapters are built against.
  private final RoomDatabase __db;

  // Reusable insert helper. Its createQuery text and its bind order must stay in step, because
  // bind fills placeholders by position.
  private final EntityInsertionAdapter<InspectRecord> __insertionAdapterOfInspectRecord;

  // Reusable update helper. Its statement has one more placeholder than the insert, which holds
  // the ID used in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<InspectRecord> __updateAdapterOfInspectRecord;

  public InspectRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once here and reused for every insert. The adapter prepares the statement from
    // createQuery and calls bind once per entity before each execution.
    this.__insertionAdapterOfInspectRecord = new EntityInsertionAdapter<InspectRecord>(__db) {
      @Override
      public String createQuery() {
        // The 23 column names and the 23 question marks line up one to one. Bind below fills them
        // by index 1 to 23 in this same order, so adding or moving a column means renumbering
        // every later bind call. With OR REPLACE, a row that breaks a uniqueness constraint
        // replaces the existing row instead of raising an error.
        return "INSERT OR REPLACE INTO `inspect_record` (`ID`,`INFO_ID`,`START_TIME`,`END_TIME`,`DISTANCE`,`end_location_id`,`start_location_id`,`is_finish`,`USER_ID`,`SYS_ID`,`UPDATE`,`TIME_MILLIS`,`IS_EXPORTED`,`IS_DELETE`,`STATE`,`REMOTE_ID`,`RIVER_ID`,`RIVER_NAME`,`HZ_ID`,`HZ_NAME`,`ROLE_CODE`,`DATE`,`ADCD`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, InspectRecord entity) {
        // A null getter result is bound as SQL NULL rather than passed to bindString, which
        // rejects null. The same null-or-string pattern repeats for every text column below.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getInfoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getInfoId());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEndTime());
        }
        // Distance is bound with no null check, so this path always writes a number into that
        // column.
        statement.bindDouble(5, entity.getDistance());
        if (entity.getEndLocationId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEndLocationId());
        }
        if (entity.getStartLocationId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStartLocationId());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers turn
        // any nonzero value back into true.
        _tmp = entity.isFinish() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.getUserId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserId());
        }
        if (entity.getSysId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSysId());
        }
        // The update counter, timestamp, state and date are bound as longs with no null check, so
        // this adapter never writes NULL into those columns.
        statement.bindLong(11, entity.getUpdate());
        statement.bindLong(12, entity.getTimeMillis());
        final int _tmp_1;
        _tmp_1 = entity.isExported() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isDelete() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        statement.bindLong(15, entity.getState());
        if (entity.getRemoteId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getRemoteId());
        }
        if (entity.getRiverId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getRiverId());
        }
        if (entity.getRiverName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRiverName());
        }
        if (entity.getHzId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getHzId());
        }
        if (entity.getHzName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getHzName());
        }
        if (entity.getRoleCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRoleCode());
        }
        statement.bindLong(22, entity.getDate());
        if (entity.getAdcd() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getAdcd());
        }
      }
    };
    this.__updateAdapterOfInspectRecord = new EntityDeletionOrUpdateAdapter<InspectRecord>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint violation stops this statement, backs out its changes
        // and throws to the caller. Placeholders 1 to 23 set the same columns as the insert, in
        // the same order, and placeholder 24 selects the row by ID.
        return "UPDATE OR ABORT `inspect_record` SET `ID` = ?,`INFO_ID` = ?,`START_TIME` = ?,`END_TIME` = ?,`DISTANCE` = ?,`end_location_id` = ?,`start_location_id` = ?,`is_finish` = ?,`USER_ID` = ?,`SYS_ID` = ?,`UPDATE` = ?,`TIME_MILLIS` = ?,`IS_EXPORTED` = ?,`IS_DELETE` = ?,`STATE` = ?,`REMOTE_ID` = ?,`RIVER_ID` = ?,`RIVER_NAME` = ?,`HZ_ID` = ?,`HZ_NAME` = ?,`ROLE_CODE` = ?,`DATE` = ?,`ADCD` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, InspectRecord entity) {
        // Positions 1 to 23 are bound exactly as in the insert adapter, so a change to one bind
        // method has to be made in the other as well.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getInfoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getInfoId());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEndTime());
        }
        statement.bindDouble(5, entity.getDistance());
        if (entity.getEndLocationId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEndLocationId());
        }
        if (entity.getStartLocationId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStartLocationId());
        }
        final int _tmp;
        _tmp = entity.isFinish() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.getUserId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserId());
        }
        if (entity.getSysId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSysId());
        }
        statement.bindLong(11, entity.getUpdate());
        statement.bindLong(12, entity.getTimeMillis());
        final int _tmp_1;
        _tmp_1 = entity.isExported() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isDelete() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        statement.bindLong(15, entity.getState());
        if (entity.getRemoteId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getRemoteId());
        }
        if (entity.getRiverId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getRiverId());
        }
        if (entity.getRiverName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRiverName());
        }
        if (entity.getHzId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getHzId());
        }
        if (entity.getHzName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getHzName());
        }
        if (entity.getRoleCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRoleCode());
        }
        statement.bindLong(22, entity.getDate());
        if (entity.getAdcd() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getAdcd());
        }
        // The ID is bound a second time for the WHERE clause. SET writes ID from the same value,
        // so an update never changes a row's key. A record whose ID is null binds NULL here, and
        // ID = NULL is never true in SQL, so that record updates no row and raises no error.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
      }
    };
  }

  // Writes all records in one transaction, so either every row is stored or none is. If any insert
  // throws, setTransactionSuccessful is skipped and endTransaction rolls back. An empty iterable
  // commits an empty transaction.
  @Override
  public void insertOrReplaceInTx(final Iterable<InspectRecord> newGroups) {
    // Room's check that this blocking call is not made from within a suspending coroutine
    // transaction; if it is, this throws instead of starting a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspectRecord.insert(newGroups);
      // Must follow the insert, so that an exception from the insert skips this mark and leaves
      // the transaction to roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in every case: it commits if the transaction was marked successful and otherwise
      // rolls back.
      __db.endTransaction();
    }
  }

  // Single-record form with the same transaction pattern, so a failed insert leaves the table
  // unchanged.
  @Override
  public void insertOrReplace(final InspectRecord newGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspectRecord.insert(newGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Array form: all given records commit together or not at all. Called with no arguments, it
  // inserts nothing and still commits an empty transaction.
  @Override
  public void insertOrReplace(final InspectRecord... newGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspectRecord.insert(newGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates, inside one transaction, the row matched by each record's ID. Records with no matching
  // row are passed over without error. The affected-row count that handleMultiple returns is not
  // passed on; this method returns void.
  @Override
  public void update(final InspectRecord... groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If one record breaks a constraint, OR ABORT throws and the success mark below is skipped.
      // The whole batch is then rolled back, including records that were already updated.
      __updateAdapterOfInspectRecord.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one record by ID and returns it, or returns null when no row matches. The read runs
  // inside its own transaction, as the writes do.
  @Override
  public InspectRecord load(final String id) {
    // SQLite matches column names without regard to case, so id here refers to the ID column.
    final String _sql = "SELECT * FROM inspect_record WHERE id=?";
    // Borrows a pooled query sized for one argument. The inner finally releases it, and it must
    // not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing, so load(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Binding happens before the transaction starts, so the transaction covers only the read
    // itself.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are resolved by name once, before any row is read. Each lookup throws
        // if the result lacks that column, so a table missing one of these 23 names fails here
        // instead of filling the wrong fields.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_ID");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "START_TIME");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "END_TIME");
        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
        final int _cursorIndexOfEndLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location_id");
        final int _cursorIndexOfStartLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location_id");
        final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finish");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "SYS_ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_MILLIS");
        final int _cursorIndexOfIsExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETE");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "STATE");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final InspectRecord _result;
        // Only the first row is read. Any further matching rows are ignored, and there is no ORDER
        // BY to fix which row comes first.
        if (_cursor.moveToFirst()) {
          _result = new InspectRecord();
          _result.setId(_cursor.getString(_cursorIndexOfId));
          _result.setInfoId(_cursor.getString(_cursorIndexOfInfoId));
          _result.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
          _result.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
          _result.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
          _result.setEndLocationId(_cursor.getString(_cursorIndexOfEndLocationId));
          _result.setStartLocationId(_cursor.getString(_cursorIndexOfStartLocationId));
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFinish);
          // Any nonzero stored value reads as true, which matches the 1 or 0 written by the
          // adapters.
          _tmpIsFinish = _tmp != 0;
          _result.setFinish(_tmpIsFinish);
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _result.setSysId(_cursor.getString(_cursorIndexOfSysId));
          _result.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          _result.setTimeMillis(_cursor.getInt(_cursorIndexOfTimeMillis));
          final boolean _tmpIsExported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsExported);
          _tmpIsExported = _tmp_1 != 0;
          _result.setExported(_tmpIsExported);
          final boolean _tmpIsDelete;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpIsDelete = _tmp_2 != 0;
          _result.setDelete(_tmpIsDelete);
          _result.setState(_cursor.getInt(_cursorIndexOfState));
          _result.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _result.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _result.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _result.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _result.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _result.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _result.setDate(_cursor.getInt(_cursorIndexOfDate));
          _result.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
        } else {
          _result = null;
        }
        // Success is marked while the cursor is still open. The inner finally then closes the
        // cursor and returns the query to the pool, and the outer finally ends and commits the
        // transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // This runs before endTransaction in the outer finally, so the cursor and query are freed
        // even when mapping a row throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Lists the given user's finished records that have an end location but no remote ID, optionally
  // narrowed to one ID and to one role. It returns an empty list, never null, when nothing
  // matches.
  @Override
  List<InspectRecord> onQueryById(final String ids, final String userId, final String roleCode) {
    // Each CASE makes a filter optional. For ids, a non-blank value such as 'r7' gives id='r7'. An
    // empty or all-space value trims to '' and falls through to id=id, which keeps every row whose
    // ID is not NULL. A null ids makes the test NULL, so the ELSE branch applies as well. For the
    // role, only the exact text ROLE_XCY turns on ROLE_CODE='ROLE_XCY'. Any other value, including
    // null, falls through to ROLE_CODE=ROLE_CODE, which drops only rows whose ROLE_CODE is NULL.
    final String _sql = "SELECT * FROM inspect_record WHERE  CASE WHEN trim(?)<> '' THEN id=? ELSE id =id END AND CASE WHEN ?='ROLE_XCY' THEN ROLE_CODE=? ELSE ROLE_CODE=ROLE_CODE END AND REMOTE_ID IS NULL AND end_location_id IS NOT NULL AND is_finish=1 AND USER_ID=?";
    // Five placeholders: ids twice, roleCode twice, then userId. The bind calls below must follow
    // the order in which the question marks appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ids);
    }
    // The same ids value fills both the trim test and the comparison, so the two cannot disagree.
    _argIndex = 2;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ids);
    }
    _argIndex = 3;
    if (roleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roleCode);
    }
    // roleCode is bound again for the ROLE_CODE comparison, so a match always compares against the
    // exact text that passed the ROLE_XCY test.
    _argIndex = 4;
    if (roleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roleCode);
    }
    _argIndex = 5;
    // A null userId binds NULL, and USER_ID=NULL is never true, so the result is then always an
    // empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_ID");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "START_TIME");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "END_TIME");
        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
        final int _cursorIndexOfEndLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location_id");
        final int _cursorIndexOfStartLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location_id");
        final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finish");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "SYS_ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_MILLIS");
        final int _cursorIndexOfIsExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETE");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "STATE");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        // The list is presized to the row count. It stays empty, not null, when the query matches
        // nothing.
        final List<InspectRecord> _result = new ArrayList<InspectRecord>(_cursor.getCount());
        // moveToNext starts before the first row, so each matched row is visited once and mapped
        // with the same column handling as load.
        while (_cursor.moveToNext()) {
          final InspectRecord _item;
          _item = new InspectRecord();
          _item.setId(_cursor.getString(_cursorIndexOfId));
          _item.setInfoId(_cursor.getString(_cursorIndexOfInfoId));
          _item.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
          _item.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
          _item.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
          _item.setEndLocationId(_cursor.getString(_cursorIndexOfEndLocationId));
          _item.setStartLocationId(_cursor.getString(_cursorIndexOfStartLocationId));
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFinish);
          _tmpIsFinish = _tmp != 0;
          _item.setFinish(_tmpIsFinish);
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
          _item.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          _item.setTimeMillis(_cursor.getInt(_cursorIndexOfTimeMillis));
          final boolean _tmpIsExported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsExported);
          _tmpIsExported = _tmp_1 != 0;
          _item.setExported(_tmpIsExported);
          final boolean _tmpIsDelete;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpIsDelete = _tmp_2 != 0;
          _item.setDelete(_tmpIsDelete);
          _item.setState(_cursor.getInt(_cursorIndexOfState));
          _item.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _item.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _item.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _item.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _item.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _item.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _item.setDate(_cursor.getInt(_cursorIndexOfDate));
          _item.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _result.add(_item);
        }
        // The transaction is marked successful only after the whole list is built. An exception
        // while mapping skips this, and the outer finally rolls back the read transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one unfinished, not-deleted record belonging to the given user, optionally pinned to
  // an ID. It returns null when none matches.
  @Override
  public InspectRecord queryNotFinished(final String id, final String userId) {
    // With a blank or null id the ID filter drops away, and the method returns whichever
    // unfinished record of that user SQLite yields first, since there is no ORDER BY. IS_DELETE
    // <>1 also excludes rows whose IS_DELETE is NULL, although the adapters only ever write 0 or 1
    // there.
    final String _sql = "SELECT * FROM inspect_record WHERE CASE WHEN trim(?)<> '' THEN id=? ELSE id =id END AND USER_ID=? AND IS_DELETE <>1 AND is_finish=0";
    // Three placeholders: id twice for the CASE, then userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 3;
    // A null userId binds NULL, which matches no row, so the method then returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_ID");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "START_TIME");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "END_TIME");
        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
        final int _cursorIndexOfEndLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location_id");
        final int _cursorIndexOfStartLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location_id");
        final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finish");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "SYS_ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_MILLIS");
        final int _cursorIndexOfIsExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETE");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "STATE");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final InspectRecord _result;
        // Only the first matching row is mapped, and the rest are ignored.
        if (_cursor.moveToFirst()) {
          _result = new InspectRecord();
          _result.setId(_cursor.getString(_cursorIndexOfId));
          _result.setInfoId(_cursor.getString(_cursorIndexOfInfoId));
          _result.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
          _result.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
          _result.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
          _result.setEndLocationId(_cursor.getString(_cursorIndexOfEndLocationId));
          _result.setStartLocationId(_cursor.getString(_cursorIndexOfStartLocationId));
          final boolean _tmpIsFinish;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFinish);
          _tmpIsFinish = _tmp != 0;
          _result.setFinish(_tmpIsFinish);
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _result.setSysId(_cursor.getString(_cursorIndexOfSysId));
          _result.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          _result.setTimeMillis(_cursor.getInt(_cursorIndexOfTimeMillis));
          final boolean _tmpIsExported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsExported);
          _tmpIsExported = _tmp_1 != 0;
          _result.setExported(_tmpIsExported);
          final boolean _tmpIsDelete;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpIsDelete = _tmp_2 != 0;
          _result.setDelete(_tmpIsDelete);
          _result.setState(_cursor.getInt(_cursorIndexOfState));
          _result.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _result.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _result.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _result.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _result.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _result.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _result.setDate(_cursor.getInt(_cursorIndexOfDate));
          _result.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
        } else {
          _result = null;
        }
        // Marked successful only after the row is mapped, so a failure while reading rolls the
        // transaction back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and query are freed before the outer finally ends the transaction, whether or
        // not a row was found.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
