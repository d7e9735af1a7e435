/*
 * Persists and reads recorder audio entries in TD_RECORDER_AUDIO, keyed by a string ID, through a
 * Room database. Insert-or-replace and update statements are built once in the constructor and
 * bind all eight columns from the entity, storing the boolean delete flag as 1 or 0. The two reads
 * map cursor rows back, turning any nonzero DELETE value into true. load returns at most one
 * entry, and queryByDelete lists one recorder's entries whose flag differs from the given one.
 * Each public method runs in its own transaction that commits only if the body finishes, so a
 * failure leaves the table unchanged.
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

import com.belrania.lanch.inspect.entity.RecorderAudio;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecorderAudioDao_Impl extends RecorderAudioDao {
  // Database that every statement and transaction in this class runs against; both adapters below
  // are bound to it.
  private final RoomDatabase __db;

  // With OR REPLACE, an entity whose ID already exists overwrites the stored row instead of
  // raising a conflict.
  private final EntityInsertionAdapter<RecorderAudio> __insertionAdapterOfRecorderAudio;

  // Update statement whose WHERE clause matches on ID, so each entity rewrites only the row that
  // carries its own id.
  private final EntityDeletionOrUpdateAdapter<RecorderAudio> __updateAdapterOfRecorderAudio;

  public RecorderAudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecorderAudio = new EntityInsertionAdapter<RecorderAudio>(__db) {
      @Override
      public String createQuery() {
        // DELETE and UPDATE are SQL keywords; the backticks are what let them be used as column
        // names.
        return "INSERT OR REPLACE INTO `TD_RECORDER_AUDIO` (`ID`,`RECORDER_ID`,`DELETE`,`UPDATE`,`FILE_PATH`,`TIME_LENGTH`,`NAME`,`OSS_ID`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderAudio value) {
        // Slots 1 to 8 follow the INSERT column order; each string field is bound as NULL when
        // unset and as text otherwise.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRecorderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecorderId());
        }
        final int _tmp;
        // The flag is stored as 1 for true and 0 for false; the reads below turn it back with !=
        // 0.
        _tmp = value.getDelete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The UPDATE column is bound as an integer straight from the entity, with no null case.
        stmt.bindLong(4, value.getUpdate());
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        if (value.getTimeLength() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimeLength());
        }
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
    this.__updateAdapterOfRecorderAudio = new EntityDeletionOrUpdateAdapter<RecorderAudio>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including ID, and the ninth slot carries the id used to find
        // the row.
        return "UPDATE OR ABORT `TD_RECORDER_AUDIO` SET `ID` = ?,`RECORDER_ID` = ?,`DELETE` = ?,`UPDATE` = ?,`FILE_PATH` = ?,`TIME_LENGTH` = ?,`NAME` = ?,`OSS_ID` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderAudio value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRecorderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecorderId());
        }
        final int _tmp;
        _tmp = value.getDelete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUpdate());
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        if (value.getTimeLength() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimeLength());
        }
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
        // Slot 9 repeats the id for the WHERE clause; a null id binds NULL there, which matches no
        // row, so that update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceInTx(final Iterable<RecorderAudio> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: if any row throws, setTransactionSuccessful is skipped
      // and every row of the list is rolled back.
      __insertionAdapterOfRecorderAudio.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final RecorderAudio item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single row goes through a transaction, keeping the same commit-or-rollback rule as
      // the batch forms.
      __insertionAdapterOfRecorderAudio.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final RecorderAudio... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecorderAudio.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecorderAudio... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update for each item in turn; items whose ID matches no row are skipped without
      // an error.
      __updateAdapterOfRecorderAudio.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RecorderAudio load(final String id) {
    // Lower-case table and column names still match TD_RECORDER_AUDIO and ID, because SQLite
    // identifiers are case-insensitive.
    final String _sql = "SELECT * FROM td_recorder_audio WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which never equals a stored ID, so the method returns null.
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
        // Column positions are resolved once; a missing column throws here rather than reading
        // index -1.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfRecorderId = CursorUtil.getColumnIndexOrThrow(_cursor, "RECORDER_ID");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_PATH");
        final int _cursorIndexOfTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_LENGTH");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
        final int _cursorIndexOfOssId = CursorUtil.getColumnIndexOrThrow(_cursor, "OSS_ID");
        final RecorderAudio _result;
        // Only the first matching row is mapped; with no match the result is null.
        if(_cursor.moveToFirst()) {
          _result = new RecorderAudio();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpRecorderId;
          _tmpRecorderId = _cursor.getString(_cursorIndexOfRecorderId);
          _result.setRecorderId(_tmpRecorderId);
          final boolean _tmpDelete;
          final int _tmp;
          // Any nonzero value reads as true: a stored 1 gives true and a stored 0 gives false.
          _tmp = _cursor.getInt(_cursorIndexOfDelete);
          _tmpDelete = _tmp != 0;
          _result.setDelete(_tmpDelete);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _result.setUpdate(_tmpUpdate);
          final String _tmpFilePath;
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          _result.setFilePath(_tmpFilePath);
          final String _tmpTimeLength;
          _tmpTimeLength = _cursor.getString(_cursorIndexOfTimeLength);
          _result.setTimeLength(_tmpTimeLength);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _result.setName(_tmpName);
          final String _tmpOssId;
          _tmpOssId = _cursor.getString(_cursorIndexOfOssId);
          _result.setOssId(_tmpOssId);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Returns the pooled query object only after the cursor is closed; the outer finally then
        // ends the transaction.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecorderAudio> queryByDelete(final String id, final boolean delete) {
    // Keeps rows whose flag differs from the argument. Passing false binds 0 and returns rows with
    // a nonzero DELETE; passing true binds 1 and returns rows holding 0. Rows with a NULL DELETE
    // match neither case.
    final String _sql = "SELECT * FROM td_recorder_audio WHERE RECORDER_ID=? AND `delete`<>?";
    // Two bind slots: the recorder id in slot 1 and the flag in slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null id binds NULL, which matches no RECORDER_ID, so the result is an empty list.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    int _argIndex = 2;
    final int _tmp;
    _tmp = delete ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfRecorderId = CursorUtil.getColumnIndexOrThrow(_cursor, "RECORDER_ID");
        final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FILE_PATH");
        final int _cursorIndexOfTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_LENGTH");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
        final int _cursorIndexOfOssId = CursorUtil.getColumnIndexOrThrow(_cursor, "OSS_ID");
        // An empty list, never null, when no rows match.
        final List<RecorderAudio> _result = new ArrayList<RecorderAudio>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RecorderAudio _item;
          _item = new RecorderAudio();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpRecorderId;
          _tmpRecorderId = _cursor.getString(_cursorIndexOfRecorderId);
          _item.setRecorderId(_tmpRecorderId);
          final boolean _tmpDelete;
          final int _tmp_1;
          // Named _tmp_1 because _tmp already holds the bound flag in this method.
          _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
          _tmpDelete = _tmp_1 != 0;
          _item.setDelete(_tmpDelete);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _item.setUpdate(_tmpUpdate);
          final String _tmpFilePath;
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          _item.setFilePath(_tmpFilePath);
          final String _tmpTimeLength;
          _tmpTimeLength = _cursor.getString(_cursorIndexOfTimeLength);
          _item.setTimeLength(_tmpTimeLength);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item.setName(_tmpName);
          final String _tmpOssId;
          _tmpOssId = _cursor.getString(_cursorIndexOfOssId);
          _item.setOssId(_tmpOssId);
          _result.add(_item);
        }
        // Marked successful only after every row is mapped; a throw while mapping rolls the read
        // transaction back.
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
