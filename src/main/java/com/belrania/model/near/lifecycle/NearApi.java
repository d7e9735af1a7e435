/*
 * Declares the Retrofit endpoints for nearby-object search, object detail, outer-boundary
 * coordinates and topic lookup, each returned as an RxJava Flowable for the repository in this
 * package to subscribe to.
 */
package com.belrania.model.near.lifecycle;

import com.google.gson.JsonObject;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.collection.mode.MapTopic;
import com.belrania.rl.info.river.mode.PmidResultInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NearApi {

    @GET("api/v1/business/hzz/findVectorObjectByAdcdAndTable")
    Flowable<Map<String, Object>> getAround(@QueryMap Map<String, Object> params);

    @GET("api/v1/business/hzz/findObjectByParam")
    Flowable<JsonObject> getPoiDetail(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, unlike the first two
     * relative paths; encoded = true means pmid must arrive already URL-encoded.
     */
    @GET("/api/v1/business/hzz/findVectorMaxLocationByPmid")
    Flowable<PmidResultInfo> findVectorMaxLocationByPmid(@Query(value = "pmid", encoded = true) String pmid);

    @GET("/api/v1/business/hzz/findVectorMaxLocationByGroupId")
    Flowable<RlResponse<List<List<Double>>>> findVectorMaxLocationByGroupId(@Query("projectId") String projectId, @Query("groupId") String groupId);

    @GET("/api/v1/base/authentication/findTopic")
    Flowable<RlResponse<Map<String, MapTopic>>> getTopic(@Query("adcd") String adcd);
}
