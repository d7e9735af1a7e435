/*
 * Declares a Retrofit service with two GET calls, each returned as an RxJava Flowable: a banner
 * list filtered by project, region code, module id and role code, and a wrapped river/lake list
 * for a GPS id, role code and count. MrlRepository binds this one interface to two hosts and uses
 * each method only on the host that serves it.
 */
package com.belrania.rl.ynst.guard.module.mrl.lifecycle;

import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.info.river.mode.RiverBanner;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MrlApi {

    @GET("/module/findCmsBannerAppByTag")
    Flowable<List<RiverBanner>> riverFunctionForMy(@Query("project") String project,
                                                   @Query("fromadcd") String fromadcd,
                                                   @Query("showmoduleid") String showmoduleid,
                                                   @Query("rolecode") String rolecode);

    @GET("/api/v1/base/authentication/getMyRivers")
    Flowable<RlResponse<List<RiverLake>>> getMyRivers(@Query("gpsid") String gpsId,
                                                      @Query("roleCode") String roleCode,
                                                      @Query("num") int num);
}
