/*
 * Checks that XmlUtils turns an organization XML tree into a device with its channel list, where
 * each channel's kind comes from its UnitNodes group and its online state from the device's
 * status.
 */
package com.android.business.dpsdk.entity;

import static org.junit.Assert.assertEquals;

import com.android.business.adapter.DeviceWithChannelListBean;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceType;
import com.android.business.util.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceTreeOrganizationTest {

    @Test
    public void channelsTakeTheirKindFromTheTreeAndTheirStateFromTheDevice() {
        // One device with status 0 holds two UnitNodes groups: type 1 with two channels, and type
        // 3 with one channel that has no status attribute.
        String xml = "<Organization><Devices>"
                + "<Device id=\"D1\" name=\"dam\" type=\"65541\" status=\"0\" rights=\"100000000000000\">"
                + "<UnitNodes type=\"1\" subType=\"1\">"
                + "<channel id=\"D1$1$0$0\" name=\"dome\" channelType=\"1\" cameraType=\"Speeddome\" status=\"1\" rights=\"1011\"/>"
                + "<channel id=\"D1$1$0$1\" name=\"other\" channelType=\"2\" cameraType=\"1\" status=\"1\" rights=\"1\"/>"
                + "</UnitNodes>"
                + "<UnitNodes type=\"3\"><channel id=\"D1$3$0$2\" name=\"gate\" channelType=\"1\" cameraType=\"1\" rights=\"11\"/></UnitNodes>"
                + "</Device></Devices></Organization>";

        // The XML is UTF-8 encoded before parsing; only the first device of the parsed list is
        // inspected.
        DeviceWithChannelListBean device = XmlUtils.toBean(DeviceTreeOrganization.class,
                xml.getBytes(StandardCharsets.UTF_8)).getDeviceListWithChannels().getDevWithChannelList().get(0);
        List<ChannelInfo> channels = device.getChannelList();

        assertEquals(DeviceType.DEV_TYPE_ENC_BEGIN, device.getDeviceInfo().getType());
        // Three channel elements go in but two are expected: the one named other is not in the
        // list, and dome and gate keep document order.
        assertEquals(2, channels.size());
        ChannelInfo dome = channels.get(0);
        assertEquals(ChannelInfo.ChannelType.PtzCamera, dome.getType());
        assertEquals(ChannelInfo.CameraType.CameraPtz, dome.getVideoInputInfo().getCameraType());
        assertEquals(ChannelInfo.ChannelStreamType.Assistant, dome.getStreamType());
        // The dome channel's own status is 1, yet it is expected Offline, because the device's
        // status is 0.
        assertEquals(ChannelInfo.ChannelState.Offline, dome.getState());
        assertEquals(0x400B, dome.getRights());
        ChannelInfo gate = channels.get(1);
        // gate sits under UnitNodes type 3 and is expected as an AlarmIn channel.
        assertEquals(ChannelInfo.ChannelType.AlarmIn, gate.getType());
        assertEquals(0x4000, gate.getRights());
    }
}
