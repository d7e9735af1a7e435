/*
 * Declares Retrofit GET endpoints for water-quality readings, monitoring sites and
 * reference-library data. Each method turns its Map into query parameters and returns a Flowable
 * that emits the parsed body once. Bodies come back as raw Gson trees, entity lists or a String.
 * getSites and getSites2 target the same path, so the river and reservoir cases differ only in the
 * parameters passed.
 */
package com.teltetix.lonh.rl.infomation.api;

import com.google.gson.JsonArray;
import com.teltetix.lonh.rl.infomation.entity.SiteEntity;
import com.teltetix.lonh.rl.infomation.entity.YhycInfoEntity;
import com.teltetix.lonh.rl.infomation.entity.ZlkInfoEntity;
import com.teltetix.lonh.rl.infomation.entity.ZlkTabEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 河长制的api
 */

public interface InfoHzzServer {
    /**
     * 获取水质数据
     *
     * @param params gpsid
     * @return
     */
    @GET("/monitor/dtjc/stationwqddatacontroller/findWqddetailListByMonthTime")
    Flowable<JsonArray> getSzData(@QueryMap Map<String, String> params);


    /**
     * Returns the raw body as a String, leaving parsing to the caller.
     */
    @GET("/monitor/dtjc/stationwqddatacontroller/findStationOtherqListByOrder")
    Flowable<String> getSiteDetail(@QueryMap Map<String, String> params);
    //-----------------------------站点相关-------------------------------------
    //河流站点
    @GET("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2")
    Flowable<List<SiteEntity>> getSites(@QueryMap Map<String, String> params);

    //水库站点
    @GET("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2")
    Flowable<List<SiteEntity>> getSites2(@QueryMap Map<String, String> params);

    /**
     * 获取全流域突出问题
     *
     * @param params
     * @return
     */
    @GET("/hzzby/fgzddic/loadChild")
    Flowable<ZlkInfoEntity> getZlkList(@QueryMap Map<String, String> params);

    /**
     * 获取资料库的tab
     *
     * @param params dicid = DEBXID
     * @return
     */
    @GET("/hzzby/fgzddic/getFzdDicTab")
    Flowable<List<ZlkTabEntity>> getZlkTab(@QueryMap Map<String, String> params);

    /**
     * 获取点源苑和的数据
     *
     * @param params
     * @return
     */
    @GET("/hzzby/fgzdm/getFgzdListBygroupId")
    Flowable<List<YhycInfoEntity>> getYhycInfo(@QueryMap Map<String, String> params);
}
