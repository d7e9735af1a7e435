/*
 * Stores and reads question_type rows, each a numeric _id and a text VALUE, through a Room
 * database. The constructor builds three reusable statements once: an insert-or-replace, an update
 * keyed on _id, and a delete-all. The write methods pass entities or calls through those
 * statements. The three reads run SELECTs through a pooled query object and map each cursor row to
 * a new QuestionType. Every public method first refuses to run inside a suspending transaction,
 * then does its work in its own transaction that commits only if the body completes, so an
 * exception leaves the table unchanged.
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

import com.belrania.lanch.inspect.entity.QuestionType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionTypeDao_Impl extends QuestionTypeDao {
  // Database that every statement and transaction in this class runs against; all three statements
  // below are bound to it.
  private final RoomDatabase __db;

  // Because of OR REPLACE, inserting an entity whose _id already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<QuestionType> __insertionAdapterOfQuestionType;

  // Fills three slots: the new _id and VALUE, then the entity's _id again for the WHERE clause, so
  // the row is found by its own id and keeps it.
  private final EntityDeletionOrUpdateAdapter<QuestionType> __updateAdapterOfQuestionType;

  // A single delete-all statement reused across calls; acquire hands out the compiled statement
  // and release takes it back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionType = new EntityInsertionAdapter<QuestionType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `question_type` (`_id`,`VALUE`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionType value) {
        stmt.bindLong(1, value.getId());
        // A null value is bound as SQL NULL through bindNull rather than handed to bindString.
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__updateAdapterOfQuestionType = new EntityDeletionOrUpdateAdapter<QuestionType>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `question_type` SET `_id` = ?,`VALUE` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionType value) {
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        // Third slot repeats the id for WHERE `_id` = ?; an OR ABORT conflict throws, which skips
        // setTransactionSuccessful in update() and rolls the batch back.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM question_type";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplaceInTx(final Iterable<QuestionType> list) {
    __db.assertNotSuspendingTransaction();
    // The whole list is one transaction, so it is all or nothing: if the third of three rows
    // throws, none of the three is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionType.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final QuestionType item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionType.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final QuestionType... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionType.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuestionType... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per item; an item whose id matches no row changes nothing and raises
      // no error.
      __updateAdapterOfQuestionType.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, in the finally
    // block, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<QuestionType> loadAll() {
    final String _sql = "SELECT * FROM question_type";
    // The second argument is the number of bind slots, zero for this unfiltered query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are resolved once before the loop; a missing column throws here instead
        // of yielding an index of -1.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "VALUE");
        // Sized from the row count; an empty table gives an empty list, never null.
        final List<QuestionType> _result = new ArrayList<QuestionType>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QuestionType _item;
          _item = new QuestionType();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpValue;
          // getString returns null for a NULL VALUE, so a stored null comes back as null.
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          _item.setValue(_tmpValue);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Returns the query object to the pool after the cursor is closed; it must not be used
        // again after this.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public QuestionType load(final String id) {
    final String _sql = "SELECT * FROM question_type WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and `_id=NULL` is never true in SQL, so the method then returns null.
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
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "VALUE");
        final QuestionType _result;
        // Only the first matching row is mapped; with no match the result is null rather than an
        // exception.
        if(_cursor.moveToFirst()) {
          _result = new QuestionType();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          _result.setValue(_tmpValue);
        } else {
          _result = null;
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

  @Override
  public List<QuestionType> questionTypes(final String recorderId) {
    // Keeps the question types linked to one record through join_type_to_record; if the link table
    // holds the same TYPE_ID and RECORD_ID pair twice, that type appears twice in the list.
    final String _sql = "SELECT a._id,a.VALUE from QUESTION_TYPE a join join_type_to_record b on a._id = b.TYPE_ID WHERE b.RECORD_ID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null recorderId binds NULL, which matches no RECORD_ID, so the list comes back empty.
    if (recorderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, recorderId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The cursor names the selected columns a._id and a.VALUE as _id and VALUE, which is what
        // these lookups depend on.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "VALUE");
        final List<QuestionType> _result = new ArrayList<QuestionType>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QuestionType _item;
          _item = new QuestionType();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          _item.setValue(_tmpValue);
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
