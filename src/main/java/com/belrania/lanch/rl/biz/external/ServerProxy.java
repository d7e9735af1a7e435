/*
 * Declares the HTTP endpoints for issue import, issue detail and edit, track upload and handover
 * as a Retrofit interface. Each method maps to one path relative to the client's base URL and
 * returns an RxJava Observable of the parsed response. Form-encoded calls take a string map of
 * fields, while the others take a prebuilt RequestBody whose content type the caller sets. As
 * usual with Retrofit's RxJava adapter, no request is sent until the Observable is subscribed.
 */
package com.belrania.lanch.rl.biz.external;

import com.belrania.lanch.rl.biz.external.beans.EventDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverResultInfo;
import com.belrania.lanch.rl.biz.external.beans.TrackImportResultInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 通用的问题上报接口
 *
 */

public interface ServerProxy {
    // region 问题导入
    @FormUrlEncoded
    @POST("/hzxh/questTempController/addQuestTemp")
    Observable<IssueDetailInfo> addIssue(@FieldMap Map<String, String> fields);

    /**
     * Posts to the same path as addIssue; only the method name differs.
     */
    @FormUrlEncoded
    @POST("/hzxh/questTempController/addQuestTemp")
    Observable<IssueDetailInfo> addWSIssue(@FieldMap Map<String, String> map);

    /**
     * Form fields posted to the separate record controller path.
     */
    @FormUrlEncoded
    @POST("/hzxh/sjXcrecordController/addSjQuestTemp")
    Observable<IssueDetailInfo> addIssueForYNS(@FieldMap Map<String, String> fields);

    /**
     * Raw body instead of form fields, at its own path.
     */
    @POST("/hzxh/wsXcjlbl/addQuestTemp")
    Observable<IssueDetailInfo> addIssueForWS(@Body RequestBody body);

    @FormUrlEncoded
    @POST("/hzxh/sjDcQuestController/addSjDcQuestTemp")
    Observable<IssueDetailInfo> addIssueForYNSDC(@FieldMap Map<String, String> fields);

    /**
     * Uses a different path prefix from the issue calls; the result type is EventDetailInfo.
     */
    @POST("/hzzby/evManager/handle/send")
    Observable<EventDetailInfo> handoverEvent(@Body RequestBody body);

    /**
     * Only GET here; the map becomes URL query parameters.
     */
    @GET("/hzxh/questTempController/getQuestTemp")
    Observable<IssueDetailInfo> getIssueDetailInfo(@QueryMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/hzxh/questTempController/editQuestTempNew")
    Observable<IssueDetailInfo> editIssueInfo(@FieldMap Map<String, String> fields);
    // endregion

    // region 行走轨迹
    @POST("/hzxh/xcpathTempController/addXcpathTempNew")
    Observable<TrackImportResultInfo> importTrack(@Body RequestBody body);

    /**
     * Track upload variant with a raw body, at the record controller path.
     */
    @POST("/hzxh/sjXcrecordController/addSjXcpathTemp")
    Observable<TrackImportResultInfo> addTrackForYNS(@Body RequestBody body);
    // endregion

    // region 问题交办
    @FormUrlEncoded
    @POST("/hzzby/message/send")
    Observable<IssueHandoverResultInfo> handOverIssue(@FieldMap Map<String, String> fields);
    // endregion
}
