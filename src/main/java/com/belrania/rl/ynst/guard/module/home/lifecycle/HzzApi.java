/*
 * Declares the Retrofit request for the WqWarning list on the business host.
 * HomeRepository.findNews zips this request with the two CMS news requests, sending dictkey
 * "TREE_HHKQ" and findtype "1".
 */
package com.belrania.rl.ynst.guard.module.home.lifecycle;

import com.belrania.rl.ynst.guard.module.home.mode.WqWarning;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HzzApi {


    @GET("/monitor/dtjc/stationwqddatacontroller/findHHWqdtimedatalist")
    Flowable<List<WqWarning>> findHomeWqWarningList(@Query("adcd") String fromadcd,
                                                    @Query("dictkey") String ocolcd,
                                                    @Query("findtype") String findtype);


}
