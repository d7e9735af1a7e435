package com.android.business.dpsdk;

/**
 * Stand-in for the DPSDK's native tree calls (not served): the signed-in platform's organisation
 * tree and device tree as XML, answered by DssPlatform. The XML goes to out[0]; the result is a
 * raw code (0 = success).
 */
public final class GroupNativeManager {

    private GroupNativeManager() {
    }

    /** Organisation / Department / Device documents, as GroupXMLPullParser reads them. */
    public static int loadOrgTree(int entity, String[] out) {
        DssPlatform.Platform p = DssPlatform.session(entity);
        if (p == null) {
            return DssPlatform.NOT_LOGIN;
        }
        out[0] = DssPlatform.orgTreeXml(p);
        return DssPlatform.OK;
    }

    /** Organization / Devices / Device / UnitNodes / channel documents for the given devices. */
    public static int loadDeviceTree(int entity, String[] deviceIds, String[] out) {
        DssPlatform.Platform p = DssPlatform.session(entity);
        if (p == null) {
            return DssPlatform.NOT_LOGIN;
        }
        if (deviceIds == null) {
            return DssPlatform.INVALID_PARAM;
        }
        out[0] = DssPlatform.deviceTreeXml(p, deviceIds);
        return DssPlatform.OK;
    }
}
