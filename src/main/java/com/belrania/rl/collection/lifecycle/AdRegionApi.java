/*
 * Declares the single Retrofit GET call that fetches region data for a project, a parent region
 * code and a minimum level, as a Flowable.
 */
package com.belrania.rl.collection.lifecycle;

import com.belrania.rl.collection.mode.AdRegionResp;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 行政区域接口
 */
public interface AdRegionApi {

    @GET("/api/v1/business/findNextAdcd")
    Flowable<AdRegionResp> getAdRegions(@Query("projectid") String projectId,
                                        @Query("adcd") String adcd,
                                        @Query("minlevel") int nextLevel);


}
