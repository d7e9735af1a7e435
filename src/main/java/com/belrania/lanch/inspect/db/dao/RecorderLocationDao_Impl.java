/*
 * Stores and reads RecorderLocation records in the TD_RECORDER_LOCATION table of a Room database.
 * Writes go through two statement adapters built once in the constructor. Both bind the 36 entity
 * properties by position: one for INSERT OR REPLACE and one for UPDATE keyed on ID, and each write
 * method runs its adapter inside one transaction. Every read acquires a pooled query, binds its
 * arguments and opens a cursor inside a transaction. It resolves all column indexes once, copies
 * each row into a new entity, then closes the cursor and releases the query. Several filters use
 * CASE WHEN so that a null, blank or non-matching argument switches the filter off.
 */
package com.belrania.lanch.inspect.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrania.lanch.inspect.entity.RecorderLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies every data-access method of the abstract RecorderLocationDao. All methods share one
 * database handle and are synchronous: each blocks the calling thread until its statement has run
 * and, for reads, until every row has been copied into entities.
 */
@SuppressWarnings("unchecked")
public final class RecorderLocationDao_Impl extends RecorderLocationDao {
  /**
   * Database handle shared by both adapters and every method; it provides the transaction calls
   * and the connection that DBUtil.query runs each read against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binding logic; all three insertOrReplace
   * overloads call it, so a change to its bind method affects every insert path at once.
   */
  private final EntityInsertionAdapter<RecorderLocation> __insertionAdapterOfRecorderLocation;

  /**
   * Runs the UPDATE statement once per entity for update; the adapter counts affected rows, but
   * update discards that count, so callers cannot tell whether any row matched.
   */
  private final EntityDeletionOrUpdateAdapter<RecorderLocation> __updateAdapterOfRecorderLocation;

