/*
 * Translates record queries between app-level enums and the integer codes taken by
 * RecordNativeManager. Each query maps RecordResource, RecordEventType and StreamType to codes,
 * calls the native manager, and throws BusinessException with converted text on a nonzero result.
 * convertDssRecordToBean maps each returned DSSRecordInfo back to RecordInfo with the reverse
 * tables. Time-range results are sorted by start time, alarm results keep native order but get
 * rebuilt camera ids, and date queries pass the native string through. One instance is shared
 * through getInstance.
 */
package com.android.business.adapter.record;

import android.text.TextUtils;

import com.android.business.dpsdk.RecordNativeManager;
import com.android.business.dpsdk.entity.QueryRecordDateResp;
import com.android.business.dpsdk.entity.QueryRecordResp;
import com.android.business.dpsdk.entity.QueryRecordResp.DSSRecordInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.entity.RecordInfo.RecordEventType;
import com.android.business.entity.RecordInfo.RecordResource;
import com.android.business.entity.RecordInfo.StreamType;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordAdapterImpl implements RecordAdapterInterface {

    /**
     * The holder class is initialized on the first getInstance call, so class initialization
     * creates the instance lazily and once.
     */
    static class Instance {
        static RecordAdapterImpl instance = new RecordAdapterImpl();
    }

    public static RecordAdapterImpl getInstance() {
        return Instance.instance;
    }

    private RecordAdapterImpl() {
    }

    @Override
    public List<RecordInfo> queryRecord(String cameraId,
            RecordResource recordSource, RecordEventType eventType, long startTime,
            long endTime, StreamType streamType) throws BusinessException {
        // Delegates with dataIndex 0.
        return queryRecord(cameraId, recordSource, eventType, startTime,
                endTime, streamType, 0);
    }

    @Override
    public List<RecordInfo> queryRecord(String cameraId,
            RecordResource recordSource, RecordEventType eventType, long startTime,
            long endTime, StreamType streamType, int dataIndex)
            throws BusinessException {
        // Code tables: source Device 2, Platform 3, All 1; event All 0, Manual 1, Alarm 2,
        // Motion_Detect 3, Video_Lost 4, Video_Shelter 5, Timer 6, All_Day 7; stream All_Type 0,
        // Main_Type 1, Assist_Type 2. Initial values apply only to a constant with no case, and a
        // null enum makes the switch throw NullPointerException. Keep these in step with
        // convertDssRecordToBean and QueryRecordDate.
        int source = 1;

        switch (recordSource) {
            case Device:
                source = 2;
                break;
            case Platform:
                source = 3;
                break;
            case All:
                source = 1;
                break;
        }
        int recordType = 1;
        switch (eventType) {
            case All:
                recordType = 0;
                break;
            case Manual:
                recordType = 1;
                break;
            case Alarm:
                recordType = 2;
                break;
            case Motion_Detect:
                recordType = 3;
                break;
            case Video_Lost:
                recordType = 4;
                break;
            case Video_Shelter:
                recordType = 5;
                break;
            case Timer:
                recordType = 6;
                break;
            case All_Day:
                recordType = 7;
                break;
        }
        int streamTypeCode = 1;
        switch (streamType) {
            case All_Type:
                streamTypeCode = 0;
                break;
            case Main_Type:
                streamTypeCode = 1;
                break;
            case Assist_Type:
                streamTypeCode = 2;
                break;
        }
        QueryRecordResp rsp = RecordNativeManager.queryRecord(cameraId,
                source, recordType, startTime, endTime, streamTypeCode, dataIndex);
        // A nonzero result stops processing before any records are read. The raw result becomes
        // the exception's code next to the converted text.
        if (rsp.result != 0) {
            throw new BusinessException(
                    ErrorCodeConvertor.convert(rsp.result), rsp.result);
        }
        List<DSSRecordInfo> recordList = rsp.records;
        List<RecordInfo> infoList = new ArrayList<RecordInfo>();
        for (DSSRecordInfo info : recordList) {
            RecordInfo beanInfo = convertDssRecordToBean(info);
            infoList.add(beanInfo);
        }
        // Ascending start time, so records starting at 300, 100 and 200 come back as 100, 200,
        // 300.
        Collections.sort(infoList, new MyRecordComparator());
        return infoList;
    }

    @Override
    public List<RecordInfo> QueryAlarmRecord(String cameraId) throws BusinessException {
        QueryRecordResp rsp = RecordNativeManager.QueryAlarmRecord(cameraId);
        if (rsp.result != 0) {
            throw new BusinessException(
                    ErrorCodeConvertor.convert(rsp.result), rsp.result);
        }
        List<DSSRecordInfo> recordList = rsp.records;
        List<RecordInfo> infoList = new ArrayList<RecordInfo>();
        for (DSSRecordInfo info : recordList) {
            RecordInfo beanInfo = convertDssRecordToBean(info);
            final String devId = info.getDevId();
            final int channelNo = info.getChannelNo();
            // The id is rebuilt only when both parts are usable, so devId "D1" with channelNo 3
            // gives "D1$1$0$3". An empty devId or a negative channel leaves the id unset, since
            // convertDssRecordToBean sets none.
            if (!TextUtils.isEmpty(devId) && channelNo >= 0) {
                beanInfo.setCameraId(devId + "$1$0$" + channelNo);
            }
            infoList.add(beanInfo);
        }
        return infoList;
    }

    /**
     * Copies times, name, length, ssId, diskId and file handle unchanged and maps codes back to
     * enums. Any code outside the tables falls back to All, All and All_Type, so it looks the same
     * as a real All.
     */
    private RecordInfo convertDssRecordToBean(DSSRecordInfo info) {
        RecordInfo beanInfo = new RecordInfo();
        beanInfo.setStartTime(info.getStartTime());
        beanInfo.setEndTime(info.getEndTime());
        beanInfo.setFileName(info.getName());
        beanInfo.setFileLength(info.getLength());
        RecordEventType eventType = RecordEventType.All;
        RecordResource source = RecordResource.All;
        StreamType streamType = StreamType.All_Type;
        int sourceInt = info.getSource();
        switch (sourceInt) {
            case 1:
                source = RecordResource.All;
                break;
            case 2:
                source = RecordResource.Device;
                break;
            case 3:
                source = RecordResource.Platform;
                break;
        }
        beanInfo.setRecordResource(source);
        int type = info.getRecordType();
        switch (type) {
            case 0:
                eventType = RecordEventType.All;
                break;
            case 1:
                eventType = RecordEventType.Manual;
                break;
            case 2:
                eventType = RecordEventType.Alarm;
                break;
            case 3:
                eventType = RecordEventType.Motion_Detect;
                break;
            case 4:
                eventType = RecordEventType.Video_Lost;
                break;
            case 5:
                eventType = RecordEventType.Video_Shelter;
                break;
            case 6:
                eventType = RecordEventType.Timer;
                break;
            case 7:
                eventType = RecordEventType.All_Day;
                break;

        }
        beanInfo.setEventType(eventType);
        int stream = info.getStreamType();
        switch (stream) {
            case 0:
                streamType = StreamType.All_Type;
                break;
            case 1:
                streamType = StreamType.Main_Type;
                break;
            case 2:
                streamType = StreamType.Assist_Type;
                break;
        }
        beanInfo.setStreamType(streamType);
        beanInfo.setSsId(info.getSsId());
        beanInfo.setDiskId(info.getDiskId());
        beanInfo.setFileHandle(info.getFileHandle());
        return beanInfo;
    }

    @Override
    public String QueryRecordDate(String cameraId, RecordResource recordSource,
            RecordEventType eventType, long time) throws BusinessException {
        int source = 1;

        switch (recordSource) {
            case Device:
                source = 2;
                break;
            case Platform:
                source = 3;
                break;
            case All:
                source = 1;
                break;
        }
        int recordType = 1;
        switch (eventType) {
            case All:
                recordType = 0;
                break;
            case Manual:
                recordType = 1;
                break;
            case Alarm:
                recordType = 2;
                break;
            case Motion_Detect:
                recordType = 3;
                break;
            case Video_Lost:
                recordType = 4;
                break;
            case Video_Shelter:
                recordType = 5;
                break;
            case Timer:
                recordType = 6;
                break;
            case All_Day:
                recordType = 7;
                break;
        }
        QueryRecordDateResp rsp = RecordNativeManager.QueryRecordDate(cameraId, source, recordType, time);
        if(rsp.result != 0){
            throw new BusinessException(ErrorCodeConvertor.convert(rsp.result),rsp.result);
        }
        return rsp.dates;
    }


    /**
     * Orders by the sign of the start-time difference, ascending. If either argument is null it
     * returns -1.
     */
    class MyRecordComparator implements Comparator<RecordInfo> {

        @Override
        public int compare(RecordInfo lhs, RecordInfo rhs) {
            int result = -1;
            if (lhs != null && rhs != null) {
                long diff = lhs.getStartTime() - rhs.getStartTime();
                if (diff == 0) {
                    result = 0;
                } else if (diff > 0) {
                    result = 1;
                }
            }
            return result;
        }
    }
}
