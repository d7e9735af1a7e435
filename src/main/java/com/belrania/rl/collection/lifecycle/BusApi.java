/*
 * Retrofit service that CoreRepository binds to the account's business host. The two upload
 * methods return Retrofit Call objects. The query and delete methods return Flowables, which
 * CoreRepository subscribes to on the io scheduler.
 */
package com.belrania.rl.collection.lifecycle;

import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.collection.mode.DeleteResponse;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BusApi {

    /**
     * Each map entry becomes one form field. The path comes from UrlConstant because annotation
     * values must be compile-time constants.
     */
    @FormUrlEncoded
    @POST(UrlConstant.uploadRecorderLocations)
    Call<RlResponse<Void>> submitIssue(@FieldMap Map<String, Object> params);

    @POST(UrlConstant.uploadRecorderFiles)
    Call<RlResponse<String>> uploadIssueFile(@Body MultipartBody requestMultipart);

    /**
     * The response stays a raw JSON string, and CoreRepository.toInformation parses it.
     */
    @POST("/collect/api/v1/data/queryTypePointsPage")
    @FormUrlEncoded
    Flowable<String> querySpecialPoints(@Field("type") String type, @Field("adcd") String adcd, @Field("query") String query,
                                        @Field("sort") String sort, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("/collect/api/v1/data/deletePoints")
    @FormUrlEncoded
    Flowable<DeleteResponse> deleteSpecialPoints(@Field("userId") String userId, @Field("recorderIds") String recorderIds);
}
