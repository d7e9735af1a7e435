/*
 * Holds one Device element of the device tree XML and converts it into the app's DeviceInfo and a
 * flat ChannelInfo list. setOrgCode must be called before getChannelInfoList. That method passes
 * the organization code, the device status and the device's rights string to each unit node. The
 * type text is decoded through DeviceCommFunc.covDeviceType.
 */
package com.android.business.dpsdk.entity;

import com.android.business.dpsdk.DeviceCommFunc;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 设备树设备信息
 */
@XStreamAlias("Device")
public class DeviceTreeDevice {
    @XStreamAsAttribute
    public String id;
    @XStreamAsAttribute
    public String name;
    @XStreamAsAttribute
    public String type;
    @XStreamAsAttribute
    public String user;
    @XStreamAsAttribute
    public String password;
    @XStreamAsAttribute
    public String ip;
    @XStreamAsAttribute
    public String port;
    @XStreamAsAttribute
    public String statusport;
    @XStreamAsAttribute
    public String loginType;
    @XStreamAsAttribute
    public String deviceIp;
    @XStreamAsAttribute
    public String devicePort;
    @XStreamAsAttribute
    public String manufacturer;
    @XStreamAsAttribute
    public String voiceip;
    @XStreamAsAttribute
    public String voiceport;
    @XStreamAsAttribute
    public String callNumber; // 服务编号
    @XStreamAsAttribute
    public String modifytime;
    @XStreamAsAttribute
    public String status;
    /**
     * Unit nodes appear directly under the device; each holds channels of one kind.
     */
    @XStreamImplicit
    public List<DeviceTreeUnitNodes> unitNodesList;
    @XStreamAsAttribute
    public String unitNum;
    /**
     * Binary digit string of device rights, forwarded to each unit node.
     */
    @XStreamAsAttribute
    public String rights;
    @XStreamAsAttribute
    public String registDeviceCode;

    @XStreamImplicit
    public List<DeviceTreeSortInfo> sortInfoList;

    /**
     * Organization code handed down to unit nodes; null until setOrgCode is called.
     */
    private String orgCode;
    public void setOrgCode(String orgCode ) {
        this.orgCode = orgCode;
    }

    /**
     * Returns the sort of the first entry matching the coding, or 0 when the coding is null, there
     * are no entries or none match.
     */
    public int getSortByCoding(String coding) {
        int sort = 0;
        if (coding != null && sortInfoList != null) {
            for (DeviceTreeSortInfo sortInfo : sortInfoList) {
                if (coding.equals(sortInfo.coding)) {
                    sort = sortInfo.sort;
                    break;
                }
            }
        }
        return sort;
    }

    public List<ChannelInfo> getChannelInfoList() {

        // Returns null, not an empty list, when the device has no unit nodes.
        if (unitNodesList == null || unitNodesList.size() == 0) {
            return null;
        }

        List<ChannelInfo> list = new ArrayList<ChannelInfo>();

        for (DeviceTreeUnitNodes device : unitNodesList) {
            // Each unit node gets the numeric device status before building channels, because it
            // stamps that status on every channel; status must be integer text.
            device.setDevStatus(Integer.parseInt(status));
            List<ChannelInfo> subList = device.getChannelInfoList(orgCode, rights);
            // Unit nodes that yield no channels add nothing, so the result may be empty but is not
            // null.
            if (subList != null && subList.size() > 0) {
                list.addAll(subList);
            }
        }
        return list;
    }

    public DeviceInfo getDeviceInfo(){
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setUuid(id);
        deviceInfo.setSnCode(id);
        deviceInfo.setName(name);
        DeviceInfo.DeviceState state = DeviceInfo.DeviceState.Offline;
        // Only status "1" marks the device online; any other value leaves it offline, and a null
        // status throws.
        if (status.equals("1"))
            state = DeviceInfo.DeviceState.Online;
        deviceInfo.setState(state);

        deviceInfo.setIp(ip);
        // type holds the packed code as decimal text; for example, "131077" is 0x00020005, which
        // decodes to the decoder range start plus 5.
        DeviceType deviceType = DeviceCommFunc.covDeviceType(Integer.parseInt(type));
        deviceInfo.setType(deviceType);
        deviceInfo.setCallNumber(callNumber);
        return deviceInfo;
    }

    /**
     * Orders channels by ascending sort value and places null entries first.
     */
    class MyChannelComparator implements Comparator<ChannelInfo> {
        public int compare(ChannelInfo o1, ChannelInfo o2) {
            if (o1 == null) return -1;
            if (o2 == null) return 1;
            return o1.getSort() - o2.getSort();
        }
    }



}
