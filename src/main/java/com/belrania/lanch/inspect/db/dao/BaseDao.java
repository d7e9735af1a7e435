/*
 * Shared Room DAO contract: three insert methods that overwrite any row with the same primary key,
 * a batch update, and a single-row load that each DAO defines with its own query.
 */
package com.belrania.lanch.inspect.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

@Dao
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOrReplace(T... entities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOrReplaceInTx( Iterable<T> entities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(T entity);

    @Update
    public void update(T... entities);

    public T load(String id);

}
