/*
 * Fetches patrol records, to-do counts and lists, and sends reminders through the inherited server
 * proxy. Two request styles are used. getXCRecordList and remind build key maps. getTodoCount,
 * getTodoItemsList and getTodoAndBillList serialize a CommonRequestParam with the inherited mGson
 * and wrap the JSON in a RequestBody from createRequestBody. Every method logs the inherited
 * baseUrl with what it sends and returns the proxy's Observable unchanged.
 */
package com.belrania.lanch.rl.biz.records.model;

import android.text.TextUtils;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoAndBillListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsCountInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.XCRecordInfo;
import com.belrania.lanch.rl.biz.records.server.CommonRequestParam;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 待办事项列表
 */
public class TodoItemsListModel extends BaseRecordsModel {


    /**
     * 组织巡河业务相关 巡查记录列表
     *
     * @param year    巡查年份
     * @param groupId 群组ID
     * @param months  巡查月份
     * @param hzid    河长ID
     * @return XCRecordInfo
     */
    public Observable<XCRecordInfo> getXCRecordList(int year, int groupId, int hzid, String months) {
        // groupId is always sent, even when it is 0; hzid and year are sent only when positive,
        // and months only when non-empty. For example, year 0, groupId 3, hzid 7 and months ""
        // yield only groupid=3 and hzid=7.
        Map<String, String> params = new HashMap<>();
        params.put("groupid", String.valueOf(groupId));
        if (hzid > 0) {
            params.put("hzid", String.valueOf(hzid));
        }
        if (year > 0) {
            params.put("year", String.valueOf(year));
        }
        if (!TextUtils.isEmpty(months)) {
            params.put("months", months);
        }
        BizLogger.debug(TAG, "getXCRecordList baseUrl = " + baseUrl + " param =  " + params);
        return getServerProxy().getXCRecordList(params);
    }

    /**
     * 获取 待办事项数目相关信息
     *
     * @param param 接口的请求参数
     * @return TodoItemsCountInfo
     */
    public Observable<TodoItemsCountInfo> getTodoCount(CommonRequestParam param) {
        // The object becomes a JSON string first, so the same string can be both logged and
        // wrapped into the request body.
        String params = mGson.toJson(param);
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "getTodoCount baseUrl = " + baseUrl + " param =  " + params);
        return getServerProxy().getTodoCount(requestBody);
    }

    /**
     * 获取 待办事项列表
     *
     * @param param 接口的请求参数
     * @return TodoItemsListInfo
     */
    public Observable<TodoItemsListInfo> getTodoItemsList(CommonRequestParam param) {
        String params = mGson.toJson(param);
        // Same JSON-body path as getTodoCount; only the proxy call and the result type differ.
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "getTodoItemsList baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getTodoItemsList(requestBody);
    }

    /**
     * 获取 待办事项 与 销单列表
     *
     * @param param 接口的请求参数
     * @return TodoAndBillListInfo
     */
    public Observable<TodoAndBillListInfo> getTodoAndBillList(CommonRequestParam param) {
        String params = mGson.toJson(param);
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "getTodoAndBillList baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getTodoAndBillList(requestBody);
    }

    /**
     * 发送短信提醒
     *
     * @param gpsnmUnitnm 河长与单位名称
     * @param relId       关联ID
     * @param type        短息提醒类型
     * @return ReminderInfo
     */
    public Observable<ReminderInfo> remind(String gpsnmUnitnm, String relId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("gpsnmUnitnm", gpsnmUnitnm);
        params.put("relId", relId);
        // type is stored as an Integer object, not as text, which is why this map is Map<String,
        // Object>.
        params.put("type", type);
        BizLogger.debug(TAG, "remind baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().remindInfo(params);
    }


}
