/*
 * Declares the Retrofit HTTP endpoints for records work: patrol records, issues, to-do items,
 * supervision bills and reminders, plus lookups of river officers, people and departments. Every
 * method returns an RxJava Observable, so a request runs only when the caller subscribes. Requests
 * take one of three shapes: a caller-built RequestBody, form fields from a FieldMap on methods
 * marked FormUrlEncoded, or query parameters from a QueryMap. Each path begins with a slash, so it
 * resolves against the host of the Retrofit base URL and replaces any path that base URL carries.
 */
package com.belrania.lanch.rl.biz.records.server;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.CruiserIssueListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.CruiserPatrolListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;
import com.belrania.lanch.rl.biz.records.model.beans.HzListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueAndPatrolCountInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueAndPatrolListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDeleteInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueTimeLineInfo;
import com.belrania.lanch.rl.biz.records.model.beans.NewTodoItemInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolDeleteInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PeopleListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.RoleDepInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoAndBillListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsCountInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.XCRecordInfo;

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

public interface RecordsServerProxy {
    /**
     * The riverId argument goes out under the query name groupid.
     */
    @GET("/hzxh/common/getAllHzBygroupid")
    Observable<HzListInfo> getAllHzByRiverId(@Query("groupid") String riverId);

    /**
     * The caller builds this body, including its media type; Retrofit sends a RequestBody as
     * given, with no converter.
     */
    @POST("/hzxh/xcrecordNewController/getToDoCount")
    Observable<TodoItemsCountInfo> getTodoCount(@Body RequestBody body);

    /**
     * Takes a caller-built body like getTodoCount, but the reply is the combined issue and patrol
     * counts in IssueAndPatrolCountInfo.
     */
    @POST("/hzxh/xcrecordNewController/getNewXcjlStatWithDate")
    Observable<IssueAndPatrolCountInfo> getIssueAndPatrolCount(@Body RequestBody body);

    @POST("/hzxh/xcrecordNewController/getNewXcjlbList")
    Observable<TodoItemsListInfo> getTodoItemsList(@Body RequestBody requestBody);

    @POST("/hzxh/xcrecordNewController/getXcjlbAndSupervisBill")
    Observable<TodoAndBillListInfo> getTodoAndBillList(@Body RequestBody requestBody);

    @POST("/hzxh/xcrecordNewController/getXcjlList")
    Observable<IssueAndPatrolListInfo> getIssueAndPatrolList(@Body RequestBody requestBody);

    /**
     * The only QueryMap here with Object values. Retrofit turns each value into query text with
     * its string converter, which by default is toString. Retrofit rejects a null key or value in
     * any QueryMap, so absent parameters must be left out, not set to null.
     */
    @GET("/hzxh/xcrecordController/getXcjlbById")
    Observable<TodoItemsDetailInfo> getTodoItemsDetail(@QueryMap Map<String, Object> params);

    @GET("/hzxh/xcrecordNewController/getHzTodoXcjlbAndDbd")
    Observable<NewTodoItemInfo> getHzTodoItems(@QueryMap Map<String, String> params);

    @GET("/hzxh/questTempController/getQuestTemp")
    Observable<IssueDetailInfo> getIssueDetailInfo(@QueryMap Map<String, String> params);

    /**
     * Shares IssueDetailInfo with getIssueDetailInfo, so one response type serves both issue
     * detail paths.
     */
    @GET("/hzxh/xcyQuest/getXcyQuestInfoById")
    Observable<IssueDetailInfo> getCruiserIssueDetailInfo(@QueryMap Map<String, String> params);

    //巡河员问题列表
    @GET("/hzxh/xcyQuest/getXcyQuestListByGpsid")
    Observable<CruiserIssueListInfo> getCruiserIssueList(@QueryMap Map<String, String> params);

    //巡河员巡河记录列表
    @GET("/hzxh/xcyPath/getXcyPathsById")
    Observable<CruiserPatrolListInfo> getCruiserPatrolList(@QueryMap Map<String, String> params);

    //巡河员巡河记录详情
    @GET("/hzxh/xcyPath/getXcyPathInfoById")
    Observable<PatrolInfo> getCruiserPatrolDetailInfo(@QueryMap Map<String, String> params);

    /**
     * The only path here under /api/v1 instead of /hzxh; both prefixes resolve against the same
     * host.
     */
    @GET("/api/v1/business/hzz/getRecommendObjects")
    Observable<PeopleListInfo> getPeopleList(@QueryMap Map<String, String> params);

