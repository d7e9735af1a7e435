/*
 * Persists RecorderPhoto objects in the TD_RECORDER_PHOTO table through Room, implementing the
 * abstract RecorderPhotoDao. The constructor builds one insert adapter and one update adapter on
 * the shared RoomDatabase. The write methods hand entities to those adapters, while load and
 * queryByDelete bind their arguments into pooled queries and copy each cursor row back into a
 * RecorderPhoto by column name. Every public method runs inside its own database transaction and
 * commits only when its body finishes without an exception.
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

import com.belrania.lanch.inspect.entity.RecorderPhoto;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecorderPhotoDao_Impl extends RecorderPhotoDao {
  // Database that supplies the transactions and compiled statements used by every method below.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it compiles its INSERT statement
  // and rebinds it for each entity.
  private final EntityInsertionAdapter<RecorderPhoto> __insertionAdapterOfRecorderPhoto;

  // Built once and reused for every update; it runs its UPDATE statement once per entity passed
  // in.
  private final EntityDeletionOrUpdateAdapter<RecorderPhoto> __updateAdapterOfRecorderPhoto;

  // Both adapters take the same database, so writes through either of them join the transactions
  // opened by the methods below.
  public RecorderPhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecorderPhoto = new EntityInsertionAdapter<RecorderPhoto>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing row on a unique key is deleted and
        // replaced by the new one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `TD_RECORDER_PHOTO` (`ID`,`UPDATE`,`RECORDER_ID`,`PHOTO_PATH`,`ORIGINAL`,`DELETE`,`NAME`,`OSS_ID`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers must follow the column order in createQuery, so reordering the columns
      // there means renumbering every bind here.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderPhoto value) {
        // A null string must go through bindNull, so an absent id and the other absent text fields
        // below are stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getUpdate());
        if (value.getRecorderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecorderId());
        }
        if (value.getPhotoPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhotoPath());
        }
        final int _tmp;
        // Booleans are stored as integers: true is written as 1 and false as 0.
        _tmp = value.getOriginal() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDelete() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getOssId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOssId());
        }
      }
    };
    this.__updateAdapterOfRecorderPhoto = new EntityDeletionOrUpdateAdapter<RecorderPhoto>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw, and the caller's
        // transaction then rolls back.
        return "UPDATE OR ABORT `TD_RECORDER_PHOTO` SET `ID` = ?,`UPDATE` = ?,`RECORDER_ID` = ?,`PHOTO_PATH` = ?,`ORIGINAL` = ?,`DELETE` = ?,`NAME` = ?,`OSS_ID` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderPhoto value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getUpdate());
        if (value.getRecorderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecorderId());
        }
        if (value.getPhotoPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhotoPath());
        }
        final int _tmp;
        _tmp = value.getOriginal() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDelete() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getOssId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOssId());
        }
        // The ninth placeholder repeats the id for the WHERE clause, so SET ID = x WHERE ID = x
        // never changes a row's ID; an entity with no matching row updates nothing and raises no
        // error.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceInTx(final Iterable<RecorderPhoto> data) {
    // Room check that throws if this blocking call is made while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    // The whole Iterable is written in one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row written so far.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecorderPhoto.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // Ending in finally releases the transaction on both the success and the failure path, so
      // the connection is never left inside an open transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final RecorderPhoto data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single entity gets its own transaction, so a failed insert leaves the table
      // unchanged.
      __insertionAdapterOfRecorderPhoto.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final RecorderPhoto... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same all-or-nothing rule applies to the varargs form; an empty array writes nothing
      // and commits an empty transaction.
      __insertionAdapterOfRecorderPhoto.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecorderPhoto... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handleMultiple is discarded, so callers cannot tell how
      // many entities matched an existing ID.
      __updateAdapterOfRecorderPhoto.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RecorderPhoto load(final String id) {
    // SQLite matches identifiers case-insensitively, so this lower-case table and column name
    // reach the same table and ID column that the adapters write.
    final String _sql = "SELECT * FROM td_recorder_photo WHERE id=?";
    // Takes a pooled statement with one argument slot; it must be released in the finally below to
    // return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and because id=NULL is never true in SQL, load(null) finds no row and
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Wrapping the read in a transaction keeps the query and the cursor walk on one consistent
    // view of the table.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Looking columns up by name rather than by position keeps SELECT * working if the column
        // order changes; a missing column throws here, before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfRecorderId = CursorUtil.getColumnIndexOrThrow(_cursor, "RECORDER_ID");
        final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PHOTO_PATH");
        final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "ORIGINAL");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
        final int _cursorIndexOfOssId = CursorUtil.getColumnIndexOrThrow(_cursor, "OSS_ID");
        final RecorderPhoto _result;
        // Only the first matching row is mapped; when nothing matches, the method returns null
        // instead of throwing.
        if(_cursor.moveToFirst()) {
          _result = new RecorderPhoto();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.setId(_tmpId);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _result.setUpdate(_tmpUpdate);
          final String _tmpRecorderId;
          _tmpRecorderId = _cursor.getString(_cursorIndexOfRecorderId);
          _result.setRecorderId(_tmpRecorderId);
          final String _tmpPhotoPath;
          _tmpPhotoPath = _cursor.getString(_cursorIndexOfPhotoPath);
          _result.setPhotoPath(_tmpPhotoPath);
          final boolean _tmpOriginal;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfOriginal);
          // Any nonzero stored value reads as true (2 becomes true, 0 becomes false), so the 1 and
          // 0 written by the adapters round-trip.
          _tmpOriginal = _tmp != 0;
          _result.setOriginal(_tmpOriginal);
          final boolean _tmpDelete;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
          _tmpDelete = _tmp_1 != 0;
          _result.setDelete(_tmpDelete);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _result.setName(_tmpName);
          final String _tmpOssId;
          _tmpOssId = _cursor.getString(_cursorIndexOfOssId);
          _result.setOssId(_tmpOssId);
        } else {
          _result = null;
        }
        // Marking success just before returning commits the transaction; if the mapping above
        // throws, this is skipped and the transaction is rolled back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled statement released before the outer finally ends the
        // transaction, so both are freed even when the mapping fails.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecorderPhoto> queryByDelete(final String recorderId, final boolean delete) {
    // Rows are kept when their DELETE flag differs from the argument: queryByDelete(id, true)
    // binds 1 and yields photos with DELETE 0, while false yields photos with DELETE 1; rows whose
    // DELETE is NULL never match.
    final String _sql = "SELECT * FROM td_recorder_photo WHERE RECORDER_ID=? AND `delete`<>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (recorderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recorderId);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = delete ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfRecorderId = CursorUtil.getColumnIndexOrThrow(_cursor, "RECORDER_ID");
        final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PHOTO_PATH");
        final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "ORIGINAL");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
        final int _cursorIndexOfOssId = CursorUtil.getColumnIndexOrThrow(_cursor, "OSS_ID");
        // Sizing the list from getCount avoids regrowth while copying; no match yields an empty
        // list, not null.
        final List<RecorderPhoto> _result = new ArrayList<RecorderPhoto>(_cursor.getCount());
        // The cursor starts before the first row, so each moveToNext visits each row exactly once.
        while(_cursor.moveToNext()) {
          final RecorderPhoto _item;
          _item = new RecorderPhoto();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.setId(_tmpId);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _item.setUpdate(_tmpUpdate);
          final String _tmpRecorderId;
          _tmpRecorderId = _cursor.getString(_cursorIndexOfRecorderId);
          _item.setRecorderId(_tmpRecorderId);
          final String _tmpPhotoPath;
          _tmpPhotoPath = _cursor.getString(_cursorIndexOfPhotoPath);
          _item.setPhotoPath(_tmpPhotoPath);
          final boolean _tmpOriginal;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfOriginal);
          _tmpOriginal = _tmp_1 != 0;
          _item.setOriginal(_tmpOriginal);
          final boolean _tmpDelete;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfDelete);
          _tmpDelete = _tmp_2 != 0;
          _item.setDelete(_tmpDelete);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item.setName(_tmpName);
          final String _tmpOssId;
          _tmpOssId = _cursor.getString(_cursorIndexOfOssId);
          _item.setOssId(_tmpOssId);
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
