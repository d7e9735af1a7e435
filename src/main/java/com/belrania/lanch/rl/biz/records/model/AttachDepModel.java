/*
 * Builds a two-entry query map from a gpsid and a roleid, logs it, and hands it to the records
 * server proxy, returning that proxy's Observable of role and department data without transforming
 * it.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.mission.model.beans.RoleDepInfo;
import com.belrania.lanch.rl.biz.records.server.RecordsServerProxy;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AttachDepModel extends BaseRecordsModel {
    public Observable<RoleDepInfo> getAttachedDeps(String gpsid, String roleid) {
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", gpsid);
        params.put("roleid", roleid);
        BizLogger.debug(TAG, "getAttachedDeps params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.getAttachedDeps(params);
    }
}
