/*
 * Declares the event-management HTTP API as a Retrofit interface: each method maps one endpoint to
 * an RxJava Observable of a typed reply, mostly the same entity types the listener callbacks
 * receive. Reads use GET with a @QueryMap of strings, form submissions pair @FormUrlEncoded with
 * @FieldMap, and the richer actions send a prebuilt okhttp RequestBody through @Body. With
 * Retrofit's RxJava adapter no request is sent until the returned Observable is subscribed. Every
 * path starts with a slash, so Retrofit resolves it against the host of the base URL and drops any
 * path the base URL carries.
 */
package com.belrania.lanch.rl.biz.event.server;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.event.entity.EmAdcdEntity;
import com.belrania.lanch.rl.biz.event.entity.EmChatEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.biz.event.entity.EmSourceEntity;
import com.belrania.lanch.rl.biz.event.entity.EventDefualtTargetInfo;
import com.belrania.lanch.rl.biz.event.entity.EventSendTargetInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface EmServerProxy {

    /**
     * 获取所有的地区编码
     */
    @GET("/hzzby/evManager/base/getUserEventAdcds")
    Observable<EmAdcdEntity> getUserEventAdcds(@QueryMap Map<String, String> params);

    /**
     * 获取待办列表
     */
    @GET("/hzzby/evManager/list")
    Observable<EmListEntity> getTodoList(@QueryMap Map<String, String> params);

    /**
     * 获取已完成列表
     */
    @GET("/hzzby/evManager/listHistory")
    Observable<EmListEntity> getHistoryList(@QueryMap Map<String, String> params);

    /**
     * 获取待办详情
     */
    @GET("/hzzby/evManager/detail")
    Observable<EmDetailEntity> getEventDetail(@QueryMap Map<String, String> params);

    /**
     * 通过名称和ID匹配获取对应的处理下拉列表
     */
    @GET("/hzzby/evManager/base/type")
    Observable<EmMapEntity> getEventMaps(@Query("adcd") String adcd);

    /**
     * 获取事件来源
     */
    @GET("/hzzby/evMgtCs/dic/getDicItem")
    Observable<EmSourceEntity> getEventSource(@QueryMap Map<String, String> params);

    /**
     * 转发事件
     */
    @FormUrlEncoded
    @POST("/hzzby/evManager/send")
    Observable<BaseBizInfo> sendEvent(@FieldMap Map<String, String> params);

    /**
     * 非正常超期之后裁决事件
     */
    @FormUrlEncoded
    @POST("/hzzby/evManager/setNotVaild")
    Observable<BaseBizInfo> decideEvent(@FieldMap Map<String, String> params);

    /**
     * 获取重点问题列表
     */
    @GET("/hzzby/evManager/ccList")
    Observable<EmListEntity> getRepostList(@QueryMap Map<String, String> params);

    /**
     * 事件处理时的常规交互（回复、申请）
     */
    @POST("/hzzby/evManager/handle/replyOrApply")
    Observable<BaseBizInfo> replyEvent(@Body RequestBody body);

    /**
     * 事件操作：申请
     */
    @POST("/hzzby/evManager/handle/replyOrApply")
    Observable<BaseBizInfo> applyEvent(@Body RequestBody body);

    /**
     * 事件操作：驳回
     */
    @POST("/hzzby/evManager/handle/rejectOrFinsh")
    Observable<BaseBizInfo> rejectEvent(@Body RequestBody body);

    /**
     * 事件操作：办结
     */
    @GET("/hzzby/evManager/closeEvent")
    Observable<BaseBizInfo> finishEvent(@QueryMap Map<String, String> params);

    /**
     * 事件操作：处理
     */
    @POST("/hzzby/evManager/handle/rejectOrFinsh")
    Observable<BaseBizInfo> finishEvent(@Body RequestBody body);

    /**
     * 事件判定（非系统问题）
     */
    @FormUrlEncoded
    @POST("/hzzby/evManager/base/setInVaild")
    Observable<BaseBizInfo> judgeEvent(@FieldMap Map<String, String> params);

    /**
     * 获取事件转发对象
     */
    @GET("/hzzby/evManager/handle/getAllSendObj")
    Observable<EventSendTargetInfo> getSendTarget(@QueryMap Map<String, String> params);

    /**
     * 默认选中的上报对象
     */
    @GET("/hzzby/evManager/handle/getDefault")
    Observable<EventDefualtTargetInfo> getDefaultSendTarget(@QueryMap Map<String, String> params);

    /**
     * 查询会商讨论信息
     */
    @FormUrlEncoded
    @POST("/hzzby/evManager/getHistory")
    Observable<EmChatEntity> getChatHistory(@FieldMap Map<String, String> params);

    /**
     * 交接请求
     */
    @POST("/hzzby/evManager/handle/send")
    Observable<EmDetailEntityYNS> handoverEvent(@Body RequestBody body);

    /**
     * 获得待办事件详情（YNS）
     */
    @GET("/hzzby/evManager/base/mDetail")
    Observable<EmDetailEntityYNS> getEventDetailForYnst(@QueryMap Map<String,String> params);

    /**
     * 获得待办事件列表（YNS）
     */
    @GET("/hzzby/evManager/base/mlist")
    Observable<EmListEntity> getEventListForYnst(@QueryMap Map<String,String> params);

    /**
     * 获得某事件的最新催办信息
     * @param params
     * @return
     */
    @GET("/hzxh/cbjl/getEventLastCbjl")
    Observable<IssueReminderInfo> getLastRemindInfoByIssueId(@QueryMap Map<String, String> params);

    /**
     * 发送催办信息
     * @param body
     * @return
     */
    @POST("/hzxh/cbjl/addQuestEventCbjl")
    Observable<BaseBizInfo> remindIssue(@Body RequestBody body);
}
