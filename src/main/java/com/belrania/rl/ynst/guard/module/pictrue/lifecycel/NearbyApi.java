/*
 * Retrofit request declarations: findNearby sends a coordinate string as the data query parameter
 * and gets a JSON string back, getTopic fetches topics keyed by string, and getFeatureInfo fetches
 * raw text from a full URL.
 */
package com.belrania.rl.ynst.guard.module.pictrue.lifecycel;

import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.collection.mode.MapTopic;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NearbyApi {

    @GET("api/v1/business/hzz/findVectorObjectV2")
    Flowable<RlResponse<String>> findNearby(@Query("data") String geom);

    @GET("api/v1/base/authentication/findTopic")
    Flowable<RlResponse<Map<String, MapTopic>>> getTopic();

    @GET
    Flowable<String> getFeatureInfo(@Url String url);
}
