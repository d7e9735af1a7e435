/*
 * Retrofit interface for the inspection backend, built on the business host by
 * HttpApiHelper.getInspectApi. Form-encoded calls send their data as single fields or field maps,
 * and file uploads send a multipart body. Methods that return Call run only when the caller
 * executes or enqueues them, while those returning Observable or Flowable run when subscribed.
 */
package com.belrania.lanch.inspect.http;

import com.google.gson.JsonElement;
import com.belrania.lanch.inspect.entity.AuthResponse;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.UserPoints;
import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface InspectApi {

    @POST("collect/authentication")
    @FormUrlEncoded
    Observable<AuthResponse> authentication(@FieldMap Map<String, Object> field);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative collect paths.
     */
    @POST("/hzxh/sjDcQuestController/addSjDcQuestTemp")
    @FormUrlEncoded
    Observable<IssueDetailInfo> addIssueForYNSDC(@FieldMap Map<String, String> field);

    /**
     * Shares its endpoint with uploadInspect. Several other pairs here also hit one endpoint and
     * differ only in returning Call or Observable, or in their map value types.
     */
    @POST("collect/api/v1/data/uploadInfo")
    @FormUrlEncoded
    Call<HttpResponse<Void>> submitTrack(@Field("data") String data);

    @POST("collect/api/v1/data/uploadPoints")
    @FormUrlEncoded
    Call<HttpResponse<Object>> submitIssue(@FieldMap Map<String, Object> fieldMap);

    @POST("collect/api/v1/data/queryUserDatas")
    @FormUrlEncoded
    Call<HttpResponse<UserPoints>> getInspectIssues(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("collect/api/v1/data/queryUserInfoDatas")
    Observable<HttpResponse<List<InspectRecord>>> getInspectRecords(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("collect/api/v1/data/queryUserInfoDatas")
    Call<HttpResponse<List<InspectRecord>>> getInspectTrack(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("collect/api/v1/data/queryUserDatas")
    Observable<HttpResponse<UserPoints>> queryUserPoints(@FieldMap Map<String, Object> fieldMap);

    @POST("collect/api/v1/data/uploadPointFile")
    Observable<HttpResponse<String>> uploadRecorderFiles(@Body MultipartBody body);

    @POST("collect/api/v1/data/uploadPointFile")
    Call<HttpResponse<String>> uploadIssueFile(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("collect/api/v1/data/uploadPoints")
    Observable<HttpResponse<Object>> uploadRecorderLocations(@FieldMap Map<String, Object> body);

    @FormUrlEncoded
    @POST("collect/api/v1/datagroup/uploadGroup")
    Observable<HttpResponse<Object>> uploadRecorderSeries(@FieldMap Map<String, Object> body);

    @FormUrlEncoded
    @POST("collect/api/v1/data/uploadInfo")
    Observable<HttpResponse<Void>> uploadInspect(@Field("data") String data);

    @FormUrlEncoded
    @POST("collect/api/v1/data/uploadPoints")
    Observable<HttpResponse<Void>> uploadInspectLocation(@FieldMap Map<String, Object> body);

    @FormUrlEncoded
    @POST("collect/api/v1/data/deletePointFiles")
    Observable<HttpResponse<String>> deletePointFiles(@FieldMap Map<String, Object> body);

    /**
     * An absolute URL in the annotation overrides the base host, so both reverse-geocoding calls
     * go to the public map service whatever host the proxy was built with.
     */
    @GET("https://restapi.amap.com/v3/geocode/regeo")
    Call<JsonElement> getAmapRegeo(@QueryMap Map<String, Object> params);

    @GET("https://restapi.amap.com/v3/geocode/regeo")
    Observable<JsonElement> getRegeo(@QueryMap Map<String, Object> params);

    @POST("hzzby/evManager/wechat/save")
    Flowable<HttpResponse<Object>> submitIssueQZJB(@Body Map<String, Object> data);

    /**
     * The annotation has no path; the full target comes from the url argument on each call.
     */
    @POST
    Call<String> uploadFileQZJB(
        @Url String url,
        @Body MultipartBody params
    );
}
