/*
 * Holds the Devices list of one organization node and turns it into a DeviceWithChannelList,
 * pairing each device's DeviceInfo with its channel list. The organization code set here is pushed
 * into every device before its channels are built. The inner comparator ranks devices by their
 * sort value for that code.
 */
package com.android.business.dpsdk.entity;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.adapter.DeviceWithChannelListBean;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 设备树下设备信息
 */
@XStreamAlias("Organization")
public class DeviceTreeOrganization {
    /**
     * Mapped from the Devices element; may be null when the organization has none.
     */
    @XStreamAlias("Devices")
    public List<DeviceTreeDevice> orgDeviceList;

    private String orgCode;
    public void setOrgCode(String orgCode ) {
        this.orgCode = orgCode;
    }

    /**
     * Returns null for a missing or empty device list; otherwise one bean per device, in list
     * order.
     */
    public DeviceWithChannelList getDeviceListWithChannels() {
        if (this.orgDeviceList == null || this.orgDeviceList.size() == 0) {
            return null;
        }

        DeviceWithChannelList result = new DeviceWithChannelList();
        List<DeviceWithChannelListBean> dwclblist = new ArrayList<DeviceWithChannelListBean>();

        for (DeviceTreeDevice device : this.orgDeviceList) {
            // orgCode has to reach the device first, because its getChannelInfoList forwards it to
            // the unit nodes.
            device.setOrgCode(orgCode);
            DeviceWithChannelListBean dwclb = getDeviceWithChannels(device);
            if (dwclb != null)
                dwclblist.add(dwclb);
        }

        result.setDevWithChannelList(dwclblist);
        return result;
    }

    /**
     * Builds a bean for any non-null device; its channel list stays null when the device has no
     * unit nodes.
     */
    public DeviceWithChannelListBean getDeviceWithChannels(DeviceTreeDevice device) {
        if (device == null)
            return null;

        DeviceWithChannelListBean result = new DeviceWithChannelListBean();

        DeviceInfo deviceInfo = device.getDeviceInfo();
        result.setDeviceInfo(deviceInfo);
        List<ChannelInfo> channels = device.getChannelInfoList();
        result.setChannelList(channels);

        return result;
    }

    /**
     * Sorts devices ascending by the sort entry whose coding matches this organization's code,
     * with null devices first; devices with no matching entry count as 0.
     */
    class MyDeviceComparator implements Comparator<DeviceTreeDevice> {
        public int compare(DeviceTreeDevice o1, DeviceTreeDevice o2) {
            if (o1 == null) return -1;
            if (o2 == null) return 1;
            return o1.getSortByCoding(orgCode) - o2.getSortByCoding(orgCode);
        }
    }
}
