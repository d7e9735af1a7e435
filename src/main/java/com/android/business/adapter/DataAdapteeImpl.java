/*
 * Implements the business facade by calling the native DPSDK managers through one entity handle,
 * which is created lazily and held by a holder-class singleton. initServer must run before login,
 * because login reads the address it stores. Login, logout, the handle query and the tree queries
 * all create the entity on first use. Native calls return an int code, and check turns any nonzero
 * code into a BusinessException. The tree queries receive XML through a one-element String array,
 * parse it, and queryChannelList chains the group query into the device query to flatten the
 * channels. PTZ and record calls are forwarded to their adapter singletons.
 */
package com.android.business.adapter;

import android.text.TextUtils;

import com.android.business.adapter.Ptz.PtzAdapterImpl;
import com.android.business.adapter.group.GroupXMLPullParser;
import com.android.business.adapter.record.RecordAdapterImpl;
import com.android.business.dpsdk.GroupNativeManager;
import com.android.business.dpsdk.LoginNativeManager;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;
import com.android.business.dpsdk.entity.Organization;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.android.business.util.XmlUtils;

import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DataAdapterInterface over the DPSDK: one SDK entity per process, created on first use.
 * The organisation tree and the device tree come from the SDK as XML and are read with the
 * library's parsers; PTZ and records go through PtzAdapterImpl and RecordAdapterImpl.
 */
public class DataAdapteeImpl implements DataAdapterInterface {

    /**
     * The holder class is initialised only when getInstance first reads it, so the JVM's class
     * initialisation makes the creation lazy and runs it once.
     */
    private static class Instance {
        static final DataAdapteeImpl instance = new DataAdapteeImpl();
    }

    public static DataAdapteeImpl getInstance() {
        return Instance.instance;
    }

    /**
     * Stays 0 until createEntity returns a positive handle; any value of 0 or below counts as not
     * created, so entity() asks the SDK again on the next call.
     */
    private int mEntityHandle;
    private String mServerIp;
    private int mServerPort;

    private DataAdapteeImpl() {
    }

    /**
     * Synchronized so two threads cannot both create an entity. It returns whatever createEntity
     * gave, even a non-positive failure value; getDPSDKEntityHandle checks for that, while the
     * other callers pass it straight to the SDK.
     */
    private synchronized int entity() {
        if (mEntityHandle <= 0) {
            mEntityHandle = LoginNativeManager.createEntity();
        }
        return mEntityHandle;
    }

