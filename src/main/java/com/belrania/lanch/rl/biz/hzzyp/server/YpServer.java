/*
 * Declares the Retrofit endpoints for the river and lake chief directory. Every method issues a
 * GET whose query string is built from the given map, and each response body is turned into the
 * bean type named in the return. Callers build an instance per API host with HttpRetrofit.create,
 * then subscribe on their own schedulers.
 */
package com.belrania.lanch.rl.biz.hzzyp.server;

import com.belrania.lanch.rl.biz.hzzyp.beans.BasinDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.CydwsDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.HhmlAndHzInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.HzbDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.JdyDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.LeadersDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.MultiLevelData;
import com.belrania.lanch.rl.biz.hzzyp.beans.NextLevelDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.RiverPeopleData;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface YpServer {

    /**
     * 获取流域树
     */
    @GET("/api/v1/business/usertree/getCustomTree")
    Flowable<BasinDataInfo> loadBasinData(@QueryMap Map<String, String> param);

    @GET("/api/v1/business/hzz/findCydw")
    Observable<CydwsDataInfo> loadCydwData(@QueryMap Map<String, String> param);

    @GET("/api/v1/business/hzz/getHhmlHzDetailInfo")
    Observable<HhmlAndHzInfo> loadHhmlHzDetailInfo(@QueryMap Map<String, String> param);

    @GET("/api/v1/business/hzz/getHzzHzbcyMlList")
    Observable<HzbDataInfo> loadHzbData(@QueryMap Map<String, String> param);

    @GET("/api/v1/business/hzz/getHzzShjdyMlList")
    Observable<JdyDataInfo> loadJdyData(@QueryMap Map<String, String> param);

    @GET("/api/v1/business/hzz/getLeadingGroups")
    Observable<LeadersDataInfo> loadLeaderData(@QueryMap Map<String, String> param);

    /**
     * The flat next-level view calls this with projectid and groupid. The response holds
     * subgroups, and each subgroup carries its own list of persons.
     */
    @GET("/api/v1/business/hzz/getNextHhmlInfoList")
    Observable<NextLevelDataInfo> loadNextRiverPeopleData(@QueryMap Map<String, String> param);

    @GET("/api/v1/business/hzz/getUserTreeHhmlInfoList")
    Observable<RiverPeopleData> loadRiverPeopleData(@QueryMap Map<String, String> param);

    /**
     * The tree view calls this with the same two keys plus include set to "0", and reads the
     * nested children of the returned data.
     */
    @GET("/api/v1/business/hzz/getUserTreeHhmlInfoListByCache")
    Observable<MultiLevelData> loadRiverPeopleDataTree(@QueryMap Map<String, String> param);

}
