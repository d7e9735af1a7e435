/*
 * Declares the Room queries for RecorderVideo rows; writes come from BaseDao, and
 * RecorderVideoDao_Impl implements both.
 */
package com.belrania.lanch.inspect.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belrania.lanch.inspect.entity.RecorderVideo;

import java.util.List;

@Dao
public abstract class RecorderVideoDao implements BaseDao<RecorderVideo> {

    @Override
    @Query("SELECT * FROM recorder_video WHERE id=:id")
    public abstract RecorderVideo load(String id);

    /**
     * Binds delete as 1 or 0; passing true returns videos not flagged deleted.
     */
    @Query("SELECT * FROM recorder_video WHERE RECORDER_ID=:recorderId AND `delete`<>:delete")
    public abstract List<RecorderVideo> queryByDelete(String recorderId, boolean delete);
}
