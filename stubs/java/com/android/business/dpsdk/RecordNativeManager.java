package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.QueryRecordDateResp;
import com.android.business.dpsdk.entity.QueryRecordResp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the DPSDK's native record calls (not served), answered by DssPlatform for the
 * signed-in session. A channel with a record plan has timer records every day inside its window,
 * cut into one file per hour and never later than now. Times are epoch seconds.
 */
public final class RecordNativeManager {

    private static final int MAX_QUERY_DAYS = 31;

    private RecordNativeManager() {
    }

    public static QueryRecordResp queryRecord(String cameraId, int source, int recordType, long startTime,
                                              long endTime, int streamType, int dataIndex) {
        QueryRecordResp resp = new QueryRecordResp();
        resp.records = new ArrayList<>();
        DssPlatform.Platform p = DssPlatform.currentSession();
        DssPlatform.Channel c = DssPlatform.findChannel(p, cameraId);
        if (p == null) {
            resp.result = DssPlatform.NOT_LOGIN;
            return resp;
        }
        if (c == null || endTime < startTime || endTime - startTime > MAX_QUERY_DAYS * 86400L) {
            resp.result = DssPlatform.INVALID_PARAM;
            return resp;
        }
        List<QueryRecordResp.DSSRecordInfo> found = new ArrayList<>();
        if (DssPlatform.matches(c, source, recordType, streamType)) {
            long now = DssPlatform.now();
            for (long day = DssPlatform.dayStart(startTime); day <= endTime && day <= now; day = DssPlatform.dayStart(day + 90000)) {
                for (long from = day + c.recordBegin; from < day + c.recordEnd && from < now; from += 3600) {
                    long to = Math.min(Math.min(from + 3600, day + c.recordEnd), now);
                    if (to > startTime && from < endTime) {
                        found.add(file(c, from, to, found.size()));
                    }
                }
            }
        }
        resp.records = dataIndex > 0 ? new ArrayList<>(found.subList(Math.min(dataIndex, found.size()), found.size())) : found;
        resp.result = DssPlatform.OK;
        return resp;
    }

    private static QueryRecordResp.DSSRecordInfo file(DssPlatform.Channel c, long from, long to, int index) {
        QueryRecordResp.DSSRecordInfo info = new QueryRecordResp.DSSRecordInfo();
        info.setName(c.id + "_" + from + ".dav");
        info.setStartTime(from);
        info.setEndTime(to);
        info.setLength((to - from) * 256 * 1024 / 8);
        info.setSource(c.recordSource);
        info.setRecordType(DssPlatform.TYPE_TIMER);
        info.setStreamType(DssPlatform.STREAM_MAIN);
        info.setSsId(1);
        info.setDiskId(1);
        info.setFileHandle((int) (from / 3600));
        info.setDevId(c.device.id);
        int i = c.id.lastIndexOf('$');
        info.setChannelNo(i >= 0 ? Integer.parseInt(c.id.substring(i + 1)) : 0);
        return info;
    }

    /** The platform raises no alarms, so a signed-in query of a known channel finds none. */
    public static QueryRecordResp QueryAlarmRecord(String cameraId) {
        QueryRecordResp resp = new QueryRecordResp();
        resp.records = new ArrayList<>();
        DssPlatform.Platform p = DssPlatform.currentSession();
        resp.result = p == null ? DssPlatform.NOT_LOGIN
                : (DssPlatform.findChannel(p, cameraId) == null ? DssPlatform.INVALID_PARAM : DssPlatform.OK);
        return resp;
    }

    /** One flag per day of the month that holds the time: "1" when the day has records by now. */
    public static QueryRecordDateResp QueryRecordDate(String cameraId, int source, int recordType, long time) {
        QueryRecordDateResp resp = new QueryRecordDateResp();
        DssPlatform.Platform p = DssPlatform.currentSession();
        DssPlatform.Channel c = DssPlatform.findChannel(p, cameraId);
        if (p == null) {
            resp.result = DssPlatform.NOT_LOGIN;
            return resp;
        }
        if (c == null) {
            resp.result = DssPlatform.INVALID_PARAM;
            return resp;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * 1000);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean recorded = DssPlatform.matches(c, source, recordType, DssPlatform.STREAM_ALL);
        long now = DssPlatform.now();
        StringBuilder sb = new StringBuilder();
        for (int d = 1; d <= days; d++) {
            cal.set(Calendar.DAY_OF_MONTH, d);
            long day = DssPlatform.dayStart(cal.getTimeInMillis() / 1000);
            if (d > 1) {
                sb.append(',');
            }
            sb.append(recorded && day + c.recordBegin < now ? '1' : '0');
        }
        resp.dates = sb.toString();
        resp.result = DssPlatform.OK;
        return resp;
    }
}
