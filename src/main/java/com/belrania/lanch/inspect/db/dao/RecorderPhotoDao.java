/*
 * Declares data access for recorder photo rows: a lookup by id and a listing for one recorder
 * filtered against a delete flag.
 */
package com.belrania.lanch.inspect.db.dao;

import com.belrania.lanch.inspect.entity.RecorderPhoto;

import java.util.List;

public abstract class RecorderPhotoDao implements BaseDao<RecorderPhoto> {

    @Override
    public abstract RecorderPhoto load(String id);

    public abstract List<RecorderPhoto> queryByDelete(String recorderId, boolean delete);

}
