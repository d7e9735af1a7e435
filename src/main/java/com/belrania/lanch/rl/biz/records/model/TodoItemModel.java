/*
 * Wraps the to-do item calls for detail, sign, submit, neaten, edit and last reminder. Each builds
 * or receives a key map, logs it with the inherited baseUrl and TAG, and returns the inherited
 * server proxy's Observable. Of the maps built here, three are Map<String, String> and two are
 * Map<String, Object>, matching what each proxy call accepts. editTodoItem is the only method that
 * takes a caller-built map; every other method sends xcjlbid as the record key.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 待办事项
 */
public class TodoItemModel extends BaseRecordsModel {

    /**
     * 获取待办事项详情
     *
     * @param xcjlbId 巡查记录ID
     * @return TodoItemsDetailInfo
     */
    public Observable<TodoItemsDetailInfo> getTodoItemsDetail(String xcjlbId) {
        // An Object-valued map, unlike signTodoItem's, because this proxy call accepts this map
        // type.
        Map<String, Object> params = new HashMap<>();
        params.put("xcjlbid", xcjlbId);
        BizLogger.debug(TAG, "getTodoItemsDetail baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getTodoItemsDetail(params);
    }

    /**
     * 待办事项签收
     *
     * @param xcjlbId 巡查记录id
     * @param gpsId   巡查人员id
     * @param gpsNm   巡查人员名称
     * @return TodoItemsDetailInfo
     */
    public Observable<TodoItemsDetailInfo> signTodoItem(String xcjlbId, String gpsId, String gpsNm, String hzclqm) {
        Map<String, String> params = new HashMap<>();
        params.put("xcjlbid", xcjlbId);
        params.put("gpsid", gpsId);
        params.put("gpsnm", gpsNm);
        // hzclqm is an extra parameter the Javadoc does not cover; it is sent even when null.
        params.put("hzclqm", hzclqm);
        BizLogger.debug(TAG, "signTodoItemAsync baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().signTodoItem(params);
    }

    /**
     * 待办事项提交
     *
     * @param xcjlbId 巡查记录id
     * @param gpsId   巡查人员id
     * @param gpsNm   巡查人员名称
     * @return TodoItemsDetailInfo
     */
    public Observable<TodoItemsDetailInfo> submitTodoItem(String xcjlbId, String gpsId, String gpsNm) {
        // Same three keys as neatenTodoItem, but held in an Object-valued map for this proxy call.
        Map<String, Object> params = new HashMap<>();
        params.put("xcjlbid", xcjlbId);
        params.put("gpsid", gpsId);
        params.put("gpsnm", gpsNm);
        BizLogger.debug(TAG, "submitTodoItem baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().submitTodoItem(params);
    }

    /**
     * 整理销单
     *
     * @param xcjlbId 巡查记录id
     * @param gpsId   巡查人员id
     * @param gpsNm   巡查人员名称
     * @return TodoItemsDetailInfo
     */
    public Observable<TodoItemsDetailInfo> neatenTodoItem(String xcjlbId, String gpsId, String gpsNm) {
        Map<String, String> params = new HashMap<>();
        params.put("xcjlbid", xcjlbId);
        params.put("gpsid", gpsId);
        params.put("gpsnm", gpsNm);
        BizLogger.debug(TAG, "neatenTodoItem baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().neatenTodoItem(params);
    }

    /**
     * 待办事项编辑
     *
     * @return TodoItemsDetailInfo
     */
    public Observable<TodoItemsDetailInfo> editTodoItem(Map<String, String> params) {
        // The caller's map is logged and forwarded as is; no keys are added, so every key,
        // including the record id, must come from the caller.
        BizLogger.debug(TAG, "editTodoItem baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().editTodoItem(params);
    }

    /**
     * 获取待办事项提醒详情
     *
     * @param xcjlbId 巡查记录ID
     * @return ReminderInfo
     */
    public Observable<ReminderInfo> getLastReminderInfo(String xcjlbId) {
        Map<String, String> params = new HashMap<>();
        params.put("xcjlbid", xcjlbId);
        BizLogger.debug(TAG, "getLastReminderInfo baseUrl = " + baseUrl + " params = " + params);
        // Needs only the record id; no user or name keys are sent.
        return getServerProxy().getLastReminderInfoByTodoItemId(params);
    }


}
