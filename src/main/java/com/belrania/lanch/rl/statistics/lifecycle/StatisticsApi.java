/*
 * Retrofit declarations of four GET requests, each returning a Flowable. Their paths come from
 * StsUrlConstant and every query value is passed as a string. Three responses wrap their payload
 * in WaterVolume, while waterQuality returns a plain list.
 */
package com.belrania.lanch.rl.statistics.lifecycle;

import com.belrania.lanch.rl.statistics.wq.mode.QualityData;
import com.belrania.lanch.rl.statistics.wq.mode.WaterQuality;
import com.belrania.lanch.rl.statistics.wv.mode.HomeData;
import com.belrania.lanch.rl.statistics.wv.mode.VolumeRiver;
import com.belrania.lanch.rl.statistics.wv.mode.WaterVolume;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatisticsApi {

    @GET(StsUrlConstant.waterVolumeHome)
    Flowable<WaterVolume<HomeData>> waterVolumeHome(@Query("adcd") String adcd, @Query("years") String time);

    @GET(StsUrlConstant.waterVolumeRiver)
    Flowable<WaterVolume<VolumeRiver>> waterVolumeRiver(@Query("hhId") String adcd, @Query("years") String time);

    @GET(StsUrlConstant.queryWaterQualityStatistics)
    Flowable<WaterVolume<QualityData>> queryWaterQualityStatistics(@Query("hhId") String hhId, @Query("adcd") String adcd, @Query("years") String time);

    /**
     * Unlike the others, this request sends its time value as yeartm and adds a dictkey filter.
     */
    @GET(StsUrlConstant.waterQualityStatistics)
    Flowable<List<WaterQuality>> waterQuality(@Query("adcd") String adcd, @Query("dictkey") String dictkey, @Query("yeartm") String time);
}
