/*
 * Implements the inspect_location DAO against the Room database passed in. Two adapters built in
 * the constructor turn an InspectLocation into the parameters of an INSERT OR REPLACE or an UPDATE
 * statement, and the two queries map cursor rows back into new InspectLocation objects through
 * their setters. Every public method, reads included, runs inside a transaction it begins and
 * ends, marked successful only after the work finishes, so an exception lets endTransaction roll
 * it back. The column order in the SQL text, the bind indexes and the cursor lookups must change
 * together whenever a field is added.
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

import com.belrania.lanch.inspect.entity.InspectLocation;

import java.util.ArrayList;
import java.util.List;

public final class InspectLocationDao_Impl extends InspectLocationDao {
  /**
   * Database that every statement and transaction here runs on; the adapters also take it to
   * compile their statements.
   */
  private final RoomDatabase __db;

  /**
   * Binds one InspectLocation per row into the INSERT OR REPLACE text below; all three insert
   * methods use it.
   */
  private final EntityInsertionAdapter<InspectLocation> __insertionAdapterOfInspectLocation;

  /**
   * Binds one InspectLocation per row into the UPDATE text below; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<InspectLocation> __updateAdapterOfInspectLocation;

  public InspectLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInspectLocation = new EntityInsertionAdapter<InspectLocation>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row with the same ID and writes this one in its place, so
        // saving a location again overwrites every column, not just the changed ones.
        return "INSERT OR REPLACE INTO `inspect_location` (`ID`,`LATITUDE`,`LONGITUDE`,`ADDRESS`,`part_id`,`TIME`,`CITY`,`DISTRICT`,`PROVINCE`,`AIO_NAME`,`UPDATE`,`ACCURACY`,`LOCATION_TYPE`,`TRUSTED_LEVEL`,`SPEED`,`BEARING`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InspectLocation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getPartId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPartId());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistrict());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProvince());
        }
        if (value.getAioName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAioName());
        }
        // UPDATE is bound as a long but read back in load with getInt. Accuracy, speed and bearing
        // are bound as doubles and read back with getFloat, so a stored 2.5 returns as 2.5f.
        stmt.bindLong(11, value.getUpdate());
        stmt.bindDouble(12, value.getAccuracy());
        stmt.bindLong(13, value.getLocationType());
        stmt.bindLong(14, value.getTrustedLevel());
        stmt.bindDouble(15, value.getSpeed());
        stmt.bindDouble(16, value.getBearing());
      }
    };
    this.__updateAdapterOfInspectLocation = new EntityDeletionOrUpdateAdapter<InspectLocation>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict; an entity whose ID is not
        // in the table matches no row, and nothing changes.
        return "UPDATE OR ABORT `inspect_location` SET `ID` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`ADDRESS` = ?,`part_id` = ?,`TIME` = ?,`CITY` = ?,`DISTRICT` = ?,`PROVINCE` = ?,`AIO_NAME` = ?,`UPDATE` = ?,`ACCURACY` = ?,`LOCATION_TYPE` = ?,`TRUSTED_LEVEL` = ?,`SPEED` = ?,`BEARING` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InspectLocation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getPartId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPartId());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistrict());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProvince());
        }
        if (value.getAioName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAioName());
        }
        stmt.bindLong(11, value.getUpdate());
        stmt.bindDouble(12, value.getAccuracy());
        stmt.bindLong(13, value.getLocationType());
        stmt.bindLong(14, value.getTrustedLevel());
        stmt.bindDouble(15, value.getSpeed());
        stmt.bindDouble(16, value.getBearing());
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceInTx(Iterable<InspectLocation> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspectLocation.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(InspectLocation entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspectLocation.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(InspectLocation... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspectLocation.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(InspectLocation... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInspectLocation.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public InspectLocation load(String id) {
    final String _sql = "SELECT * FROM inspect_location WHERE ID=?";
    // acquire takes a pooled statement sized for one argument; the finally below releases it, so
    // the pool gets it back even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once per call; if the result lacks any listed
        // column, the lookup throws instead of reading the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTRICT");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfAioName = CursorUtil.getColumnIndexOrThrow(_cursor, "AIO_NAME");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCURACY");
        final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_TYPE");
        final int _cursorIndexOfTrustedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "TRUSTED_LEVEL");
        final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
        final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "BEARING");
        final InspectLocation _result;
        // If more than one row matches, only the first is read.
        if(_cursor.moveToFirst()) {
          _result = new InspectLocation();
          final String _tmpId;
          // getString returns null for an SQL NULL, so string fields saved as unset come back
          // null.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.setId(_tmpId);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _result.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _result.setLongitude(_tmpLongitude);
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          _result.setAddress(_tmpAddress);
          final String _tmpPart;
          _tmpPart = _cursor.getString(_cursorIndexOfPartId);
          _result.setPartId(_tmpPart);
          final String _tmpTime;
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
          _result.setTime(_tmpTime);
          final String _tmpCity;
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
          _result.setCity(_tmpCity);
          final String _tmpDistrict;
          _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
          _result.setDistrict(_tmpDistrict);
          final String _tmpProvince;
          _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
          _result.setProvince(_tmpProvince);
          final String _tmpAioName;
          _tmpAioName = _cursor.getString(_cursorIndexOfAioName);
          _result.setAioName(_tmpAioName);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _result.setUpdate(_tmpUpdate);
          final float _tmpAccuracy;
          _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
          _result.setAccuracy(_tmpAccuracy);
          final int _tmpLocationType;
          _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
          _result.setLocationType(_tmpLocationType);
          final int _tmpTrustedLevel;
          _tmpTrustedLevel = _cursor.getInt(_cursorIndexOfTrustedLevel);
          _result.setTrustedLevel(_tmpTrustedLevel);
          final float _tmpSpeed;
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
          _result.setSpeed(_tmpSpeed);
          final float _tmpBearing;
          _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
          _result.setBearing(_tmpBearing);
        } else {
          _result = null;
        }
        // Marked successful before returning, so endTransaction commits instead of rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled statement released before the transaction ends,
        // whether mapping succeeded or threw.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<InspectLocation> queryByPartId(String partId) {
    final String _sql = "SELECT * FROM inspect_location WHERE part_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (partId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Same name-based column lookup as load; these indexes are reused for every row.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
        final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY");
        final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTRICT");
        final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE");
        final int _cursorIndexOfAioName = CursorUtil.getColumnIndexOrThrow(_cursor, "AIO_NAME");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCURACY");
        final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_TYPE");
        final int _cursorIndexOfTrustedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "TRUSTED_LEVEL");
        final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
        final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "BEARING");
        // The capacity comes from the row count, so the list does not grow while it fills.
        final List<InspectLocation> _result = new ArrayList<InspectLocation>(_cursor.getCount());
        // moveToNext starts before the first row, so the loop visits each row once and leaves at
        // once on an empty cursor.
        while(_cursor.moveToNext()) {
          final InspectLocation _item;
          _item = new InspectLocation();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.setId(_tmpId);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _item.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _item.setLongitude(_tmpLongitude);
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          _item.setAddress(_tmpAddress);
          final String _tmpPart;
          _tmpPart = _cursor.getString(_cursorIndexOfPartId);
          _item.setPartId(_tmpPart);
          final String _tmpTime;
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
          _item.setTime(_tmpTime);
          final String _tmpCity;
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
          _item.setCity(_tmpCity);
          final String _tmpDistrict;
          _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
          _item.setDistrict(_tmpDistrict);
          final String _tmpProvince;
          _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
          _item.setProvince(_tmpProvince);
          final String _tmpAioName;
          _tmpAioName = _cursor.getString(_cursorIndexOfAioName);
          _item.setAioName(_tmpAioName);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _item.setUpdate(_tmpUpdate);
          final float _tmpAccuracy;
          _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
          _item.setAccuracy(_tmpAccuracy);
          final int _tmpLocationType;
          _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
          _item.setLocationType(_tmpLocationType);
          final int _tmpTrustedLevel;
          _tmpTrustedLevel = _cursor.getInt(_cursorIndexOfTrustedLevel);
          _item.setTrustedLevel(_tmpTrustedLevel);
          final float _tmpSpeed;
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
          _item.setSpeed(_tmpSpeed);
          final float _tmpBearing;
          _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
          _item.setBearing(_tmpBearing);
          _result.add(_item);
        }
        // Committed only after all rows are mapped; an exception while mapping skips this, and the
        // finally blocks still close the cursor and end the transaction.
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
