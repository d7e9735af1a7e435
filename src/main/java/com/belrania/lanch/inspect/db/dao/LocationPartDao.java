/*
 * Declares Room reads for location_part rows: load fetches one row by id, and queryByTrackId
 * returns every row whose inspect_id equals the argument.
 */
package com.belrania.lanch.inspect.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belrania.lanch.inspect.entity.LocationPart;

import java.util.List;

@Dao
abstract public class LocationPartDao implements BaseDao<LocationPart> {
    @Override
    @Query("SELECT * FROM location_part WHERE id=:id")
    abstract public LocationPart load(String id);

    @Query("SELECT * FROM location_part WHERE inspect_id=:inspectId")
    abstract public List<LocationPart> queryByTrackId(String inspectId);
}