    @GET("/hzxh/xcpathTempController/getXcpathTempNew")
    Observable<PatrolInfo> getPatrolInfo(@QueryMap Map<String, String> param);

    @GET("/hzxh/questTempController/getXcQuestList")
    Observable<IssueListInfo> getIssueListByGpsId(@QueryMap Map<String, String> param);

    /**
     * Same IssueListInfo result as getIssueListByGpsId; only the path and the keys the caller puts
     * in the map differ.
     */
    @GET("/hzxh/questTempController/getXcpathlQuestTemp")
    Observable<IssueListInfo> getIssueListByPatrolId(@QueryMap Map<String, String> param);

    //获取责任人
    @GET("/hzxh/supervisionBill/getDeptDtoByGpsidAndRole")
    Observable<RoleDepInfo> getAttachedDeps(@QueryMap Map<String, String> params);


    /**
     * FormUrlEncoded is required for FieldMap. Without it, Retrofit rejects the method with an
     * exception when it first parses it.
     */
    @FormUrlEncoded
    @POST("/hzxh/xcpathTempController/neatenXcpathTemp")
    Observable<PatrolInfo> editPatrol(@FieldMap Map<String, String> params);

    /**
     * This submission is a GET, so its parameters travel in the URL. It returns the same
     * PatrolInfo type as editPatrol.
     */
    @GET("/hzxh/xcpathTempController/openXcpathTemp")
    Observable<PatrolInfo> submitPatrol(@QueryMap Map<String, String> params);


    /**
     * Returns DepsInfo from the supervision bill paths, unlike getAttachedDeps, which returns
     * RoleDepInfo.
     */
    @GET("/hzxh/supervisionBill/getTaskGroupList")
    Observable<DepsInfo> getSupervisionDeps(@QueryMap Map<String, String> params);


    /**
     * 整理问题
     */
    @FormUrlEncoded
    @POST("/hzxh/questTempController/editQuestTempNew")
    Observable<IssueDetailInfo> editIssueInfo(@FieldMap Map<String, String> params);

    /**
     * Counterpart of editIssueInfo that takes a caller-built RequestBody instead of form fields
     * and posts to a different path; both return IssueDetailInfo.
     */
    @POST("/hzxh/wsXcjlbl/editQuestTemp")
    Observable<IssueDetailInfo> editIssueInfoWS(@Body RequestBody body);

    /**
     * 下发问题
     */
    @GET("/hzxh/questTempController/openQuestTemp")
    Observable<IssueDetailInfo> submitIssue(@QueryMap Map<String, String> params);

    /**
     * 催办
     */
    @FormUrlEncoded
    @POST("/hzxh/cbjl/addCbjl")
    Observable<ReminderInfo> remindInfo(@FieldMap Map<String, Object> params);

    /**
     * Posts a caller-built body and yields only the BaseBizInfo base result. remindInfo instead
     * sends form fields and yields ReminderInfo.
     */
    @POST("/hzxh/cbjl/addQuestEventCbjl")
    Observable<BaseBizInfo> remindIssue(@Body RequestBody body);

    /**
     * @category 举报
     */
    @FormUrlEncoded
    @POST("/personalinfo/message/sendToPublic")
    Observable<BaseBizInfo> accuseIssue(@FieldMap Map<String, String> params);

    /**
     * @category 结案
     */
    @FormUrlEncoded
    @POST("/hzzby/evMgtCs/reply/save")
    Observable<BaseBizInfo> closeIssue(@FieldMap Map<String, String> params);

    /**
     * @category 整理巡河记录
     */
    @FormUrlEncoded
    @POST("/hzxh/xcrecordController/neatenXcjlb")
    Observable<TodoItemsDetailInfo> neatenTodoItem(@FieldMap Map<String, String> params);

    /**
     * @category 提交巡河项
     */
    @FormUrlEncoded
    @POST("/hzxh/xcrecordController/submittedXcjlb")
    Observable<TodoItemsDetailInfo> submitTodoItem(@FieldMap Map<String, Object> params);

    /**
     * @category 巡河项签收
     */
    @FormUrlEncoded
    @POST("/hzxh/xcrecordController/xcjlbSign")
    Observable<TodoItemsDetailInfo> signTodoItem(@FieldMap Map<String, String> params);

