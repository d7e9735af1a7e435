/*
 * Declares the mission module's HTTP endpoints as a Retrofit service interface whose methods each
 * return an RxJava Observable, so no request is sent until something subscribes. Most calls are
 * GET requests whose parameters come from a Map that Retrofit appends to the URL as query
 * parameters. A null key or value in that map makes Retrofit throw instead of sending. Only
 * remindBill posts, and its RequestBody is built by the caller.
 */
package com.belrania.lanch.rl.biz.mission.server;

import com.google.gson.JsonElement;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.AdcdRiverInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionHzsInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionProgressDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReminderInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReportResultInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.RoleDepInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TreeRiverInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Many methods share the same commonServerlet path and verb, so for them the query map is the only
 * thing that tells the requests apart on the wire. The Java method chosen decides just how the
 * response is converted: addReport yields a MissionReportResultInfo while addMissionReport returns
 * the raw JsonElement. Every path starts with a slash, which Retrofit resolves against the host of
 * the base URL, dropping any path segment the base URL carries.
 */
public interface MissionServerProxy {

    /**
     * 获取任务列表
     *
     * @param queryMap
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<TargetMissionListInfo> getMissionsReportByMe(@QueryMap Map<String, String> queryMap);

    /**
     * 获取任务列表
     *
     * @param queryMap
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<TargetMissionListInfo> getMissionsFromMe(@QueryMap Map<String, String> queryMap);

    /**
     * 获取任务列表
     *
     * @param queryMap
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<TargetMissionListInfo> getMissionsToMe(@QueryMap Map<String, String> queryMap);

    /**
     * 获取任务详情
     *
     * @param queryMap
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<TargetMissionDetailInfo> getMissionDetail(@QueryMap Map<String, String> queryMap);

    /**
     * 查询任务类型
     *
     * @param queryMap
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<List<MissionTypeInfo>> getMissionTypes(@QueryMap Map<String, String> queryMap);

    /**
     * 任务汇报记录
     *
     * @param queryMap
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<List<MissionProgressDetailInfo>> getMissionReportHistory(@QueryMap Map<String, String> queryMap);


    /**
     * 从oss获取附件列表
     * @param params
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<ArrayList<BaseAttachedInfo>> getAttachedList(@QueryMap Map<String, String> params);

    /**
     * 设置任务附件
     * @param queryMap
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<MissionReportResultInfo> addOssFileToMission(@QueryMap Map<String, String> queryMap);

    /**
     * 添加汇报
     * @param params
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<MissionReportResultInfo> addReport(@QueryMap Map<String, String> params);

    /**
     * 添加汇报
     * @param params
     * @return
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Observable<JsonElement> addMissionReport(@QueryMap Map<String, String> params);

    /**
     * 获取最新催办
     * @param queryMap
     * @return
     */
    @GET("/hzxh/supervisionBill/getSupervisionBillLastCbjl")
    Observable<MissionReminderInfo> getLastRemindInfo(@QueryMap Map<String, String> queryMap);

    /**
     * 获取布控图的河湖库信息
     * @param queryMap
     * @return
     */
    @GET("/webmvc/v1/hzzdata/findHzByLDBM")
    Observable<MissionHzsInfo> getHzsByGpsId(@QueryMap Map<String, String> queryMap);

    /**
     * 提醒
     * @param requestBody
     * @return
     */
    @POST("/hzxh/supervisionBill/addSupervisionCbjl")
    Observable<BaseBizInfo>  remindBill(@Body RequestBody requestBody);

    /**
     * 根据gpsId 查询抄办单位信息
     * @param queryMap
     * @return
     */
    @GET("/hzxh/supervisionBill/getDeptDtoByGpsidAndRole")
    Observable<RoleDepInfo>  getAttachedDeps(@QueryMap Map<String, String> queryMap);

    /**
     * 查找行政四级流域河流
     * @param queryMap
     * @return
     */
    @GET("/api/v1/business/usertree/getLhUserTree")
    Observable<TreeRiverInfo>  getRiversTree(@QueryMap Map<String, String> queryMap);

    /**
     * 查询区域管理属性的河湖
     * @param queryMap
     * @return
     */
    @GET("/webmvc/v1/taskhzz/findHeHuAndBasinByAdcd")
    Observable<AdcdRiverInfo>  getRiversByAdcd(@QueryMap Map<String, String> queryMap);

}
