package com.android.business.adapter;

import java.util.List;

/**
 * Devices, each with its channels, as one device-tree query returns them.
 */
public class DeviceWithChannelList {

    /**
     * Null until set; queryChannelList checks for null before walking it.
     */
    private List<DeviceWithChannelListBean> devWithChannelList;

    public List<DeviceWithChannelListBean> getDevWithChannelList() {
        return devWithChannelList;
    }

    public void setDevWithChannelList(List<DeviceWithChannelListBean> devWithChannelList) {
        this.devWithChannelList = devWithChannelList;
    }
}
