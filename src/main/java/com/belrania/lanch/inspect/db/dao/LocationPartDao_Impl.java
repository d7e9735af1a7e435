/*
 * Implements the location_part DAO on Room, mapping each LocationPart field to one of eight
 * columns in a fixed order shared by the insert, update and read paths. Writes go through an
 * INSERT OR REPLACE adapter and an UPDATE OR ABORT adapter keyed on ID. Reads bind their argument
 * to a pooled query and copy the cursor columns back through setters. Every method runs its work
 * inside a transaction that is ended in a finally block, so a thrown exception rolls it back.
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

import com.belrania.lanch.inspect.entity.LocationPart;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationPartDao_Impl extends LocationPartDao {
  // Database that owns the transactions and statements used by both adapters.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE; on a key conflict SQLite deletes the old row and
  // writes the new one.
  private final EntityInsertionAdapter<LocationPart> __insertionAdapterOfLocationPart;

  // Binds all eight columns plus the ID again for the WHERE clause; OR ABORT makes a constraint
  // violation abort the statement.
  private final EntityDeletionOrUpdateAdapter<LocationPart> __updateAdapterOfLocationPart;

  public LocationPartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationPart = new EntityInsertionAdapter<LocationPart>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `location_part` (`ID`,`START_TIME`,`END_TIME`,`DISTANCE`,`start_location_id`,`end_location_id`,`inspect_id`,`UPDATE`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationPart value) {
        // String columns bind NULL rather than calling bindString with null, since bindString
        // rejects null values.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndTime());
        }
        // Distance and update are bound as numbers without a null check, so this adapter always
        // stores a value in columns 4 and 8.
        stmt.bindDouble(4, value.getDistance());
        if (value.getStartLocationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartLocationId());
        }
        if (value.getEndLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndLocationId());
        }
        if (value.getInspectId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInspectId());
        }
        stmt.bindLong(8, value.getUpdate());
      }
    };
    this.__updateAdapterOfLocationPart = new EntityDeletionOrUpdateAdapter<LocationPart>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `location_part` SET `ID` = ?,`START_TIME` = ?,`END_TIME` = ?,`DISTANCE` = ?,`start_location_id` = ?,`end_location_id` = ?,`inspect_id` = ?,`UPDATE` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationPart value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndTime());
        }
        stmt.bindDouble(4, value.getDistance());
        if (value.getStartLocationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartLocationId());
        }
        if (value.getEndLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndLocationId());
        }
        if (value.getInspectId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInspectId());
        }
        stmt.bindLong(8, value.getUpdate());
        // Parameter 9 is the WHERE ID and holds the same value as parameter 1. A null ID matches
        // no row, because ID = NULL is never true.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceInTx(final Iterable<LocationPart> list) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every element of the iterable inside this one transaction, so the batch commits
      // together or, on a failure, not at all.
      __insertionAdapterOfLocationPart.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final LocationPart obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationPart.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final LocationPart... arr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationPart.insert(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationPart... arr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for each array element; an element whose ID matches no row changes
      // nothing.
      __updateAdapterOfLocationPart.handleMultiple(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocationPart load(final String id) {
    final String _sql = "SELECT * FROM location_part WHERE id=?";
    // Takes a pooled query sized for one bind argument; it is released in the inner finally
    // alongside the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Resolves each column index by name once, throwing if a column is absent.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "START_TIME");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "END_TIME");
        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
        final int _cursorIndexOfStartLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location_id");
        final int _cursorIndexOfEndLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location_id");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final LocationPart _result;
        // Only the first row is mapped; when no row matches, load returns null.
        if(_cursor.moveToFirst()) {
          _result = new LocationPart();
          _result.setId(_cursor.getString(_cursorIndexOfId));
          _result.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
          _result.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
          // getString returns null for a NULL text column, so the string setters need no isNull
          // check. DISTANCE and UPDATE are read as numbers with getFloat and getInt.
          _result.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
          _result.setStartLocationId(_cursor.getString(_cursorIndexOfStartLocationId));
          _result.setEndLocationId(_cursor.getString(_cursorIndexOfEndLocationId));
          _result.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          _result.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
        } else {
          _result = null;
        }
        // Marked successful before returning. The inner finally then closes the cursor and
        // releases the query, and the outer finally ends the transaction.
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

  @Override
  public List<LocationPart> queryByTrackId(final String inspectId) {
    // Uses the same binding and transaction pattern as load, but collects every matching row.
    final String _sql = "SELECT * FROM location_part WHERE inspect_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null inspectId binds NULL, and inspect_id = NULL matches nothing, so the list comes back
    // empty.
    if (inspectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inspectId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "START_TIME");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "END_TIME");
        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
        final int _cursorIndexOfStartLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location_id");
        final int _cursorIndexOfEndLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location_id");
        final int _cursorIndexOfInspectId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspect_id");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        // The list is pre-sized to the cursor's row count; with no matches it stays empty and is
        // returned, never null.
        final List<LocationPart> _result = new ArrayList<LocationPart>(_cursor.getCount());
        // moveToNext starts from before the first row, so the loop visits each row once, in cursor
        // order.
        while(_cursor.moveToNext()) {
          final LocationPart _item;
          _item = new LocationPart();
          _item.setId(_cursor.getString(_cursorIndexOfId));
          _item.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
          _item.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
          _item.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
          _item.setStartLocationId(_cursor.getString(_cursorIndexOfStartLocationId));
          _item.setEndLocationId(_cursor.getString(_cursorIndexOfEndLocationId));
          _item.setInspectId(_cursor.getString(_cursorIndexOfInspectId));
          _item.setUpdate(_cursor.getInt(_cursorIndexOfUpdate));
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
}
