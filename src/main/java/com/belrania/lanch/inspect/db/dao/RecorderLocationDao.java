/*
 * Declares the queries for recorder location records and adds one concrete step on top of the id
 * query. queryById calls the subclass's onQueryById, copies the caller's user id onto every
 * result, and derives each location's question type ids from its attached types, in their returned
 * order. Two SQL fragments make a filter optional: a blank id, or any role other than one fixed
 * code, leaves that condition matching every row with a non-null value.
 */
package com.belrania.lanch.inspect.db.dao;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderLocation;

import java.util.ArrayList;
import java.util.List;

public abstract class RecorderLocationDao implements BaseDao<RecorderLocation> {

    @Override
    public abstract RecorderLocation load(String id);

    /**
     * Package-private, so code outside this package reaches it only through queryById and its
     * post-processing.
     */
    abstract List<RecorderLocation> onQueryById(String id, String userId, String roleCode, boolean deleteNotExported);

    // Fills in the user id and the question type ids, which the query itself doesn't map
    public List<RecorderLocation> queryById(String id, String userId, String roleCode, boolean deleteNotExported) {
        List<RecorderLocation> recorderLocations = onQueryById(id, userId, roleCode, deleteNotExported);
        for (RecorderLocation location : recorderLocations) {
            // Taken from the argument, not from the query result.
            location.setUserId(userId);
            int size = ArrayUtil.size(location.getTypes());
            // typeIds is replaced only when at least one type is attached; otherwise it is left as
            // it was. Types with ids 3 and 5 give typeIds [3, 5].
            if (size > 0) {
                List<Long> typeIds = new ArrayList<>(size);
                location.setTypeIds(typeIds);
                for (QuestionType questionType : location.getTypes()) {
                    typeIds.add(questionType.getId());
                }
            }
        }
        return recorderLocations;
    }

    /**
     * trim(:id)<>'' is false for a blank id, so id=id keeps every row whose id is not NULL; a NULL
     * :id also falls to ELSE, because the comparison yields NULL.
     */
    private static final String CASE_ID = "CASE WHEN trim(:id)<> '' THEN id=:id ELSE id =id END ";
    /**
     * Only the exact role 'ROLE_XCY' narrows rows to that role; any other value matches every row
     * with a non-null ROLE_CODE.
     */
    private static final String CASE_ROLE_CODE = "CASE WHEN :roleCode='ROLE_XCY' THEN ROLE_CODE=:roleCode ELSE ROLE_CODE=ROLE_CODE END ";

    public abstract List<RecorderLocation> querySearch(String key, String startDate, String endDate, boolean exportedState);

    public abstract List<RecorderLocation> queryByTrackId(String trackId);

    public abstract List<RecorderLocation> queryByNotExported(String id, String role);

    public abstract List<RecorderLocation> queryIssuesList(String startTime, String endTime,
                                                           double startLatitude, double endLatitude, double startLongitude, double endLongitude,
                                                           String userId, String role, int actionType);

    public abstract List<RecorderLocation> queryByIds(String role, List<String> ids);

}
