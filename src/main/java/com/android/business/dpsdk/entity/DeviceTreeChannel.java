/*
 * Holds one channel element of the device tree XML, read through XStream annotations, with every
 * attribute kept as a string. getSortByCoding finds the channel's sort position for an
 * organization coding. getChannelInfo builds a ChannelInfo, parsing the index, status and rights
 * from their text.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigInteger;
import java.util.List;

/**
 * 设备树通道信息
 */
@XStreamAlias("channel")
public class DeviceTreeChannel {
    @XStreamAsAttribute
    public String id;
    @XStreamAsAttribute
    public String name;
    @XStreamAsAttribute
    public String channelSN;
    @XStreamAsAttribute
    public String channelType;
    @XStreamAsAttribute
    public String cameraType;
    @XStreamAlias("record_location")
    @XStreamAsAttribute
    public String recordLocation;
    @XStreamAsAttribute
    public String cameraFunctions;
    @XStreamAsAttribute
    public String alarmLevel;
    @XStreamAsAttribute
    public String defenseLine;
    @XStreamAsAttribute
    public String maxsplitscreen;
    @XStreamAsAttribute
    public String laneNo;
    @XStreamAsAttribute
    public String faultCause;
    @XStreamAsAttribute
    public String alarmType;
    @XStreamAsAttribute
    public String rights;
    @XStreamAsAttribute
    public String longitude;
    @XStreamAsAttribute
    public String latitude;
    @XStreamAsAttribute
    public String height;
    @XStreamAlias("DoorType")
    @XStreamAsAttribute
    public String doorType;
    @XStreamAlias("Status")
    @XStreamAsAttribute
    public String status;

    /**
     * Sort entries appear directly under the channel element, with no wrapper element around them.
     */
    @XStreamAsAttribute
    @XStreamImplicit
    public List<DeviceTreeSortInfo> sortInfoList;

    /**
     * Returns the sort of the first entry whose coding equals the argument; a null coding, no
     * entries or no match give 0.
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

    @XStreamAsAttribute
    public String cmsXmlExt;
    public ChannelInfo getChannelInfo(long rightsIn) {

        ChannelInfo channel = new ChannelInfo();
        channel.setUuid(id);
        channel.setChnSncode(id);
        channel.setName(name);

        // The index is the number after the last '$' in the id, so an id ending in "$3" gives 3.
        // An id without '$' has the whole id parsed, so the id must end in digits or parseInt
        // throws.
        int i = id.lastIndexOf('$');
        int index = Integer.parseInt(id.substring(i + 1));
        channel.setIndex(index);

        // State is set only when status text is present; otherwise ChannelInfo keeps its own
        // default.
        if (!TextUtils.isEmpty(status)) {
            int state = Integer.parseInt(status);
            channel.setState(state);
        }

        // rights is read as a binary string and OR-ed with the inherited rights, so "101" becomes
        // 5. It must be non-null binary digits or BigInteger throws, and longValue keeps only the
        // low 64 bits.
        BigInteger bi = new BigInteger(rights, 2);
        long longRights = bi.longValue();
        channel.setRights(rightsIn | longRights);
        return channel;
    }
}