    /**
     * @category 编辑巡河记录列表
     */
    @FormUrlEncoded
    @POST("/hzxh/xcrecordController/editXcjlb")
    Observable<TodoItemsDetailInfo> editTodoItem(@FieldMap Map<String, String> params);

    /**
     * Returns IssueListInfo, the same type as the issue list lookups, from a separate path.
     */
    @GET("/hzxh/eastLake/getUserAttendanceQuest")
    Observable<IssueListInfo> getAttendanceRecords(@QueryMap Map<String, String> params);

    /**
     * @category 获取巡河记录
     */
    @GET("/hzxh/xcpathTempController/getXcPathList")
    Observable<PatrolListInfo> getPatrolListByGpsId(@QueryMap Map<String, String> param);

    /**
     * Returns XCRecordInfo through a QueryMap, unlike getIssueAndPatrolList, which posts a body.
     */
    @GET("/hzxh/xcrecordNewController/getHzxhXcrecordList")
    Observable<XCRecordInfo> getXCRecordList(@QueryMap Map<String, String> params);

    /**
     * Returns the issue's timeline as IssueTimeLineInfo, keyed by whatever the caller puts in the
     * map.
     */
    @GET("/hzxh/event/getEventProcessNew")
    Observable<IssueTimeLineInfo> getEventProcess(@QueryMap Map<String, String> params);

    /**
     * Deletion is a GET with query parameters, and its result is IssueDeleteInfo, not
     * IssueDetailInfo.
     */
    @GET("/hzxh/questTempController/deleteQuestTemp")
    Observable<IssueDeleteInfo> deleteIssue(@QueryMap Map<String, String> params);

    /**
     * Same GET deletion pattern as deleteIssue, but for patrols; the result is PatrolDeleteInfo.
     */
    @GET("/hzxh/xcpathTempController/deleteXcpathTemp")
    Observable<PatrolDeleteInfo> deletePatrol(@QueryMap Map<String, String> params);

    /**
     * Returns IssueReminderInfo, which differs from the ReminderInfo that the bill and to-do
     * lookups return.
     */
    @GET("/hzxh/cbjl/getEventLastCbjl")
    Observable<IssueReminderInfo> getLastRemindInfoByIssueId(@QueryMap Map<String, String> params);

    //待办事项、督办卡
    @GET("/hzxh/supervisionBill/getSupervisionBillLastCbjl")
    Observable<BillReminderInfo> getSupervisionBillLastCbjl(@QueryMap Map<String, String> params);

    //督办卡信息获取
    @GET("/hzxh/supervisionBill/getSupervisionBill")
    Observable<BillInfo> getBillItem(@QueryMap Map<String, String> params);

    //督办卡核查
    @POST("/hzxh/supervisionBill/supervisionBillHandled")
    Observable<BaseBizInfo> addNewMission(@Body RequestBody body);

    //督办卡整理
    @GET("/hzxh/supervisionBill/neatenSupervisionBill")
    Observable<BillInfo> neatenBillItem(@QueryMap Map<String, String> params);

    //督办卡整提交
    @GET("/hzxh/supervisionBill/submittedSupervisionBill")
    Observable<BillInfo> submitBillItem(@QueryMap Map<String, String> params);

    //督办卡整编辑
    @FormUrlEncoded
    @POST("/hzxh/supervisionBill/editSupervisionBill")
    Observable<BillInfo> editBillItem(@FieldMap Map<String, String> params);

    //督办卡整签收
    @FormUrlEncoded
    @POST("/hzxh/supervisionBill/supervisionBillSign")
    Observable<BillInfo> signBillItem(@FieldMap Map<String, String> params);

    //督办卡催办
    @POST("/hzxh/supervisionBill/addSupervisionCbjl")
    Observable<BaseBizInfo> remindBill(@Body RequestBody body);

    /**
     * Has the same final path segment as getSupervisionBillLastCbjl, but sits under /cbjl and
     * returns ReminderInfo instead of BillReminderInfo, so the two methods are not
     * interchangeable.
     */
    @GET("/hzxh/cbjl/getSupervisionBillLastCbjl")
    Observable<ReminderInfo> getLastReminderInfoByBillId(@QueryMap Map<String, String> param);

    /**
     * The to-do item counterpart of getLastReminderInfoByBillId: same ReminderInfo result,
     * different path.
     */
    @GET("/hzxh/cbjl/getXcjlbLastCbjl")
    Observable<ReminderInfo> getLastReminderInfoByTodoItemId(@QueryMap Map<String, String> param);


}
