/*
 * Retrofit endpoints for the mission-statistics backend. Four GETs share a base path whose query
 * fixes prj and bean and ends with method=, so each annotation's suffix becomes the method value
 * and the caller's map follows it; they return the raw body as a String. getMissionTypes uses the
 * bare servlet path from the host root, so prj, bean and method must come in its map, and its body
 * arrives as a parsed list.
 */
package com.belrania.lanch.rl.statistics.mission.lifecycle;

import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MissionApi {
    String base_mission_api = "lhHzzTtcServerlet/commonServerlet?prj=lhHzzTtcManager&bean=TtcSticManagerSS&method=";

    @GET(base_mission_api + "findDoWorkSticByOrder")
    Flowable<String> findDoWorkSticByOrder(@QueryMap Map<String, String> params);

    @GET(base_mission_api + "findTasktargetbSticByOrder")
    Flowable<String> findTasktargetbSticByOrder(@QueryMap Map<String, String> params);

    @GET(base_mission_api + "findDoWorkSticListByOrder")
    Flowable<String> findDoWorkSticListByOrder(@QueryMap Map<String, String> params);

    @GET(base_mission_api + "findTasktargetbSticListByOrder")
    Flowable<String> findTasktargetbSticListByOrder(@QueryMap Map<String, String> params);

    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<List<MissionTypeInfo>> getMissionTypes(@QueryMap Map<String, String> params);
}
