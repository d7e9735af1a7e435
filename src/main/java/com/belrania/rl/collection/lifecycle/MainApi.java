/*
 * Retrofit service that CoreRepository binds to the account's API host. Both calls return
 * Flowables of RlResponse, whose payload RlDisposable unwraps. One call sends a GET query
 * parameter and the other a form-encoded field.
 */
package com.belrania.rl.collection.lifecycle;

import com.belrania.lanch.rl.share.repository.RlResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainApi {
    @GET("api/v1/business/hzz/app/findNineLakeIdByDeptId")
    Flowable<RlResponse<String>> queryJhRiverId(@Query("deptId") String deptId);

    @POST("/api/v1/business/hzz/findVectorMaxLocationByPmid")
    @FormUrlEncoded
    Flowable<RlResponse<List<List<Double>>>> queryVectorMaxLocationByPmId(@Field("pmid") String pmId);
}
