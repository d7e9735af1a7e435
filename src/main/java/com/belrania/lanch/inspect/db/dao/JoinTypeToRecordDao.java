/*
 * Declares the Room queries for join_type_to_record rows, each pairing a record id with a question
 * type id. insertIds and insertTypes add one row per type by calling the single-row insert.
 * deleteByIssueId removes every row that carries the given record id.
 */
package com.belrania.lanch.inspect.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.entity.JoinTypeToRecord;
import com.belrania.lanch.inspect.entity.QuestionType;

import java.util.List;

@Dao
abstract public class JoinTypeToRecordDao implements BaseDao<JoinTypeToRecord> {
    @Override
    @Query("SELECT * FROM join_type_to_record WHERE _id=:id")
    abstract public JoinTypeToRecord load(String id);

    public void insertIds(String recordId, List<Long> typeIds) {
        for (Long id : typeIds) {
            insert(recordId, id);
        }
    }

    public void insertTypes(String recordId, List<QuestionType> types) {
        // The loop runs only when ArrayUtil.size reports at least one element, and each type
        // contributes its getId() as the TYPE_ID.
        if (ArrayUtil.size(types) > 0) {
            for (QuestionType type : types) {
                insert(recordId, type.getId());
            }
        }
    }

    @Query("INSERT OR REPLACE INTO `JOIN_TYPE_TO_RECORD` (`RECORD_ID`,`TYPE_ID`) VALUES (:recordId,:typeId)")
    public abstract void insert(String recordId, Long typeId);

    @Query("DELETE FROM join_type_to_record WHERE RECORD_ID=:recordId")
    public abstract void deleteByIssueId(String recordId);
}
