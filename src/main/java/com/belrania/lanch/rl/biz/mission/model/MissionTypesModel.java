/*
 * Requests the mission types and, for a gps id and unit code, the Hzs list, returning the proxy's
 * Observables for callers to subscribe to.
 */
package com.belrania.lanch.rl.biz.mission.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionHzsInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionTypesModel extends BaseMissionModel {

    /**
     *  获取任务类型
     */
    public Observable<List<MissionTypeInfo>> getMissionTypes(){
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // For an isDonHu account, findTttypeListByAdcdLike filters the types by the account's ad
        // code at position "1". Any other account gets findTttypeList with no arguments.
        if (Share.getAccountManager().isDonHu()){
            params.put("method", "findTttypeListByAdcdLike");
            params.put("1", Share.getAccountManager().getAdCode());
        }else {
            params.put("method", "findTttypeList");
        }
        BizLogger.debug(TAG, "getMissionTypes params " + params);
        return getServerProxy().getMissionTypes(params);
    }

    /**
     *  获取河长列表
     */
    public Observable<MissionHzsInfo> getHzsList(int gpsId, String unitCode){
        // This request uses the named keys gpsID and unitCode and carries no prj, bean or
        // timestamp.
        Map<String, String> params = new HashMap<>();
        params.put("gpsID", String.valueOf(gpsId));
        params.put("unitCode", unitCode);
        BizLogger.debug(TAG, "getHzsList params " + params);
        return getServerProxy().getHzsByGpsId(params);
    }
}
