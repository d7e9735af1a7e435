/*
 * Stores and reads RecorderVideo objects in the recorder_video table through Room, implementing
 * RecorderVideoDao. The constructor builds an INSERT OR REPLACE adapter and an UPDATE OR ABORT
 * adapter on the shared database, and the write methods delegate to them. load and queryByDelete
 * bind their arguments into pooled queries and copy cursor rows into new RecorderVideo objects by
 * column name. Each method wraps its work in its own transaction, which commits only if the body
 * completes without throwing.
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

import com.belrania.lanch.inspect.entity.RecorderVideo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecorderVideoDao_Impl extends RecorderVideoDao {
  // Shared database that every method below uses for its transactions and statements.
  private final RoomDatabase __db;

  // Reusable insert adapter whose statement is compiled once and rebound for each video.
  private final EntityInsertionAdapter<RecorderVideo> __insertionAdapterOfRecorderVideo;

  // Reusable update adapter applied to each video passed to update.
  private final EntityDeletionOrUpdateAdapter<RecorderVideo> __updateAdapterOfRecorderVideo;

  public RecorderVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecorderVideo = new EntityInsertionAdapter<RecorderVideo>(__db) {
      @Override
      public String createQuery() {
        // A video whose key matches an existing row replaces that row rather than failing the
        // insert.
        return "INSERT OR REPLACE INTO `recorder_video` (`ID`,`PATH`,`DELETE`,`UPDATE`,`RECORDER_ID`,`NAME`,`OSS_ID`) VALUES (?,?,?,?,?,?,?)";
      }

      // Slots follow the order ID, PATH, DELETE, UPDATE, RECORDER_ID, NAME, OSS_ID in createQuery,
      // so here the delete flag is slot 3 and the update value slot 4.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderVideo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        final int _tmp;
        // The delete flag is stored as 1 when isDelete is true and 0 otherwise.
        _tmp = value.isDelete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUpdate());
        if (value.getRecorderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecorderId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getOssId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOssId());
        }
      }
    };
    this.__updateAdapterOfRecorderVideo = new EntityDeletionOrUpdateAdapter<RecorderVideo>(__db) {
      @Override
      public String createQuery() {
        // A constraint failure during the update throws and aborts the statement instead of being
        // skipped.
        return "UPDATE OR ABORT `recorder_video` SET `ID` = ?,`PATH` = ?,`DELETE` = ?,`UPDATE` = ?,`RECORDER_ID` = ?,`NAME` = ?,`OSS_ID` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderVideo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        final int _tmp;
        _tmp = value.isDelete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUpdate());
        if (value.getRecorderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecorderId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getOssId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOssId());
        }
        // Slot 8 is the WHERE key and repeats the id, so the ID column keeps its value and a video
        // with no stored row changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceInTx(final Iterable<RecorderVideo> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All videos in the Iterable are inserted in one transaction; one failure rolls back the
      // whole batch.
      __insertionAdapterOfRecorderVideo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final RecorderVideo data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A lone video still gets its own transaction, so a failure leaves the table as it was.
      __insertionAdapterOfRecorderVideo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final RecorderVideo... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty varargs array inserts nothing and just commits an empty transaction.
      __insertionAdapterOfRecorderVideo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecorderVideo... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updates run one by one inside this single transaction, so a throw on any video undoes
      // the ones before it.
      __updateAdapterOfRecorderVideo.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RecorderVideo load(final String id) {
    // The lower-case column name matches the ID column, since SQLite compares identifiers without
    // regard to case.
    final String _sql = "SELECT * FROM recorder_video WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes id=? match no row, so load(null) returns null.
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
        // A missing column makes this lookup throw before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
        // The DELETE column feeds the entity's delete flag through setDelete.
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfRecorderId = CursorUtil.getColumnIndexOrThrow(_cursor, "RECORDER_ID");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
        final int _cursorIndexOfOssId = CursorUtil.getColumnIndexOrThrow(_cursor, "OSS_ID");
        final RecorderVideo _result;
        // Only the first row is read; when no row matches, null is returned.
        if(_cursor.moveToFirst()) {
          _result = new RecorderVideo();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          _result.setPath(_tmpPath);
          final boolean _tmpIsDelete;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
          // Any nonzero stored value reads as true, so both 1 and 2 become true.
          _tmpIsDelete = _tmp != 0;
          _result.setDelete(_tmpIsDelete);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _result.setUpdate(_tmpUpdate);
          final String _tmpRecorderId;
          _tmpRecorderId = _cursor.getString(_cursorIndexOfRecorderId);
          _result.setRecorderId(_tmpRecorderId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _result.setName(_tmpName);
          final String _tmpOssId;
          _tmpOssId = _cursor.getString(_cursorIndexOfOssId);
          _result.setOssId(_tmpOssId);
        } else {
          _result = null;
        }
        // Commits only after the row is fully mapped; an exception above skips this and rolls
        // back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement is returned to its pool whether or not mapping
        // succeeded.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecorderVideo> queryByDelete(final String recorderId, final boolean delete) {
    // Keeps videos whose DELETE differs from the argument: queryByDelete(id, false) binds 0 and
    // returns only rows with DELETE 1.
    final String _sql = "SELECT * FROM recorder_video WHERE RECORDER_ID=? AND `delete`<>?";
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
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE");
        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE");
        final int _cursorIndexOfRecorderId = CursorUtil.getColumnIndexOrThrow(_cursor, "RECORDER_ID");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
        final int _cursorIndexOfOssId = CursorUtil.getColumnIndexOrThrow(_cursor, "OSS_ID");
        // The list is presized from the row count and is empty, never null, when nothing matches.
        final List<RecorderVideo> _result = new ArrayList<RecorderVideo>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RecorderVideo _item;
          _item = new RecorderVideo();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          _item.setPath(_tmpPath);
          final boolean _tmpIsDelete;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpIsDelete = _tmp_1 != 0;
          _item.setDelete(_tmpIsDelete);
          final int _tmpUpdate;
          _tmpUpdate = _cursor.getInt(_cursorIndexOfUpdate);
          _item.setUpdate(_tmpUpdate);
          final String _tmpRecorderId;
          _tmpRecorderId = _cursor.getString(_cursorIndexOfRecorderId);
          _item.setRecorderId(_tmpRecorderId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item.setName(_tmpName);
          final String _tmpOssId;
          _tmpOssId = _cursor.getString(_cursorIndexOfOssId);
          _item.setOssId(_tmpOssId);
          _result.add(_item);
        }
        // Success is marked before the list is returned, so the transaction commits.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The transaction always ends here, after the cursor has been closed.
      __db.endTransaction();
    }
  }
}
