/*
 * Implements the join-table DAO on Room, and every read and write runs inside a database
 * transaction. endTransaction closes that transaction in a finally block, and the work commits
 * only when setTransactionSuccessful was reached. Whole-entity writes go through an insertion
 * adapter and an update adapter. The two parameterised statements reuse pooled
 * SharedSQLiteStatement objects, acquired for each call and released afterwards. insertIds and
 * insertTypes wrap the inherited loops in one outer transaction, so their per-row inserts nest
 * inside it.
 */
package com.belrania.lanch.inspect.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrania.lanch.inspect.entity.JoinTypeToRecord;
import com.belrania.lanch.inspect.entity.QuestionType;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JoinTypeToRecordDao_Impl extends JoinTypeToRecordDao {
  // Database shared by all adapters and statements; every method begins and ends its transactions
  // on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JoinTypeToRecord> __insertionAdapterOfJoinTypeToRecord;

  private final EntityDeletionOrUpdateAdapter<JoinTypeToRecord> __updateAdapterOfJoinTypeToRecord;

  // Reusable delete statement; acquire hands out an instance, and release must follow so later
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIssueId;

  private final SharedSQLiteStatement __preparedStmtOfInsert;

  public JoinTypeToRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJoinTypeToRecord = new EntityInsertionAdapter<JoinTypeToRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `JOIN_TYPE_TO_RECORD` (`_id`,`TYPE_ID`,`RECORD_ID`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JoinTypeToRecord value) {
        // Nullable Long ids are bound as SQL NULL here, because passing a null Long to bindLong
        // would unbox it and throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTypeId());
        }
        if (value.getRecordId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecordId());
        }
      }
    };
    this.__updateAdapterOfJoinTypeToRecord = new EntityDeletionOrUpdateAdapter<JoinTypeToRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `JOIN_TYPE_TO_RECORD` SET `_id` = ?,`TYPE_ID` = ?,`RECORD_ID` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JoinTypeToRecord value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTypeId());
        }
        if (value.getRecordId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecordId());
        }
        // Parameter 4 feeds the WHERE clause with the same id that parameter 1 writes, so the row
        // keeps its key. A null id binds NULL, and since _id = NULL is never true in SQL, no row
        // is updated.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByIssueId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM join_type_to_record WHERE RECORD_ID=?";
        return _query;
      }
    };
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO `JOIN_TYPE_TO_RECORD` (`RECORD_ID`,`TYPE_ID`) VALUES (?,?)";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplaceInTx(final Iterable<JoinTypeToRecord> list) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are inserted within this one transaction; if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls every row back.
      __insertionAdapterOfJoinTypeToRecord.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final JoinTypeToRecord obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJoinTypeToRecord.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final JoinTypeToRecord... arr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJoinTypeToRecord.insert(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final JoinTypeToRecord... arr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once for each element, matching rows by _id.
      __updateAdapterOfJoinTypeToRecord.handleMultiple(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIds(final String recordId, final List<Long> typeIds) {
    __db.beginTransaction();
    try {
      // Each inner insert opens a nested transaction inside this one. If any of them fails, the
      // whole batch is rolled back when this outer transaction ends, so a record never keeps only
      // part of its type links.
      super.insertIds(recordId, typeIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTypes(final String recordId, final List<QuestionType> types) {
    __db.beginTransaction();
    try {
      super.insertTypes(recordId, types);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIssueId(final String recordId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts. release sits in the finally block after
    // endTransaction, so the pooled statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIssueId.acquire();
    int _argIndex = 1;
    // A null recordId binds NULL, and RECORD_ID = NULL matches nothing, so the delete removes zero
    // rows.
    if (recordId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIssueId.release(_stmt);
    }
  }

  @Override
  public void insert(final String recordId, final Long typeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    int _argIndex = 1;
    if (recordId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordId);
    }
    _argIndex = 2;
    if (typeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, typeId);
    }
    __db.beginTransaction();
    try {
      // executeInsert returns the new row id, which this method discards.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsert.release(_stmt);
    }
  }

  @Override
  public JoinTypeToRecord load(final String id) {
    final String _sql = "SELECT * FROM join_type_to_record WHERE _id=?";
    // Borrows a pooled query sized for one argument; release in the finally block returns it.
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
        // Columns are looked up by name, and a missing column throws instead of reading the wrong
        // index.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE_ID");
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "RECORD_ID");
        final JoinTypeToRecord _result;
        // Only the first matching row is mapped; with no row the method returns null.
        if(_cursor.moveToFirst()) {
          _result = new JoinTypeToRecord();
          final Long _tmpId;
          // Checked before getLong so that a NULL column stays null instead of reading as 0.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
          final Long _tmpTypeId;
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _tmpTypeId = null;
          } else {
            _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
          }
          _result.setTypeId(_tmpTypeId);
          _result.setRecordId(_cursor.getString(_cursorIndexOfRecordId));
        } else {
          _result = null;
        }
        // Marks the read-only transaction successful before returning; endTransaction still runs
        // in the outer finally after the cursor is closed.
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
