/*
 * Room DAO for USER_RECORD that builds optional filters from SQL CASE fragments: a blank id, or a
 * role code other than the one literal, turns its filter into a column compared with itself.
 */
package com.belrania.lanch.inspect.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;

import java.util.List;

@Dao
public abstract class InspectRecordDao implements BaseDao<InspectRecord> {

    /**
     * A null or all-space id makes trim(:id)<>'' fail, so the ELSE branch id=id holds for every
     * row whose id is not null.
     */
    private static final String CASE_ID = "CASE WHEN trim(:id)<> '' THEN id=:id ELSE id =id END ";
    /**
     * Only 'ROLE_XCY' filters by ROLE_CODE; any other value, null included, keeps every row whose
     * ROLE_CODE is not null.
     */
    private static final String CASE_ROLE_CODE = "CASE WHEN :roleCode='ROLE_XCY' THEN ROLE_CODE=:roleCode ELSE ROLE_CODE=ROLE_CODE END ";

    @Override
    @Query("SELECT * FROM USER_RECORD WHERE ID =:id and CASE WHEN trim(:id)<> '' THEN id=:id ELSE id =id END ")
    public abstract InspectRecord load(String id);

    /**
     * Passes a null id, so any unfinished record of the role qualifies.
     */
    public InspectRecord queryNotFinished(String roleCode){
        return queryNotFinished(null,roleCode);
    }

    /**
     * Among rows with RECORD_STATUS 0, those with START_DATE set and not after END_DATE rank
     * first; START_DATE set with END_DATE null also ranks 0. At most one row returns, or null.
     */
    @Query("SELECT * FROM USER_RECORD WHERE RECORD_STATUS = 0 AND "+
            CASE_ROLE_CODE +
            "and " + CASE_ID +
            " order by CASE when START_DATE is null then 1 when START_DATE > END_DATE " +
            "then 1 else 0 end asc limit 1")
    public abstract InspectRecord queryNotFinished(String id,String roleCode);

    /**
     * Both columns are matched with LIKE, so the caller supplies any wildcards, as in %abc%; a
     * null code matches nothing.
     */
    @Query("SELECT * FROM USER_RECORD WHERE RECORD_STATUS = 1 AND "+
            CASE_ROLE_CODE +
            "and " + CASE_ID +
            "and (RECORD_CODE like :code or RECORD_NAME like :code) " +
            "order by EXAM_DATE desc")
    abstract List<InspectRecord> onQueryById(String id, String roleCode, String code);

    /**
     * Walks each record's parts and calls getLocations on each part, discarding the results, then
     * returns the list unchanged.
     */
    public List<InspectRecord> queryById(String id, String roleCode, String searchKeys){
        List<InspectRecord> inspectRecords = onQueryById(id,roleCode,searchKeys);
        if(!ArrayUtil.isEmpty(inspectRecords)){
            for (InspectRecord inspectRecord : inspectRecords) {
                List<LocationPart> parts = inspectRecord.getParts();
                if(!ArrayUtil.isEmpty(parts)){
                    for (LocationPart part : parts) {
                        part.getLocations();
                    }
                }
            }
        }
        return inspectRecords;
    }
}
