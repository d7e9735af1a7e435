/*
 * Retrofit interface with a single GET call that asks the server for the regions below a region
 * code, within a project, down to a given minimum level.
 */
package com.belrania.lanch.rl.share.ad.lifecycle;

import com.belrania.lanch.rl.share.ad.mode.AdRegionResp;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * desc: 行政区域，根据区域编码查询下一个行政区域
 */
public interface AdRegionApi {

    @GET("/api/v1/business/findNextAdcd")
    Flowable<AdRegionResp> getAdRegions(@Query("projectid") String projectId, @Query("adcd") String pdcd,@Query("minlevel") int minlevel);
}
