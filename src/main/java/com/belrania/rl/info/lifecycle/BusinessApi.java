/*
 * Retrofit endpoints for water-quality stations, their yearly and monthly readings, and river
 * key-work items, each returned as a Flowable of a parsed list.
 */
package com.belrania.rl.info.lifecycle;

import com.belrania.rl.info.dlib.mode.RiverPolicy;
import com.belrania.rl.info.wq.mode.WaterQuality;
import com.belrania.rl.info.wq.mode.WqMonitor;
import com.belrania.rl.info.wq.mode.WqSite;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BusinessApi {

    /**
     * 水质站列表
     */
    @GET("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2")
    Flowable<List<WqSite>> waterQualitySites(@Query("adcd") String adcd,
                                             @Query("stationtype") String stationtype,
                                             @Query("sshhid") String sshhid);

    /**
     * Yearly readings for one station, selected by its gpsid and a year string.
     */
    @GET("/monitor/dtjc/stationwqddatacontroller/findStationOtherqListByOrder")
    Flowable<List<WaterQuality>> waterQualityWithSite(@Query("gpsid") String gpsid,
                                                      @Query("year") String year);

    /**
     * Readings of one station for the period given by time; both values are sent as plain query
     * strings.
     */
    @GET("/monitor/dtjc/stationwqddatacontroller/findWqddetailListByMonthTime")
    Flowable<List<WqMonitor>> waterQualityMonitorDetail(@Query("time") String time, @Query("gpsid") String gpsid);


    /**
     * 河湖重点工作名称展示
     */
    @GET("/hzzby/fgzdm/getFgzdListByGroupidWithsub")
    Flowable<List<RiverPolicy>> riverPolicyForRiver(@Query("projectID") String projectID,
                                                    @Query("ownergroupid") String ownergroupid);

}
