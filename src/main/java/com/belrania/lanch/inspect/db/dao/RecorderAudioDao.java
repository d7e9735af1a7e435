/*
 * Declares data access for recorder audio rows: a lookup by id and a listing for one recorder
 * filtered against a delete flag.
 */
package com.belrania.lanch.inspect.db.dao;

import com.belrania.lanch.inspect.entity.RecorderAudio;

import java.util.List;

public abstract class RecorderAudioDao implements BaseDao<RecorderAudio> {

    @Override
    public abstract RecorderAudio load(String id);

    public abstract List<RecorderAudio> queryByDelete(String recorderId, boolean delete);

}
