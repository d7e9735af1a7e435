/*
 * Room DAO for the inspect_location table: it binds load to a lookup by ID and adds a list query
 * by part_id, returned in no set order.
 */
package com.belrania.lanch.inspect.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belrania.lanch.inspect.entity.InspectLocation;

import java.util.List;

@Dao
public abstract class InspectLocationDao implements BaseDao<InspectLocation> {

    @Override
    @Query("SELECT * FROM inspect_location WHERE ID=:id")
    public abstract InspectLocation load(String id);

    @Query("SELECT * FROM inspect_location WHERE part_id=:partId")
    public abstract List<InspectLocation> queryByPartId(String partId);
}
