/*
 * Declares record lookups for one camera: the record files in a time window filtered by source,
 * event type and stream type, the camera's alarm records, and the per-day record flags of a month.
 * The two queryRecord overloads differ only by a trailing dataIndex int.
 */
package com.android.business.adapter.record;

import com.android.business.entity.RecordInfo;
import com.android.business.entity.RecordInfo.RecordEventType;
import com.android.business.entity.RecordInfo.RecordResource;
import com.android.business.entity.RecordInfo.StreamType;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * Record queries of a channel. Times are epoch seconds.
 */
public interface RecordAdapterInterface {

    List<RecordInfo> queryRecord(String cameraId, RecordResource recordSource, RecordEventType eventType,
                                 long startTime, long endTime, StreamType streamType) throws BusinessException;

    List<RecordInfo> queryRecord(String cameraId, RecordResource recordSource, RecordEventType eventType,
                                 long startTime, long endTime, StreamType streamType, int dataIndex)
            throws BusinessException;

    /**
     * It takes only a camera id, with no time window or filters.
     */
    List<RecordInfo> QueryAlarmRecord(String cameraId) throws BusinessException;

    /** One "0"/"1" flag per day of the month that holds the time, comma separated. */
    String QueryRecordDate(String cameraId, RecordResource recordSource, RecordEventType eventType, long time)
            throws BusinessException;
}
