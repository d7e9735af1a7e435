/*
 * Queries supervision departments by sending the given adcd and groupid strings as a two-key map
 * to the records server proxy.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DepsModel extends BaseRecordsModel {
    /**
     * Despite the plural parameter names, each value goes under a singular key exactly as the
     * caller supplied it.
     */
    public Observable<DepsInfo> getSupervisionDeps(String adcds, String groupids) {
        Map<String, String> params = new HashMap<>();
        params.put("adcd", adcds);
        params.put("groupid", groupids);
        BizLogger.debug(TAG, "getSupervisionDeps params " + params);
        return getServerProxy().getSupervisionDeps(params);
    }
}
