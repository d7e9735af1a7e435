/*
 * Retrofit endpoints for water-condition data: inflow records and water diversion and drainage
 * details. getEntryDetail returns an untyped JsonObject and getYHYCListDetail returns a list of
 * maps wrapped in RlResponse, so their callers read fields by key.
 */
package com.belrania.rl.info.lifecycle;

import com.google.gson.JsonObject;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.info.yhyc.mode.YHYCDetail;
import com.belrania.rl.info.yhyd.mode.RespEntryBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each call sends one GET when its Flowable is subscribed.
 */
public interface HzzSysApi {

    /**
     * 水情数据：获取入河湖情况
     *
     * @param superGroupId 慧治中大类ID
     */
    @GET("/api/v1/hdhc/findRecordStatis")
    Flowable<RespEntryBean> getEntryList(@Query("groupid") String superGroupId);

    /**
     * 水情数据：获取入河湖条目数据
     *
     * @param parentId ztree_id
     * @param gpsId    gpsid
     */
    @GET("/api/v1/hdhc/findRecordByType")
    Flowable<JsonObject> getEntryDetail(@Query("recordType") String parentId,
                                        @Query("code") String gpsId,
                                        @Query("type") int id
    );

    /**
     * 水情数据：获取引排水详情
     *
     * @param superGroupId 慧治中大类ID
     */
    @GET("/api/v1/hdhc/findWaterStrategyInfo")
    Flowable<RlResponse<YHYCDetail>> getYHYCDetail(@Query("groupid") String superGroupId);

    /**
     * 水情数据：获取引排水详情
     */
    @GET("/api/v1/hdhc/findWaterStrategyByType")
    Flowable<RlResponse<List<Map<String, Object>>>> getYHYCListDetail(@Query("rlpCode") String riverid, @Query("type") String typeCode);
}