  /**
   * Builds both adapters against the given database. Nothing is executed here: the adapters only
   * keep the SQL text and binding code until a write method asks them to run, so constructing this
   * object never touches the table.
   */
  public RecorderLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecorderLocation = new EntityInsertionAdapter<RecorderLocation>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions used by bind: ID is position 1 and
        // ACTION_TYPE is position 36. A new column must therefore go into this list, the VALUES
        // placeholders and bind at the same position. If the new row breaks a uniqueness
        // constraint, SQLite deletes the conflicting row and inserts this one, so the stored row
        // takes every column from the entity rather than merging with the old values.
        return "INSERT OR REPLACE INTO `TD_RECORDER_LOCATION` (`ID`,`UPDATE`,`DELETE`,`USER_ID`,`TITLE`,`LATITUDE`,`LONGITUDE`,`ELEVATION`,`PROVINCE`,`CITY`,`CITY_CODE`,`REGION`,`AD_CODE`,`TWON_SHIP`,`TWON_CODE`,`DETAIL_ADDRESS`,`AOI_NAME`,`TYPE`,`DESCRIPTION`,`REMARK`,`CREATE_TIME`,`EDIT_TIME`,`COLLECTED`,`inspect_id`,`IS_EXPORTED`,`REMOTE_ID`,`HZ_ID`,`HZ_NAME`,`RIVER_ID`,`RIVER_NAME`,`ROLE_CODE`,`WS_XCJLB_ITEM_ID`,`ADCD`,`EVENT_LEVEL`,`SOURCE`,`ACTION_TYPE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderLocation value) {
        // Each nullable string property goes through the same null check because bindString
        // rejects null; a null property is written as SQL NULL instead, which later makes equality
        // filters on that column fail for the row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // update is bound without a null check, so this column always receives a number taken
        // straight from the getter; the same holds for the other numeric properties bound with
        // bindLong or bindDouble below.
        stmt.bindLong(2, value.getUpdate());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The queries below test this
        // column with `delete` <>1, so only rows written with delete true count as deleted.
        _tmp = value.getDelete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        // Latitude, longitude and elevation are bound as doubles; queryIssuesList later compares
        // latitude and longitude against numeric bounds with BETWEEN, so these positions must stay
        // numeric.
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindDouble(8, value.getElevation());
        if (value.getProvince() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCityCode());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRegion());
        }
        if (value.getAdCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAdCode());
        }
        if (value.getTwonShip() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTwonShip());
        }
        if (value.getTwonCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTwonCode());
        }
        if (value.getDetailAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDetailAddress());
        }
        if (value.getAoiName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAoiName());
        }
        // type goes to position 18 as an integer, between AOI_NAME at 17 and DESCRIPTION at 19;
        // moving it would shift every later property into the wrong column.
        stmt.bindLong(18, value.getType());
        if (value.getDescription() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDescription());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRemark());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateTime());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEditTime());
        }
        // collected uses the same 1/0 encoding as delete, at position 23; reads convert it back
        // with != 0.
        final int _tmp_1;
        _tmp_1 = value.getCollected() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        // inspect_id is the only lower-case column name in the list. queryByTrackId filters on it,
        // and the cursor lookups in every read use this same spelling.
        if (value.getInspectId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getInspectId());
        }
        final int _tmp_2;
        // IS_EXPORTED at position 25 is read by queryByNotExported, which keeps rows whose value
        // is not 1, and by querySearch, which can require it to equal 1.
        _tmp_2 = value.isExported() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        // A null REMOTE_ID keeps the row visible to onQueryById, which only returns rows whose
        // REMOTE_ID IS NULL; writing any value here removes the row from that query.
        if (value.getRemoteId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRemoteId());
        }
        if (value.getHzId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHzId());
        }
        if (value.getHzName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getHzName());
        }
        if (value.getRiverId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getRiverId());
        }
        if (value.getRiverName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRiverName());
        }
        if (value.getRoleCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getRoleCode());
        }
        if (value.getWsXcjlbItemId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getWsXcjlbItemId());
        }
        if (value.getAdcd() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAdcd());
        }
        // Positions 34 to 36 take the integer event level, source and action type, the last three
        // columns of the list; queryIssuesList matches ACTION_TYPE exactly.
        stmt.bindLong(34, value.getEventLevel());
        stmt.bindLong(35, value.getSource());
        stmt.bindLong(36, value.getActionType());
      }
    };
    this.__updateAdapterOfRecorderLocation = new EntityDeletionOrUpdateAdapter<RecorderLocation>(__db) {
      @Override
      public String createQuery() {
        // SET lists the same 36 columns in the same order as the insert, and a 37th placeholder
        // feeds WHERE ID. OR ABORT makes a constraint violation fail the statement, which throws
        // out of update so that its transaction is rolled back. If no row carries the given ID,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `TD_RECORDER_LOCATION` SET `ID` = ?,`UPDATE` = ?,`DELETE` = ?,`USER_ID` = ?,`TITLE` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`ELEVATION` = ?,`PROVINCE` = ?,`CITY` = ?,`CITY_CODE` = ?,`REGION` = ?,`AD_CODE` = ?,`TWON_SHIP` = ?,`TWON_CODE` = ?,`DETAIL_ADDRESS` = ?,`AOI_NAME` = ?,`TYPE` = ?,`DESCRIPTION` = ?,`REMARK` = ?,`CREATE_TIME` = ?,`EDIT_TIME` = ?,`COLLECTED` = ?,`inspect_id` = ?,`IS_EXPORTED` = ?,`REMOTE_ID` = ?,`HZ_ID` = ?,`HZ_NAME` = ?,`RIVER_ID` = ?,`RIVER_NAME` = ?,`ROLE_CODE` = ?,`WS_XCJLB_ITEM_ID` = ?,`ADCD` = ?,`EVENT_LEVEL` = ?,`SOURCE` = ?,`ACTION_TYPE` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderLocation value) {
        // Positions 1 to 36 are bound exactly as in the insertion adapter; a change to one bind
        // method must be mirrored in the other, or values land in the wrong columns of one
        // statement.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getUpdate());
        final int _tmp;
        _tmp = value.getDelete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindDouble(8, value.getElevation());
        if (value.getProvince() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCityCode());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRegion());
        }
        if (value.getAdCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAdCode());
        }
        if (value.getTwonShip() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTwonShip());
        }
        if (value.getTwonCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTwonCode());
        }
        if (value.getDetailAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDetailAddress());
        }
        if (value.getAoiName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAoiName());
        }
        stmt.bindLong(18, value.getType());
        if (value.getDescription() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDescription());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRemark());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateTime());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEditTime());
        }
        final int _tmp_1;
        _tmp_1 = value.getCollected() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        if (value.getInspectId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getInspectId());
        }
        final int _tmp_2;
        _tmp_2 = value.isExported() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        if (value.getRemoteId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRemoteId());
        }
        if (value.getHzId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHzId());
        }
        if (value.getHzName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getHzName());
        }
        if (value.getRiverId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getRiverId());
        }
        if (value.getRiverName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRiverName());
        }
        if (value.getRoleCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getRoleCode());
        }
        if (value.getWsXcjlbItemId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getWsXcjlbItemId());
        }
        if (value.getAdcd() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAdcd());
        }
        stmt.bindLong(34, value.getEventLevel());
        stmt.bindLong(35, value.getSource());
        stmt.bindLong(36, value.getActionType());
        // Position 37 repeats the ID for the WHERE clause. Because the same value also goes to SET
        // ID, a call never moves a row to a new ID; it only rewrites the row that already carries
        // this entity's ID. A null ID matches no row, because NULL = NULL is not true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getId());
        }
      }
    };
  }

  /**
   * Inserts every element of the iterable inside one transaction. Either all rows are written or,
   * if any insert throws, endTransaction runs without the success mark and the whole batch is
   * rolled back; an empty iterable commits an empty transaction.
   */
  @Override
  public void insertOrReplaceInTx(Iterable<RecorderLocation> list) {
    // This is Room's guard against calling a blocking method from a coroutine that sits inside a
    // suspending transaction; it throws rather than run the statement on a connection that
    // transaction does not own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecorderLocation.insert(list);
      // Marking success must be the last step inside try: an exception from insert skips it, so
      // endTransaction in finally rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This is the single-entity form; the transaction gives the same all-or-nothing behaviour and
   * nests inside any transaction the caller already holds on this database.
   */
  @Override
  public void insertOrReplace(RecorderLocation location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecorderLocation.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * In the varargs form, passing no arguments gives an empty array and writes nothing. Elements
   * are bound and executed in array order, so if two elements conflict on a unique key, the later
   * one is the row that remains.
   */
  @Override
  public void insertOrReplace(RecorderLocation... locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecorderLocation.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each entity's row by its ID in one transaction; handleMultiple binds and executes the
   * statement once per element. Entities whose ID matches no row are skipped silently, while a
   * constraint failure on any element rolls back the updates already made in this call.
   */
  @Override
  public void update(RecorderLocation... locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecorderLocation.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one record by id and returns null when no row matches. The table name is written in
   * lower case here while the adapters use upper case; SQLite compares identifiers without regard
   * to case, so both address the same table.
   */
  @Override
  public RecorderLocation load(String id) {
    final String _sql = "SELECT * FROM td_recorder_location WHERE id=?";
    // Takes a query object from Room's shared pool, sized for one argument; it must be released
    // exactly once, which the inner finally does after the cursor is closed, even if reading
    // fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and id=NULL is never true, so load(null) returns null rather
    // than throwing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Even this read runs inside a transaction, so the cursor is filled and read while the
    // transaction is held; nothing is written, so committing it leaves the table unchanged.
    __db.beginTransaction();
    try {
      // The false argument tells DBUtil not to copy the cursor into memory first, and null means
      // the query takes no cancellation signal; the cursor is read directly while the transaction
      // is still open.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once per call, and getColumnIndexOrThrow throws
        // if a name is missing; renaming a table column therefore means changing these strings in
        // every read method.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEVATION");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_CODE");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
        final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AD_CODE");
        final int _cursorIndexOfTwonShip = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_SHIP");
        final int _cursorIndexOfTwonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_CODE");
        final int _cursorIndexOfDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL_ADDRESS");
        final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "AOI_NAME");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARK");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
        final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EDIT_TIME");
        final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "COLLECTED");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfWsXcjlbItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "WS_XCJLB_ITEM_ID");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_LEVEL");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTION_TYPE");
        final RecorderLocation _result;
        // Only the first row is used; any further rows that match the same id are ignored. With no
        // row at all, moveToFirst is false and the else branch runs.
        if (_cursor.moveToFirst()) {
          _result = new RecorderLocation();
          // Each setter takes its value from the index resolved above; getString yields null for a
          // NULL column, so nullable text properties come back null rather than empty.
          _result.setId(_cursor.getString(_cursorIndexOfId));
          _result.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          final int _tmp;
          // DELETE is stored as an integer and converted with != 0, so 1 reads as true, 0 as
          // false, and any other non-zero number also reads as true.
          _tmp = _cursor.getInt(_cursorIndexOfDelete);
          _result.setDelete(_tmp != 0);
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
          _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
          _result.setElevation(_cursor.getDouble(_cursorIndexOfElevation));
          _result.setProvince(_cursor.getString(_cursorIndexOfProvince));
          _result.setCity(_cursor.getString(_cursorIndexOfCity));
          _result.setCityCode(_cursor.getString(_cursorIndexOfCityCode));
          _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
          _result.setAdCode(_cursor.getString(_cursorIndexOfAdCode));
          _result.setTwonShip(_cursor.getString(_cursorIndexOfTwonShip));
          _result.setTwonCode(_cursor.getString(_cursorIndexOfTwonCode));
          _result.setDetailAddress(_cursor.getString(_cursorIndexOfDetailAddress));
          _result.setAoiName(_cursor.getString(_cursorIndexOfAoiName));
          _result.setType(_cursor.getInt(_cursorIndexOfType));
          _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _result.setRemark(_cursor.getString(_cursorIndexOfRemark));
          _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _result.setEditTime(_cursor.getString(_cursorIndexOfEditTime));
          // collected and then exported use the same != 0 rule as delete, so a row written by
          // either adapter reads back with the booleans it was given.
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCollected);
          _result.setCollected(_tmp_1 != 0);
          _result.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExported);
          _result.setExported(_tmp_2 != 0);
          _result.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _result.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _result.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _result.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _result.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _result.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _result.setWsXcjlbItemId(_cursor.getString(_cursorIndexOfWsXcjlbItemId));
          _result.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _result.setEventLevel(_cursor.getInt(_cursorIndexOfEventLevel));
          _result.setSource(_cursor.getInt(_cursorIndexOfSource));
          _result.setActionType(_cursor.getInt(_cursorIndexOfActionType));
        } else {
          // When no row matches, the result stays null; it still leaves through the success path
          // below, so the transaction commits normally rather than rolling back.
          _result = null;
        }
        // Success is marked just before return; the finally blocks then close the cursor, release
        // the query and finally end the transaction, in that order.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and query are freed even when mapping throws, so neither leaks; only then does
        // the outer finally end the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Lists the given user's records that have no REMOTE_ID, optionally narrowed to one id, to a
   * role code and to rows not flagged as deleted. It has package visibility, so only code in this
   * package can call it.
   */
  @Override
  List<RecorderLocation> onQueryById(String id, String userId, String role, boolean waitUpload) {
    // Each CASE picks either a real filter or a column compared with itself. With id '  ', trim
    // gives '' and the id filter is off; with 'a1', only id 'a1' passes. A null id makes
    // trim(NULL)<>'' NULL, which CASE treats as false, so that filter is also off.
    // Self-comparisons such as ROLE_CODE=ROLE_CODE are NULL where the column is NULL, so such rows
    // are dropped even with the filter off.
    final String _sql = "SELECT * FROM td_recorder_location WHERE CASE WHEN trim(?)<> '' THEN id=? ELSE id =id END AND  CASE WHEN ?='ROLE_XCY' THEN ROLE_CODE=? ELSE ROLE_CODE=ROLE_CODE END AND CASE WHEN ? THEN `delete` <>1 ELSE `delete` =`delete`  END AND USER_ID=? AND REMOTE_ID IS NULL ";
    // Six placeholders are bound in the order they appear in the SQL: id twice, role twice, then
    // the waitUpload flag, then userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The same id fills both the trim test and the equality test; both must receive identical
    // values or the switch and the filter would disagree about which id is meant.
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 3;
    // role is bound twice: first it is compared with the literal 'ROLE_XCY' to choose the branch,
    // then against ROLE_CODE. When that branch applies, only rows whose ROLE_CODE equals that same
    // literal survive; any other role, or null, skips the role filter.
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    _argIndex = 4;
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    _argIndex = 5;
    final int _tmp;
    // waitUpload goes in as 1 or 0 because CASE WHEN ? needs a truth value. 1 keeps rows whose
    // delete column is not 1; 0 keeps rows whatever that flag holds, as long as it is not NULL.
    _tmp = waitUpload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    // USER_ID=? is always applied. A null userId binds NULL and matches nothing, so the call
    // returns an empty list.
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
        // The same 36 name lookups as in load; each method resolves them itself, so a column
        // renamed in one method but not the others breaks only those left behind.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEVATION");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_CODE");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
        final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AD_CODE");
        final int _cursorIndexOfTwonShip = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_SHIP");
        final int _cursorIndexOfTwonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_CODE");
        final int _cursorIndexOfDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL_ADDRESS");
        final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "AOI_NAME");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARK");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
        final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EDIT_TIME");
        final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "COLLECTED");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfWsXcjlbItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "WS_XCJLB_ITEM_ID");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_LEVEL");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTION_TYPE");
        // The list is presized from the cursor's row count. When nothing matches, it stays empty
        // and is returned as an empty list, never null.
        final List<RecorderLocation> _result = new ArrayList<RecorderLocation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RecorderLocation _item;
          _item = new RecorderLocation();
          _item.setId(_cursor.getString(_cursorIndexOfId));
          _item.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          // Local names here start at _tmp_1 because _tmp already holds the bound waitUpload flag
          // in this method; the numbering carries no other meaning.
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
          _item.setDelete(_tmp_1 != 0);
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
          _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
          _item.setElevation(_cursor.getDouble(_cursorIndexOfElevation));
          _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
          _item.setCity(_cursor.getString(_cursorIndexOfCity));
          _item.setCityCode(_cursor.getString(_cursorIndexOfCityCode));
          _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
          _item.setAdCode(_cursor.getString(_cursorIndexOfAdCode));
          _item.setTwonShip(_cursor.getString(_cursorIndexOfTwonShip));
          _item.setTwonCode(_cursor.getString(_cursorIndexOfTwonCode));
          _item.setDetailAddress(_cursor.getString(_cursorIndexOfDetailAddress));
          _item.setAoiName(_cursor.getString(_cursorIndexOfAoiName));
          _item.setType(_cursor.getInt(_cursorIndexOfType));
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
          _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _item.setEditTime(_cursor.getString(_cursorIndexOfEditTime));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfCollected);
          _item.setCollected(_tmp_2 != 0);
          _item.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfExported);
          _item.setExported(_tmp_3 != 0);
          _item.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _item.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _item.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _item.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _item.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _item.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _item.setWsXcjlbItemId(_cursor.getString(_cursorIndexOfWsXcjlbItemId));
          _item.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _item.setEventLevel(_cursor.getInt(_cursorIndexOfEventLevel));
          _item.setSource(_cursor.getInt(_cursorIndexOfSource));
          _item.setActionType(_cursor.getInt(_cursorIndexOfActionType));
          _result.add(_item);
        }
        // The transaction is committed only after every row has been copied; the finally blocks
        // below then free the cursor, the query and the transaction.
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

  /**
   * Returns the non-deleted records whose inspect_id equals trackId. No ORDER BY is given, so rows
   * come in whatever order SQLite produces; a null trackId matches nothing and yields an empty
   * list.
   */
  @Override
  public List<RecorderLocation> queryByTrackId(String trackId) {
    // delete is quoted with backticks because it is an SQL keyword. `delete` <>1 drops rows
    // written with delete true and also rows whose delete column is NULL, since NULL<>1 is not
    // true.
    final String _sql = "SELECT * FROM td_recorder_location WHERE inspect_id=? AND `delete` <>1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    // Same guard and transaction pattern as load: the cursor is opened, read and closed while the
    // transaction is held, and the query object is released before the transaction ends.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEVATION");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_CODE");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
        final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AD_CODE");
        final int _cursorIndexOfTwonShip = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_SHIP");
        final int _cursorIndexOfTwonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_CODE");
        final int _cursorIndexOfDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL_ADDRESS");
        final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "AOI_NAME");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARK");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
        final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EDIT_TIME");
        final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "COLLECTED");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfWsXcjlbItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "WS_XCJLB_ITEM_ID");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_LEVEL");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTION_TYPE");
        // Every row of the cursor becomes one entity; no row is skipped in Java, so all filtering
        // for this method happens in the WHERE clause above.
        final List<RecorderLocation> _result = new ArrayList<RecorderLocation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RecorderLocation _item;
          _item = new RecorderLocation();
          _item.setId(_cursor.getString(_cursorIndexOfId));
          _item.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDelete);
          _item.setDelete(_tmp != 0);
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
          _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
          _item.setElevation(_cursor.getDouble(_cursorIndexOfElevation));
          _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
          _item.setCity(_cursor.getString(_cursorIndexOfCity));
          _item.setCityCode(_cursor.getString(_cursorIndexOfCityCode));
          _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
          _item.setAdCode(_cursor.getString(_cursorIndexOfAdCode));
          _item.setTwonShip(_cursor.getString(_cursorIndexOfTwonShip));
          _item.setTwonCode(_cursor.getString(_cursorIndexOfTwonCode));
          _item.setDetailAddress(_cursor.getString(_cursorIndexOfDetailAddress));
          _item.setAoiName(_cursor.getString(_cursorIndexOfAoiName));
          _item.setType(_cursor.getInt(_cursorIndexOfType));
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
          _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _item.setEditTime(_cursor.getString(_cursorIndexOfEditTime));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCollected);
          _item.setCollected(_tmp_1 != 0);
          _item.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExported);
          _item.setExported(_tmp_2 != 0);
          _item.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _item.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _item.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _item.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _item.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _item.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _item.setWsXcjlbItemId(_cursor.getString(_cursorIndexOfWsXcjlbItemId));
          _item.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _item.setEventLevel(_cursor.getInt(_cursorIndexOfEventLevel));
          _item.setSource(_cursor.getInt(_cursorIndexOfSource));
          _item.setActionType(_cursor.getInt(_cursorIndexOfActionType));
          _result.add(_item);
        }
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

  /**
   * Returns a user's non-deleted records with a given action type whose position lies inside a
   * latitude and longitude box. The time window and role code are optional filters, and results
   * come newest CREATE_TIME first.
   */
  @Override
  public List<RecorderLocation> queryIssuesList(String startTime, String endTime,
      double startLatitude, double endLatitude, double startLongitude, double endLongitude,
      String userId, String role, int actionType) {
    // BETWEEN is inclusive and needs the lower bound first: latitude between 30.0 and 31.0 keeps
    // 30.0, 30.5 and 31.0, but passing 31.0 then 30.0 keeps nothing. Only a non-blank startTime
    // turns on the time window. endTime is not checked, so a set startTime with a null endTime
    // makes BETWEEN NULL and returns no rows.
    final String _sql = "SELECT * FROM td_recorder_location WHERE CASE WHEN ?='ROLE_XCY' THEN ROLE_CODE=? ELSE ROLE_CODE=ROLE_CODE END AND CASE WHEN trim(?)<>'' THEN CREATE_TIME between ? and ? ELSE CREATE_TIME =CREATE_TIME END  AND latitude between ? and ? AND longitude between ? and ? AND ACTION_TYPE=? AND  `delete` <>1 AND USER_ID=? order by CREATE_TIME DESC";
    // Eleven placeholders, in order: role twice, startTime twice, endTime, the four coordinate
    // bounds, actionType and userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    _argIndex = 2;
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    // startTime fills both the trim test and the lower time bound; a null or blank value switches
    // the time filter off rather than failing.
    _argIndex = 3;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 4;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 5;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 6;
    // Bounds are bound as doubles in the order start latitude, end latitude, start longitude, end
    // longitude, matching the two BETWEEN clauses position for position.
    _statement.bindDouble(_argIndex, startLatitude);
    _argIndex = 7;
    _statement.bindDouble(_argIndex, endLatitude);
    _argIndex = 8;
    _statement.bindDouble(_argIndex, startLongitude);
    _argIndex = 9;
    _statement.bindDouble(_argIndex, endLongitude);
    _argIndex = 10;
    // actionType must match exactly; unlike role and time, this filter has no switch that turns it
    // off.
    _statement.bindLong(_argIndex, actionType);
    _argIndex = 11;
    // As in onQueryById, USER_ID=? is always applied, so a null userId returns an empty list.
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
        // Column lookups are repeated here rather than shared, so each read method checks the
        // table's column names independently on every call.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEVATION");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_CODE");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
        final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AD_CODE");
        final int _cursorIndexOfTwonShip = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_SHIP");
        final int _cursorIndexOfTwonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_CODE");
        final int _cursorIndexOfDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL_ADDRESS");
        final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "AOI_NAME");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARK");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
        final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EDIT_TIME");
        final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "COLLECTED");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfWsXcjlbItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "WS_XCJLB_ITEM_ID");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_LEVEL");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTION_TYPE");
        // The list is sized from the cursor count; rows are appended in the order produced by
        // ORDER BY CREATE_TIME DESC.
        final List<RecorderLocation> _result = new ArrayList<RecorderLocation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RecorderLocation _item;
          _item = new RecorderLocation();
          _item.setId(_cursor.getString(_cursorIndexOfId));
          _item.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDelete);
          _item.setDelete(_tmp != 0);
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
          _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
          _item.setElevation(_cursor.getDouble(_cursorIndexOfElevation));
          _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
          _item.setCity(_cursor.getString(_cursorIndexOfCity));
          _item.setCityCode(_cursor.getString(_cursorIndexOfCityCode));
          _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
          _item.setAdCode(_cursor.getString(_cursorIndexOfAdCode));
          _item.setTwonShip(_cursor.getString(_cursorIndexOfTwonShip));
          _item.setTwonCode(_cursor.getString(_cursorIndexOfTwonCode));
          _item.setDetailAddress(_cursor.getString(_cursorIndexOfDetailAddress));
          _item.setAoiName(_cursor.getString(_cursorIndexOfAoiName));
          _item.setType(_cursor.getInt(_cursorIndexOfType));
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
          _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _item.setEditTime(_cursor.getString(_cursorIndexOfEditTime));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCollected);
          _item.setCollected(_tmp_1 != 0);
          _item.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExported);
          _item.setExported(_tmp_2 != 0);
          _item.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _item.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _item.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _item.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _item.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _item.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _item.setWsXcjlbItemId(_cursor.getString(_cursorIndexOfWsXcjlbItemId));
          _item.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _item.setEventLevel(_cursor.getInt(_cursorIndexOfEventLevel));
          _item.setSource(_cursor.getInt(_cursorIndexOfSource));
          _item.setActionType(_cursor.getInt(_cursorIndexOfActionType));
          _result.add(_item);
        }
        // Committed after mapping finishes; an exception while copying rows skips this line, and
        // the transaction then ends without the success mark.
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

  /**
   * Returns records not flagged as exported, optionally narrowed to one id and to the 'ROLE_XCY'
   * role code. Unlike the other list queries, it applies no user, deletion or ordering filter, so
   * deleted rows and rows of every user are included.
   */
  @Override
  public List<RecorderLocation> queryByNotExported(String id, String role) {
    // IS_EXPORTED<>1 keeps rows written with exported false. Rows whose IS_EXPORTED is NULL are
    // dropped because the comparison yields NULL; the id and role switches work as in onQueryById.
    final String _sql = "SELECT * FROM td_recorder_location WHERE IS_EXPORTED<>1 AND CASE WHEN trim(?)<> '' THEN id=? ELSE id =id END  AND CASE WHEN ?='ROLE_XCY' THEN ROLE_CODE=? ELSE ROLE_CODE=ROLE_CODE END ";
    // Four placeholders: id for the blank test and the match, then role for the branch test and
    // the ROLE_CODE match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    _argIndex = 4;
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor is read inside the transaction opened just above and is closed before the
      // transaction ends, as in every read here.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEVATION");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_CODE");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
        final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AD_CODE");
        final int _cursorIndexOfTwonShip = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_SHIP");
        final int _cursorIndexOfTwonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_CODE");
        final int _cursorIndexOfDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL_ADDRESS");
        final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "AOI_NAME");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARK");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
        final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EDIT_TIME");
        final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "COLLECTED");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfWsXcjlbItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "WS_XCJLB_ITEM_ID");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_LEVEL");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTION_TYPE");
        // An empty cursor gives an empty, non-null list; an exported row never reaches this loop
        // because the SQL already excluded it.
        final List<RecorderLocation> _result = new ArrayList<RecorderLocation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RecorderLocation _item;
          _item = new RecorderLocation();
          _item.setId(_cursor.getString(_cursorIndexOfId));
          _item.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDelete);
          _item.setDelete(_tmp != 0);
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
          _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
          _item.setElevation(_cursor.getDouble(_cursorIndexOfElevation));
          _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
          _item.setCity(_cursor.getString(_cursorIndexOfCity));
          _item.setCityCode(_cursor.getString(_cursorIndexOfCityCode));
          _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
          _item.setAdCode(_cursor.getString(_cursorIndexOfAdCode));
          _item.setTwonShip(_cursor.getString(_cursorIndexOfTwonShip));
          _item.setTwonCode(_cursor.getString(_cursorIndexOfTwonCode));
          _item.setDetailAddress(_cursor.getString(_cursorIndexOfDetailAddress));
          _item.setAoiName(_cursor.getString(_cursorIndexOfAoiName));
          _item.setType(_cursor.getInt(_cursorIndexOfType));
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
          _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _item.setEditTime(_cursor.getString(_cursorIndexOfEditTime));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCollected);
          _item.setCollected(_tmp_1 != 0);
          _item.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExported);
          _item.setExported(_tmp_2 != 0);
          _item.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _item.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _item.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _item.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _item.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _item.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _item.setWsXcjlbItemId(_cursor.getString(_cursorIndexOfWsXcjlbItemId));
          _item.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _item.setEventLevel(_cursor.getInt(_cursorIndexOfEventLevel));
          _item.setSource(_cursor.getInt(_cursorIndexOfSource));
          _item.setActionType(_cursor.getInt(_cursorIndexOfActionType));
          _result.add(_item);
        }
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

  /**
   * Searches all users' records for a key in title, detail address or description within a
   * creation-time range, optionally only exported ones, newest EDIT_TIME first. DISTINCT removes
   * only rows that are identical in every column.
   */
  @Override
  public List<RecorderLocation> querySearch(String key, String startDate, String endDate,
      boolean exportedState) {
    // Each LIKE wraps the key in %, so key 'bridge' becomes '%bridge%' and matches any text
    // containing it. SQLite's LIKE ignores case for ASCII letters, and % or _ inside the key act
    // as wildcards. An empty key gives '%%', matching every non-null value, while a null key makes
    // every LIKE NULL and returns nothing.
    final String _sql = "SELECT DISTINCT * FROM td_recorder_location WHERE (title like '%' || ? || '%' or DETAIL_ADDRESS like '%' || ? || '%' or description like '%' || ? || '%')AND CREATE_TIME BETWEEN ? AND ? AND CASE  WHEN ? THEN IS_EXPORTED=1 ELSE IS_EXPORTED=IS_EXPORTED END  ORDER BY EDIT_TIME DESC";
    // Six placeholders: the key three times, once for each searched column, then the start and end
    // dates, then the exported flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 4;
    // Unlike queryIssuesList, the date range has no blank switch, so a null startDate or endDate
    // makes BETWEEN NULL and the result empty; both dates are needed for any row to match.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 5;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex = 6;
    final int _tmp;
    // exportedState true binds 1 and keeps only rows with IS_EXPORTED=1; false binds 0 and keeps
    // every row whose IS_EXPORTED is not NULL.
    _tmp = exportedState ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEVATION");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_CODE");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
        final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AD_CODE");
        final int _cursorIndexOfTwonShip = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_SHIP");
        final int _cursorIndexOfTwonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_CODE");
        final int _cursorIndexOfDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL_ADDRESS");
        final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "AOI_NAME");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARK");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
        final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EDIT_TIME");
        final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "COLLECTED");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfWsXcjlbItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "WS_XCJLB_ITEM_ID");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_LEVEL");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTION_TYPE");
        // The list is presized from the cursor count, and rows keep the EDIT_TIME DESC order
        // chosen by the SQL.
        final List<RecorderLocation> _result = new ArrayList<RecorderLocation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RecorderLocation _item;
          _item = new RecorderLocation();
          _item.setId(_cursor.getString(_cursorIndexOfId));
          _item.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          // Local names start at _tmp_1 because _tmp holds the bound exportedState flag in this
          // method.
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
          _item.setDelete(_tmp_1 != 0);
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
          _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
          _item.setElevation(_cursor.getDouble(_cursorIndexOfElevation));
          _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
          _item.setCity(_cursor.getString(_cursorIndexOfCity));
          _item.setCityCode(_cursor.getString(_cursorIndexOfCityCode));
          _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
          _item.setAdCode(_cursor.getString(_cursorIndexOfAdCode));
          _item.setTwonShip(_cursor.getString(_cursorIndexOfTwonShip));
          _item.setTwonCode(_cursor.getString(_cursorIndexOfTwonCode));
          _item.setDetailAddress(_cursor.getString(_cursorIndexOfDetailAddress));
          _item.setAoiName(_cursor.getString(_cursorIndexOfAoiName));
          _item.setType(_cursor.getInt(_cursorIndexOfType));
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
          _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _item.setEditTime(_cursor.getString(_cursorIndexOfEditTime));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfCollected);
          _item.setCollected(_tmp_2 != 0);
          _item.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfExported);
          _item.setExported(_tmp_3 != 0);
          _item.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _item.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _item.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _item.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _item.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _item.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _item.setWsXcjlbItemId(_cursor.getString(_cursorIndexOfWsXcjlbItemId));
          _item.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _item.setEventLevel(_cursor.getInt(_cursorIndexOfEventLevel));
          _item.setSource(_cursor.getInt(_cursorIndexOfSource));
          _item.setActionType(_cursor.getInt(_cursorIndexOfActionType));
          _result.add(_item);
        }
        // Success is marked only after all rows are copied; the finally blocks then free cursor,
        // query and transaction.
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

  /**
   * Fetches the records whose id is in lonId, optionally limited to the 'ROLE_XCY' role code,
   * newest CREATE_TIME first; results follow that order, not the order of lonId. The SQL text is
   * built on each call because the number of placeholders depends on the list size.
   */
  @Override
  public List<RecorderLocation> queryByIds(String role, List<String> lonId) {
    // The statement is assembled piece by piece: a fixed prefix with the two role placeholders,
    // then one placeholder per id inside IN(...), then the ordering.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM td_recorder_location WHERE CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append("='ROLE_XCY' THEN ROLE_CODE=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ELSE ROLE_CODE=ROLE_CODE END AND id IN(");
    // lonId.size() runs before any binding, so a null list throws NullPointerException here,
    // before a query object is acquired.
    final int _inputSize = lonId.size();
    // appendPlaceholders writes a comma-separated run of question marks, so three ids give id
    // IN(?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY CREATE_TIME DESC ");
    final String _sql = _stringBuilder.toString();
    // The count is two role arguments plus one per id: for three ids the query holds 5 arguments,
    // with role at positions 1 and 2 and the ids at 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    _argIndex = 2;
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    _argIndex = 3;
    // Ids are bound in iteration order from position 3. A null element binds NULL, which IN never
    // matches; duplicate ids add placeholders, but each matching row still appears once.
    for (String _item : lonId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This runs inside a transaction like the other reads. An empty lonId produces id IN(),
      // which SQLite accepts and which matches no row, so an empty list comes back.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEVATION");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_CODE");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
        final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AD_CODE");
        final int _cursorIndexOfTwonShip = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_SHIP");
        final int _cursorIndexOfTwonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "TWON_CODE");
        final int _cursorIndexOfDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL_ADDRESS");
        final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "AOI_NAME");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARK");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
        final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EDIT_TIME");
        final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "COLLECTED");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfExported = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EXPORTED");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
        final int _cursorIndexOfHzId = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_ID");
        final int _cursorIndexOfHzName = CursorUtil.getColumnIndexOrThrow(_cursor, "HZ_NAME");
        final int _cursorIndexOfRiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_ID");
        final int _cursorIndexOfRiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "RIVER_NAME");
        final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ROLE_CODE");
        final int _cursorIndexOfWsXcjlbItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "WS_XCJLB_ITEM_ID");
        final int _cursorIndexOfAdcd = CursorUtil.getColumnIndexOrThrow(_cursor, "ADCD");
        final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_LEVEL");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTION_TYPE");
        final List<RecorderLocation> _result = new ArrayList<RecorderLocation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // The row variable is named _item_1 because _item is already the loop variable of the
          // binding loop above.
          final RecorderLocation _item_1;
          _item_1 = new RecorderLocation();
          _item_1.setId(_cursor.getString(_cursorIndexOfId));
          _item_1.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDelete);
          _item_1.setDelete(_tmp != 0);
          _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _item_1.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _item_1.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
          _item_1.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
          _item_1.setElevation(_cursor.getDouble(_cursorIndexOfElevation));
          _item_1.setProvince(_cursor.getString(_cursorIndexOfProvince));
          _item_1.setCity(_cursor.getString(_cursorIndexOfCity));
          _item_1.setCityCode(_cursor.getString(_cursorIndexOfCityCode));
          _item_1.setRegion(_cursor.getString(_cursorIndexOfRegion));
          _item_1.setAdCode(_cursor.getString(_cursorIndexOfAdCode));
          _item_1.setTwonShip(_cursor.getString(_cursorIndexOfTwonShip));
          _item_1.setTwonCode(_cursor.getString(_cursorIndexOfTwonCode));
          _item_1.setDetailAddress(_cursor.getString(_cursorIndexOfDetailAddress));
          _item_1.setAoiName(_cursor.getString(_cursorIndexOfAoiName));
          _item_1.setType(_cursor.getInt(_cursorIndexOfType));
          _item_1.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item_1.setRemark(_cursor.getString(_cursorIndexOfRemark));
          _item_1.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _item_1.setEditTime(_cursor.getString(_cursorIndexOfEditTime));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCollected);
          _item_1.setCollected(_tmp_1 != 0);
          _item_1.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExported);
          _item_1.setExported(_tmp_2 != 0);
          _item_1.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
          _item_1.setHzId(_cursor.getString(_cursorIndexOfHzId));
          _item_1.setHzName(_cursor.getString(_cursorIndexOfHzName));
          _item_1.setRiverId(_cursor.getString(_cursorIndexOfRiverId));
          _item_1.setRiverName(_cursor.getString(_cursorIndexOfRiverName));
          _item_1.setRoleCode(_cursor.getString(_cursorIndexOfRoleCode));
          _item_1.setWsXcjlbItemId(_cursor.getString(_cursorIndexOfWsXcjlbItemId));
          _item_1.setAdcd(_cursor.getString(_cursorIndexOfAdcd));
          _item_1.setEventLevel(_cursor.getInt(_cursorIndexOfEventLevel));
          _item_1.setSource(_cursor.getInt(_cursorIndexOfSource));
          _item_1.setActionType(_cursor.getInt(_cursorIndexOfActionType));
          _result.add(_item_1);
        }
        // Success is marked after the last row is added; the finally blocks then close the cursor,
        // release the query and end the transaction, as in every read method.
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
}
