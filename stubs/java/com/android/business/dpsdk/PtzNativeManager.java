package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.QueryPtzPrePointResp;
import com.android.business.entity.PtzPrePointInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the DPSDK's native PTZ calls (not served), answered by DssPlatform for the
 * signed-in session: a command is accepted (0) only for an online PTZ channel, and is kept in the
 * platform's command log. Preset points are kept per channel.
 */
public final class PtzNativeManager {

    private PtzNativeManager() {
    }

    private static int checkPtz(DssPlatform.Channel c) {
        if (DssPlatform.currentSession() == null) {
            return DssPlatform.NOT_LOGIN;
        }
        if (c == null || !c.ptz || c.device.status != 1) {
            return DssPlatform.INVALID_PARAM;
        }
        return DssPlatform.OK;
    }

    private static DssPlatform.Channel channel(String channelCode) {
        return DssPlatform.findChannel(DssPlatform.currentSession(), channelCode);
    }

    /**
     * direction 1..8 (up, down, left, right, left-up, left-down, right-up, right-down), 35 cruise.
     */
    public static int operatePtzDirection(int direction, String channelCode, int speed, boolean stop) {
        int rt = checkPtz(channel(channelCode));
        if (rt == DssPlatform.OK) {
            DssPlatform.logCommand("ptz dir " + direction + " " + channelCode + " " + speed + (stop ? " stop" : " move"));
        }
        return rt;
    }

    /** flag 0 zoom+, 1 focus+, 2 aperture+, 3 zoom-, 4 focus-, 5 aperture-. */
    public static int operatePtzCamera(int flag, String channelCode, int speed, boolean stop) {
        int rt = checkPtz(channel(channelCode));
        if (rt == DssPlatform.OK) {
            DssPlatform.logCommand("ptz lens " + flag + " " + channelCode + " " + speed + (stop ? " stop" : " move"));
        }
        return rt;
    }

    public static QueryPtzPrePointResp queryPtzPrePoints(String channelCode) {
        QueryPtzPrePointResp resp = new QueryPtzPrePointResp();
        DssPlatform.Channel c = channel(channelCode);
        resp.result = checkPtz(c);
        resp.prePonits = new ArrayList<>();
        if (resp.result == DssPlatform.OK) {
            synchronized (DssPlatform.class) {
                for (Map.Entry<Integer, String> e : c.presets.entrySet()) {
                    resp.prePonits.add(new PtzPrePointInfo(e.getKey(), e.getValue(), channelCode + "$" + e.getKey()));
                }
            }
        }
        return resp;
    }

    /** operation 1 locate, 2 add, 3 delete; locating or deleting a missing point fails. */
    public static int operatePtzPrePoint(int operation, String channelCode, int prePointNo, String prePointName,
                                         String prePointID) {
        DssPlatform.Channel c = channel(channelCode);
        int rt = checkPtz(c);
        if (rt != DssPlatform.OK) {
            return rt;
        }
        synchronized (DssPlatform.class) {
            if (operation == 2) {
                c.presets.put(prePointNo, prePointName);
            } else if (!c.presets.containsKey(prePointNo)) {
                return DssPlatform.INVALID_PARAM;
            } else if (operation == 3) {
                c.presets.remove(prePointNo);
            }
        }
        DssPlatform.logCommand("preset " + operation + " " + channelCode + " " + prePointNo);
        return DssPlatform.OK;
    }

    /** 1 online, 0 offline, or a negative raw code for an unknown channel or no session. */
    public static int queryChannelStatus(String channelCode, int queryType) {
        if (DssPlatform.currentSession() == null) {
            return DssPlatform.NOT_LOGIN;
        }
        DssPlatform.Channel c = channel(channelCode);
        return c == null ? DssPlatform.INVALID_PARAM : (c.device.status == 1 ? 1 : 0);
    }
}
