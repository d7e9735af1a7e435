package com.android.business.adapter;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;

import java.util.List;

/**
 * One device with its channels; the channel list is null when the device has none.
 */
public class DeviceWithChannelListBean {

    /**
     * The device whose uuid queryChannelList copies onto each of its channels.
     */
    private DeviceInfo deviceInfo;
    /**
     * Null when the device has no channels; queryChannelList skips such devices.
     */
    private List<ChannelInfo> channelList;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelInfo> channelList) {
        this.channelList = channelList;
    }
}
