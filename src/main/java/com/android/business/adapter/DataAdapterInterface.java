package com.android.business.adapter;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * The business facade over the DSS platform SDK: sign-in, the organisation and device tree, PTZ
 * and record queries. Every call blocks, so callers run them off the main thread.
 */
public interface DataAdapterInterface {

    /** Sets the platform address used by the next login. */
    void initServer(String ip, int port) throws BusinessException;

    /** Signs in to the platform set by initServer. */
    void login(String userName, String password) throws BusinessException;

    /**
     * Signs out through the current SDK entity.
     */
    void logout() throws BusinessException;

    /** The SDK entity handle the player needs to open the platform's streams. */
    int getDPSDKEntityHandle() throws BusinessException;

    /** The departments of the organisation tree, parents before their children. */
    List<GroupInfo> queryGroupList() throws BusinessException;

    /** The given devices with their channels. */
    DeviceWithChannelList queryDeviceListWithChannels(List<String> deviceIds) throws BusinessException;

    /** Every channel of every device in the organisation tree, each once. */
    List<ChannelInfo> queryChannelList() throws BusinessException;

    /**
     * Runs a PTZ operation on the channel; returns the raw SDK code.
     */
    int operatePTZ(ChannelInfo.PtzOperation op, String channelCode, int speed, boolean stop)
            throws BusinessException;

    /**
     * Which days of the month holding time have records, as one "0"/"1" flag per day.
     */
    String queryRecordDate(String cameraId, RecordInfo.RecordResource recordSource,
                           RecordInfo.RecordEventType eventType, long time) throws BusinessException;

    /**
     * Record files of the camera between startTime and endTime, in epoch seconds.
     */
    List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource recordSource,
                                 RecordInfo.RecordEventType eventType, long startTime, long endTime,
                                 RecordInfo.StreamType streamType) throws BusinessException;
}
