/*
 * Holds one UnitNodes group of a device in the device tree XML and converts its channel elements
 * into ChannelInfo objects. The owning device calls setDevStatus first, then getChannelInfoList.
 * The unit's type decides which channels are kept, what type and category each gets, and how its
 * rights are adjusted.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.ChannelInfo.ChannelCategory;
import com.android.business.entity.ChannelInfo.ChannelStreamType;
import com.android.business.entity.ChannelInfo.ChannelType;
import com.android.business.entity.ChannelVideoInputInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备树通道信息
 */
@XStreamAlias("UnitNodes")
public class DeviceTreeUnitNodes {
    @XStreamAsAttribute
    public String channelnum;
    @XStreamAsAttribute
    public String streamType;
    @XStreamAsAttribute
    public String subType;//主子码流
    @XStreamAsAttribute
    public String statusport;
    @XStreamAsAttribute
    public String voiceport;
    @XStreamAsAttribute
    public String index;
    /**
     * Unit kind: 1 video input, 3 alarm input, 4 alarm output, 7 door; other values produce no
     * channels.
     */
    @XStreamAsAttribute
    public int type;
    @XStreamAsAttribute
    public String zeroChnEncode;
    @XStreamImplicit
    public List<DeviceTreeChannel> channelList;

    /**
     * Device status stamped on every produced channel; 0 unless setDevStatus was called first.
     */
    int devStatus = 0;
    public List<ChannelInfo> getChannelInfoList(String orgCode, String rightsIn) {
        // Only bit 0x4000 of the device rights is passed to channels; for example, device rights
        // "100000000000001" (0x4001) pass on 0x4000.
        long rights = 0;
        if (rightsIn != null) {
            BigInteger bi = new BigInteger(rightsIn, 2);
            long deviceRights = bi.longValue();
            rights |= (deviceRights & 0x4000);
        }
        // An empty list, not null, is returned for other unit types or when there are no channel
        // elements.
        List<ChannelInfo> list = new ArrayList<ChannelInfo>();
        if (type == 1 || type == 3 || type == 4 || type == 7) {     // 视频输入、报警输入/输出、门禁通道类型
            if (channelList != null && channelList.size() > 0) {
                for (DeviceTreeChannel channel : channelList) {
                    ChannelInfo channelInfo = channel.getChannelInfo(rights);
                    // subType "0", "1" and "2" select the main, assistant and third stream; other
                    // values leave the stream type unset.
                    if (TextUtils.equals(subType, "0"))
                        channelInfo.setStreamType(ChannelStreamType.Main);
                    else if (TextUtils.equals(subType, "1"))
                        channelInfo.setStreamType(ChannelStreamType.Assistant);
                    else if (TextUtils.equals(subType, "2"))
                        channelInfo.setStreamType(ChannelStreamType.Third);

                    // In video input units only channels whose channelType is 1, 3 or 4 are kept,
                    // so channelType "2" is skipped; channelType must be non-null here.
                    if (type == 1 && !channel.channelType.equals("1") && !channel.channelType.equals("3") && !channel.channelType.equals("4")) {
                        continue;
                    } else
                        channelInfo.setCategory(ChannelCategory.valueOf(type));
                    // Video input channels get a video input record; cameraType "2" or "Speeddome"
                    // means a PTZ camera and anything else a fixed camera, and cameraType must be
                    // non-null.
                    if (type == 1) {
                        ChannelVideoInputInfo cviInfo = new ChannelVideoInputInfo();
                        channelInfo.setVideoInputInfo(cviInfo);

                        if (channel.cameraType.equals("2") || channel.cameraType.equals("Speeddome")) { // 云台摄像机
                            cviInfo.setCameraType(ChannelInfo.CameraType.CameraPtz);
                            channelInfo.setType(ChannelInfo.ChannelType.PtzCamera);
                        } else {                            // 枪机
                            cviInfo.setCameraType(ChannelInfo.CameraType.Normal);
                            channelInfo.setType(ChannelInfo.ChannelType.Camera);
                        }
                    } else {
                        ChannelType channelType = ChannelType.Camera;
                        if (type == 3) {
                            channelType = ChannelType.AlarmIn;
                            long channelRights = channelInfo.getRights();
                            // Alarm input channels lose the two lowest rights bits after the OR
                            // with the inherited bit, so rights 7 become 4.
                            channelRights &= 0xFFFFFFFFFFFFFFFCl;
                            channelInfo.setRights(channelRights);
                        } else if (type == 4) {
                            channelType = ChannelType.AlarmOut;
                        } else if (type == 7) {
                            channelType = ChannelType.Door;
                        }
                        channelInfo.setType(channelType);
                    }
                    // The device status replaces any state parsed from the channel's own status
                    // attribute.
                    channelInfo.setState(devStatus);
                    
                    // 纬度、经度
                    if(!TextUtils.isEmpty(channel.latitude)) {
                        // Coordinates are stored as extended attributes only when latitude is
                        // present; longitude is copied as is, even if empty.
                        channelInfo.setExtandAttributeValue("latitude" , channel.latitude);
                        channelInfo.setExtandAttributeValue("longitude" , channel.longitude);
                    }
                    channelInfo.setSn(channel.channelSN);
                    list.add(channelInfo);
                }
            }
        }
        return list;
    }

    /**
     * Must be called before getChannelInfoList for the status to reach the channels.
     */
    public void setDevStatus(int status) {
        devStatus = status;
    }
}