    /**
     * A raw code of 0 returns quietly; any other code X is thrown as BusinessException(convert(X),
     * X), so callers keep both the business code and the SDK code.
     */
    private static void check(int rawCode) throws BusinessException {
        if (rawCode != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(rawCode), rawCode);
        }
    }

    @Override
    public synchronized void initServer(String ip, int port) throws BusinessException {
        // Bad input is rejected before anything is stored, so a previously set address survives a
        // failed call; for example, port 0 or an empty ip throws.
        if (TextUtils.isEmpty(ip) || port <= 0) {
            throw new BusinessException(ErrorCodeConvertor.BAD_REQUEST, ErrorCodeConvertor.SDK_INVALID_PARAM);
        }
        mServerIp = ip;
        mServerPort = port;
    }

    @Override
    public synchronized void login(String userName, String password) throws BusinessException {
        // Only the ip is tested, because initServer never stores it without a positive port.
        if (mServerIp == null) {
            throw new BusinessException(ErrorCodeConvertor.BAD_REQUEST, ErrorCodeConvertor.SDK_INVALID_PARAM);
        }
        check(LoginNativeManager.login(entity(), mServerIp, mServerPort, userName, password));
    }

    @Override
    public synchronized void logout() throws BusinessException {
        check(LoginNativeManager.logout(entity()));
    }

    @Override
    public int getDPSDKEntityHandle() throws BusinessException {
        // A non-positive handle is reported with itself as the raw code, so a failed entity
        // creation surfaces here as an exception rather than as a bad handle.
        int handle = entity();
        if (handle <= 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(handle), handle);
        }
        return handle;
    }

    @Override
    public List<GroupInfo> queryGroupList() throws BusinessException {
        // The native call fills slot 0 with the tree XML; the array serves as its output
        // parameter.
        String[] xml = new String[1];
        check(GroupNativeManager.loadOrgTree(entity(), xml));
        Organization organization;
        try {
            // The XML string is re-encoded as UTF-8 bytes for the pull parser, and any parse or
            // read error becomes a BAD_REQUEST business error.
            organization = new GroupXMLPullParser()
                    .parser(new ByteArrayInputStream(xml[0].getBytes(StandardCharsets.UTF_8)));
        } catch (XmlPullParserException | IOException e) {
            throw new BusinessException(ErrorCodeConvertor.BAD_REQUEST, ErrorCodeConvertor.SDK_INVALID_PARAM);
        }
        List<GroupInfo> groups = new ArrayList<>();
        // A null organisation or group list gives an empty list, never null.
        List<Organization.InnerGroup> innerGroups = organization == null ? null : organization.getGroupList();
        if (innerGroups != null) {
            for (Organization.InnerGroup innerGroup : innerGroups) {
                groups.add(innerGroup.getGroupInfo());
            }
        }
        return groups;
    }

    @Override
    public DeviceWithChannelList queryDeviceListWithChannels(List<String> deviceIds) throws BusinessException {
        // No SDK call is made for no ids, and the method returns null; queryChannelList is written
        // to accept that.
        if (deviceIds == null || deviceIds.isEmpty()) {
            return null;
        }
        String[] xml = new String[1];
        check(GroupNativeManager.loadDeviceTree(entity(), deviceIds.toArray(new String[0]), xml));
        DeviceTreeOrganization tree = XmlUtils.toBean(DeviceTreeOrganization.class,
                xml[0].getBytes(StandardCharsets.UTF_8));
        // A document the bean mapper cannot read yields null here and is reported as NULL_POINT.
        if (tree == null) {
            throw new BusinessException(ErrorCodeConvertor.NULL_POINT, ErrorCodeConvertor.SDK_NULL_RESULT);
        }
        return tree.getDeviceListWithChannels();
    }

    /**
     * Walks the groups in tree order; a channel listed under several devices or groups is kept at
     * its first place.
     */
    @Override
    public List<ChannelInfo> queryChannelList() throws BusinessException {
        // The LinkedHashSet keeps device ids in first-seen group order and drops a device listed
        // by several groups.
        Set<String> deviceIds = new LinkedHashSet<>();
        for (GroupInfo group : queryGroupList()) {
            if (group.getDevList() != null) {
                deviceIds.addAll(group.getDevList());
            }
        }
        Map<String, ChannelInfo> channels = new LinkedHashMap<>();
        DeviceWithChannelList devices = queryDeviceListWithChannels(new ArrayList<>(deviceIds));
        if (devices != null && devices.getDevWithChannelList() != null) {
            for (DeviceWithChannelListBean bean : devices.getDevWithChannelList()) {
                if (bean.getChannelList() == null) {
                    continue;
                }
                for (ChannelInfo channel : bean.getChannelList()) {
                    // Every channel is stamped with its device's uuid, even a duplicate that the
                    // next check then drops.
                    channel.setDeviceUuid(bean.getDeviceInfo().getUuid());
                    // Channels are keyed by their sncode, so the first device to list a code wins;
                    // if devices A and B both list C1, only A's C1 is kept.
                    if (!channels.containsKey(channel.getChnSncode())) {
                        channels.put(channel.getChnSncode(), channel);
                    }
                }
            }
        }
        return new ArrayList<>(channels.values());
    }

    @Override
    public int operatePTZ(ChannelInfo.PtzOperation op, String channelCode, int speed, boolean stop)
            throws BusinessException {
        // Because check throws on any nonzero code, this method can only ever return 0.
        int rawCode = PtzAdapterImpl.getInstance().operatePTZ(op, channelCode, speed, stop);
        check(rawCode);
        return rawCode;
    }

    @Override
    public String queryRecordDate(String cameraId, RecordInfo.RecordResource recordSource,
                                  RecordInfo.RecordEventType eventType, long time) throws BusinessException {
        // Record calls are not checked here; their errors come only as exceptions from
        // RecordAdapterImpl.
        return RecordAdapterImpl.getInstance().QueryRecordDate(cameraId, recordSource, eventType, time);
    }

    @Override
    public List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource recordSource,
                                        RecordInfo.RecordEventType eventType, long startTime, long endTime,
                                        RecordInfo.StreamType streamType) throws BusinessException {
        return RecordAdapterImpl.getInstance().queryRecord(cameraId, recordSource, eventType, startTime,
                endTime, streamType);
    }
}
