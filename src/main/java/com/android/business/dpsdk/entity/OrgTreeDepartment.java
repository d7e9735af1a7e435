/*
 * Holds one department node of an organization tree read from XML by XStream, with its attributes
 * and its nested devices, channels and sub-departments. Departments order by their sort attribute,
 * and the two id helpers flatten the child device and channel lists into plain id lists.
 */
package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Department")
public class OrgTreeDepartment implements Comparable<OrgTreeDepartment> {

    @Override
    public int compareTo(OrgTreeDepartment o) {
        // A null argument counts as larger than this department.
        if (o == null) {
            return -1;
        }

        // Ascending by sort: sort 2 against sort 5 gives -3, so the first one comes first.
        return this.sort - o.sort;
    }

    @XStreamAsAttribute
    public String coding;
    @XStreamAsAttribute
    public String sn;
    @XStreamAsAttribute
    public String name;
    @XStreamAsAttribute
    public String modifytime;
    @XStreamAsAttribute
    public int sort;
    @XStreamAsAttribute
    public int depsort;
    @XStreamAsAttribute
    public String orgType;
    @XStreamAsAttribute
    public String memo;
    @XStreamAsAttribute
    public String gpsXStr;
    @XStreamAsAttribute
    public String gpsYStr;

    @XStreamImplicit
    public List<OrgTreeDevice> deviceList;

    /**
     * Returns null, not an empty list, when there are no devices; each call builds a new list.
     */
    public List<String> getDeviceIdList() {
        if (deviceList == null || deviceList.size() == 0) {
            return null;
        }

        List<String> deviceIdList = new ArrayList<>();
        for (OrgTreeDevice device : deviceList) {
            deviceIdList.add(device.id);
        }

        return deviceIdList;
    }

    @XStreamImplicit
    public List<OrgTreeChannel> channelList;

    public List<String> getChannelIdList() {
        if (channelList == null || channelList.size() == 0) {
            return null;
        }

        List<String> channelIdList = new ArrayList<>();
        for (OrgTreeChannel channel : channelList) {
            channelIdList.add(channel.id);
        }

        return channelIdList;
    }

    @XStreamImplicit
    public List<OrgTreeDepartment> departmentList;

}
