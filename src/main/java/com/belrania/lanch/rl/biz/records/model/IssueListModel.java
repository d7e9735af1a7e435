/*
 * Requests issue lists and attendance records keyed by either a gpsid or a patrol id, each
 * returning the proxy's Observable of the parsed list. The gpsid-based calls ask for page 1 with
 * size set to Integer.MAX_VALUE, so the request asks for one page as large as an int allows.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.CruiserIssueListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueListInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class IssueListModel extends BaseRecordsModel {
    public Observable<CruiserIssueListInfo> getCruiserIssueList(String gpsid) {
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", gpsid);
        // current is "1" and size is "2147483647", the decimal text of Integer.MAX_VALUE.
        params.put("current", "1");
        params.put("size", String.valueOf(Integer.MAX_VALUE));
        BizLogger.debug(TAG, "getCruiserIssueList baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().getCruiserIssueList(params);
    }

    /**
     * The patrol lookup sends only gjid, with no current or size keys.
     */
    public Observable<IssueListInfo> getIssueListByPatrolId(String gjid) {
        Map<String, String> params = new HashMap<>();
        params.put("gjid", gjid);
        BizLogger.debug(TAG, "getIssueListByPatrolId baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().getIssueListByPatrolId(params);
    }

    public Observable<IssueListInfo> getIssueListByGpsId(String gpsid) {
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", gpsid);
        params.put("current", "1");
        params.put("size", String.valueOf(Integer.MAX_VALUE));
        BizLogger.debug(TAG, "getIssueListByGpsId baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().getIssueListByGpsId(params);
    }

    /**
     * Attendance records come back as IssueListInfo, the same type as the issue lists.
     */
    public Observable<IssueListInfo> getAttendanceRecords(String gpsid) {
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", gpsid);
        params.put("current", "1");
        params.put("size", String.valueOf(Integer.MAX_VALUE));
        BizLogger.debug(TAG, "getAttendanceRecords baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().getAttendanceRecords(params);
    }
}
