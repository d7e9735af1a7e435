/*
 * Declares Room queries over question_type: load by _id, loadAll, deleteAll, and questionTypes.
 * questionTypes joins join_type_to_record to question_type on TYPE_ID = ID and keeps the rows
 * whose RECORD_ID equals issueId, giving the types linked to one record.
 */
package com.belrania.lanch.inspect.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belrania.lanch.inspect.entity.QuestionType;

import java.util.List;

@Dao
abstract public class QuestionTypeDao implements BaseDao<QuestionType> {
    @Override
    @Query("SELECT * FROM question_type WHERE _id=:id")
    abstract public QuestionType load(String id);

    @Query("select * from question_type")
    abstract public List<QuestionType> loadAll();

    @Query("select * from join_type_to_record INNER JOIN QUESTION_TYPE ON join_type_to_record.TYPE_ID = question_type.ID WHERE join_type_to_record.RECORD_ID=:issueId")
    abstract public List<QuestionType> questionTypes(String issueId);

    @Query("delete from question_type")
    abstract public void deleteAll();
}
