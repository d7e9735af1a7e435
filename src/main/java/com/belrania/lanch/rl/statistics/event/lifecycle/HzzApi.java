/*
 * Declares the four Retrofit GET endpoints that the event statistics repository calls. Each takes
 * its parameters as a query map and returns a Flowable of the parsed response type.
 */
package com.belrania.lanch.rl.statistics.event.lifecycle;

import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.statistics.event.mode.ESStatisticsInfo;
import com.belrania.lanch.rl.statistics.event.mode.EventListItemInfo;
import com.belrania.lanch.rl.statistics.event.mode.LxbmInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HzzApi {

    @GET("hzzby/statistics/statistics")
    Flowable<ESStatisticsInfo> statistics(@QueryMap Map<String, String> options);

    @GET("hzzby/statistics/list")
    Flowable<EventListItemInfo> eventList(@QueryMap Map<String, String> options);

    @GET("hzzby/evManager/detail")
    Flowable<EmDetailEntity> getEventDetail(@QueryMap Map<String, String> options);

    @GET("hzzby/statistics/getLxbm")
    Flowable<LxbmInfo> getLxbm(@QueryMap Map<String, String> options);
}
