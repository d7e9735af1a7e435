/*
 * Builds request parameters for the event endpoints and hands them to the EmServerProxy from
 * BaseEmModel, returning the proxy's Observable as is. Query-style calls collect strings into a
 * HashMap and add optional filters only when they are non-empty; several take gpsID and roleCode
 * from the shared account manager rather than from arguments. Action calls that take JSON
 * serialize it with toString and wrap it with the inherited createRequestBody. Most calls log the
 * inherited baseUrl with their parameters before delegating.
 */
package com.belrania.lanch.rl.biz.event.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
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
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @ClassName EmModel
 * @Description 事件业务模块相关的Model集合
 */
public class EmModel extends BaseEmModel {

    /**
     * 获取待办事件列表
     *
     * @param eventType 事件类型 1：临时事件 2：河湖长制 3：河湖长变动
     * @param source    来源，与数据字典相对应 0：手动录入 1：移动端
     * @param pageNum   页码
     * @param pageSize  每页数量
     * @param gpsId     当前登录用户gpsId
     * @return Observable<EmListEntity>
     */
    public Observable<EmListEntity> getTodoList(String eventType, String source, int pageNum, int pageSize, String gpsId) {
        // hasPage is always "1", so this list is always requested in pages; pageNum and pageSize
        // go out as decimal strings, so 2 and 20 become "2" and "20". gpsId is put even when it is
        // null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("gpsID", gpsId);
        params.put("hasPage", "1");
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        // roleCode comes from the signed-in account, not from an argument, so it follows whoever
        // is logged in at call time.
        params.put("roleCode", Share.getAccountManager().getRoleCode());
        if (!TextUtils.isEmpty(eventType))
            params.put("type", "" + eventType);
        if (!TextUtils.isEmpty(source))
            params.put("source", "" + source);
        BizLogger.debug(TAG, "getTodoList baseUrl " + baseUrl +
                "params = " + params);
        return getServerProxy().getTodoList(params);
    }

    /**
     * 获取历史事件列表
     *
     * @param gpsId    当前登录用户gpsId
     * @param unitIds
     * @param type
     * @param pageNum
     * @param pageSize
     * @return Observable<EmListEntity>
     */
    public Observable<EmListEntity> getHistoryList(String gpsId, String unitIds, String type, String source, int pageNum, int pageSize, String riverID, String year) {
        // Uses the same paging fields as getTodoList. The difference is that unitIds goes out
        // under the key groupID, year is always put even when null, and riverID is added only when
        // non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("gpsID", gpsId);
        params.put("hasPage", "1");
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("roleCode", Share.getAccountManager().getRoleCode());
        if (!TextUtils.isEmpty(type))
            params.put("type", "" + type);
        if (!TextUtils.isEmpty(source))
            params.put("source", "" + source);
        if (!TextUtils.isEmpty(unitIds))
            params.put("groupID", unitIds);
        params.put("year", year);
        if (!TextUtils.isEmpty(riverID))
            params.put("riverID", riverID);
        BizLogger.debug(TAG, "getHistoryList baseUrl " + baseUrl +
                " params = " + params);
        return getServerProxy().getHistoryList(params);
    }

    /**
     * 获取已上报事件列表
     *
     * @param gpsId    当前登录用户gpsId
     * @param adcd     所属河湖Id，可为空
     * @param type
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<EmListEntity> getRepostList(String gpsId, String adcd, String type, String source, int pageNum, int pageSize, String riverID, String year) {
        // Unlike the other list calls, adcd and year are put unconditionally, so a null adcd is
        // still a key in the map; only type, source and riverID are optional.
        Map<String, String> params = new HashMap<>();
        params.put("gpsID", gpsId);
        params.put("hasPage", "1");
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("adcd", adcd);
        params.put("year", year);
        params.put("roleCode", Share.getAccountManager().getRoleCode());
        if (!TextUtils.isEmpty(type))
            params.put("type", "" + type);
        if (!TextUtils.isEmpty(source))
            params.put("source", "" + source);
        if (!TextUtils.isEmpty(riverID))
            params.put("riverID", riverID);
        BizLogger.debug(TAG, "getRepostList baseUrl " + baseUrl +
                " params = " + params);
        return getServerProxy().getRepostList(params);
    }

    /**
     * 获取事件详情
     *
     * @param gpsId
     * @param eventId 事件ID
     * @param units   事件所属单位
     * @return Observable<EmDetailEntity>
     */
    public Observable<EmDetailEntity> getDetailData(String gpsId, String eventId, String units, String roleCode) {
        // roleCode here is a caller argument and is dropped when empty, unlike the list calls,
        // which read it from the account manager.
        Map<String, String> params = new HashMap<>();
        params.put("gpsID", gpsId);
        params.put("eventID", eventId);
        if (!TextUtils.isEmpty(units))
            params.put("units", units);
        if (!TextUtils.isEmpty(roleCode))
            params.put("roleCode", roleCode);
        BizLogger.debug(TAG, "getDetailData baseUrl " + baseUrl +
                " params = " + params);
        return getServerProxy().getEventDetail(params);
    }

    /**
     * 结束事件
     *
     * @param eventId
     * @return Observable<BaseBizInfo>
     */
    public Observable<BaseBizInfo> finishEvent(String eventId) {
        // Form-parameter overload that sends only eventID; finishEvent(JsonElement) further down
        // posts a JSON body to a different proxy method.
        Map<String, String> params = new HashMap<>();
        params.put("eventID", eventId);
        BizLogger.debug(TAG, "finishEvent baseUrl " + baseUrl +
                " params = " + params);
        return getServerProxy().finishEvent(params);
    }

    /**
     * 事件转发
     *
     * @param eventId
     * @param setRiverId
     * @param setRiverName
     * @param userId
     * @param userName
     * @param deptId
     * @param deptName
     * @param roleCode
     * @param toUserList   转发人员ID列表
     * @param content
     * @return
     */
    public Observable<BaseBizInfo> sendEvent(String eventId, String setRiverId, String setRiverName, String userId,
                                             String userName, String deptId, String deptName, String roleCode, JsonArray toUserList,
                                             String content) {
        // userId and userName travel as gpsID and gpsName. toUserList must not be null because its
        // toString is called, and the array is sent as JSON text, so ["12","34"] goes out
        // literally as that string.
        Map<String, String> params = new HashMap<>();
        params.put("eventID", eventId);
        params.put("gpsID", userId);
        params.put("roleCode", roleCode);
        params.put("gpsName", userName);
        params.put("toUsers", toUserList.toString());
        if (!TextUtils.isEmpty(deptId))
            params.put("unitID", deptId);
        if (!TextUtils.isEmpty(deptName))
            params.put("unitName", deptName);
        if (!TextUtils.isEmpty(content))
            params.put("content", content);
        // The river id is sent only with a non-empty river name and is not checked itself, so a
        // name paired with an empty id still sends both keys.
        if (!TextUtils.isEmpty(setRiverName)) {
            params.put("setRiverID", setRiverId);
            params.put("setRiverName", setRiverName);
        }

        BizLogger.debug(TAG, "sendEvent baseUrl " + baseUrl +
                " params = " + params);
        return getServerProxy().sendEvent(params);
    }

    /**
     * 事件判定
     *
     * @param eventId
     * @param status  事件判定结果参数 0：判定为无效事件 1：判定为有效事件
     * @return Observable<BaseBizInfo>
     */
    public Observable<BaseBizInfo> decideEvent(String eventId, String status) {
        Map<String, String> params = new HashMap<>();
        // The keys here are lowercase eventid and status, unlike the eventID used by finishEvent
        // and sendEvent; keep that spelling when editing.
        params.put("eventid", eventId);
        params.put("status", status);
        BizLogger.debug(TAG, "decideEvent baseUrl " + baseUrl +
                " params = " + params);
        return getServerProxy().decideEvent(params);
    }

    /**
     * 获取事件的催办情况
     *
     * @param eventId
     * @return Observable<IssueReminderInfo>
     */
    public Observable<IssueReminderInfo> getLastRemindInfoByIssueId(String eventId) {
        Map<String, String> params = new HashMap<>();
        // gpsid comes from the signed-in account; groupids is added only when
        // BizUtils.hasDepInfo() returns true.
        params.put("eventid", eventId);
        params.put("gpsid", Share.getAccountManager().getGpsId());
        if (BizUtils.hasDepInfo()) {
            // Each unit id is followed by a comma, so units 3 and 7 build "3,7,", and that string
            // passes through BizUtils.removeLastComm before it is put.
            StringBuffer stringBuffer = new StringBuffer();
            for (AccountUnit unit : Share.getAccountManager().getUnits()) {
                stringBuffer.append(unit.getId()).append(",");
            }
            params.put("groupids", BizUtils.removeLastComm(stringBuffer.toString()));
        }

        BizLogger.debug(TAG, "getLastRemindInfoByIssueId baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getLastRemindInfoByIssueId(params);
    }

    /**
     * 发送事件催办
     *
     * @param remindJson
     * @return Observable<BaseBizInfo>
     */
    public Observable<BaseBizInfo> remindIssue(String remindJson) {
        // remindJson becomes the request body as given, with no parsing or checking here.
        RequestBody requestBody = createRequestBody(remindJson);
        BizLogger.debug(TAG, "remindIssue baseUrl = " + baseUrl +
                " params " + remindJson);
        return getServerProxy().remindIssue(requestBody);
    }

    /**
     * 获取历史互动记录
     *
     * @param businessId
     * @param startTm    开始时间 yyyy-mm-dd hh:MM:ss
     * @param endTm      结束时间 yyyy-mm-dd hh:MM:ss
     * @return
     */
    public Observable<EmChatEntity> getChatHistory(String businessId, String startTm, String endTm) {
        Map<String, String> params = new HashMap<>();
        params.put("businessid", businessId);
        params.put("startTm", startTm);
        params.put("endTm", endTm);
        params.put("reverse", "1");// 0正排，1逆排
        BizLogger.debug(TAG, "getChatHistory baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getChatHistory(params);
    }

    /**
     * 获取事件来源类型
     *
     * @return
     */
    public Observable<EmSourceEntity> getEventSource() {
        Map<String, String> params = new HashMap<>();
        // A fixed dictionary key, so this call takes no arguments and always asks for the same
        // entry.
        params.put("key", "EV_SOURCE");
        BizLogger.debug(TAG, "getEventSource baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getEventSource(params);
    }

    /**
     * Sends the caller's gpsID and roleCode to the proxy's getUserEventAdcds; both are put even
     * when null or empty.
     */
    public Observable<EmAdcdEntity> getUserEventAdcds(String gpsID, String roleCode) {
        Map<String, String> params = new HashMap<>();
        params.put("gpsID", gpsID);
        params.put("roleCode", roleCode);
        BizLogger.debug(TAG, "getUserEventAdcds baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getUserEventAdcds(params);
    }

    /**
     * 云南事件列表
     *
     * @param type     0:待办 1:已办 2:已上报,固定传-1为笺注条件
     * @param proCode  事件类型 1.临时事件 2.巡河
     * @param source   来源
     * @param pageNum
     * @param pageSize
     * @param riverID  所属河湖
     * @param year     年份
     * @param isAll
     * @param key      搜索条件
     * @return Observable<EmListEntity>
     */
    public Observable<EmListEntity> getEventListForYnst(String proCode, int type, String source, int pageNum, int pageSize, String riverID, String year, boolean isAll, boolean xcy /*是否是巡查页*/, String adcd /*河长管辖河湖*/, String key) {
        Map<String, String> params = new HashMap<>();
        // A negative type, such as the -1 named above, leaves type out of the request; 0 and above
        // are sent as decimal strings.
        if (type >= 0)
            params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(year))
            params.put("year", String.valueOf(year));
        if (!TextUtils.isEmpty(proCode))
            params.put("evType", proCode); // 0-重点工作 1-临时事件 2-巡河
        if (!TextUtils.isEmpty(source))
            params.put("source", source);
        // The boolean flags are sent only when true, as "1"; false leaves the key out rather than
        // sending "0".
        if (isAll)
            params.put("isAll", "1");
        if (!TextUtils.isEmpty(riverID))
            params.put("riverID", riverID);
        if (xcy)
            params.put("xcy", "1");
        if (!TextUtils.isEmpty(adcd))
            params.put("adcd", adcd);
        // The key is trimmed before the emptiness check, so "  pump " is sent as "pump" and a key
        // of only spaces is not sent.
        if (key != null) key = key.trim();
        if (!TextUtils.isEmpty(key))
            params.put("key", key);
        // Identity and paging are always put; pageNum and pageSize are not checked here, so 0 or
        // negative values go out as given.
        params.put("gpsID", Share.getAccountManager().getGpsId());
        params.put("roleCode", Share.getAccountManager().getRoleCode());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        BizLogger.debug(TAG, "getEventListForYnst baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getEventListForYnst(params);
    }

    public Observable<EmDetailEntityYNS> getEventDetailForYnst(String id, String unitId, boolean xcy /*是否是巡查页*/) {
        // id and unitID are always put, and xcy maps to cc as "1" or "0", so unlike the list call
        // this flag is sent in both states.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("unitID", unitId);
        params.put("cc", xcy ? "1" : "0");
        params.put("gpsID", Share.getAccountManager().getGpsId());
        params.put("roleCode", Share.getAccountManager().getRoleCode());
        BizLogger.debug(TAG, "getEventDetailForYnst baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getEventDetailForYnst(params);
    }

    public Observable<EmMapEntity> getEventMaps() {
        // Skips the parameter map and logging and passes the account's adCode straight to the
        // proxy.
        return getServerProxy().getEventMaps(Share.getAccountManager().getAdCode());
    }

    /**
     * 获取转发目标
     * 传参默认Type为0
     *
     * @param adcd
     * @param keyWord 搜索关键字 当type=0的时候
     * @return
     */
    public Observable<EventSendTargetInfo> getSendTarget(String adcd, String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("adcd", adcd);
        // type is always "0" and callers cannot change it; key is added only for a non-empty
        // keyWord.
        params.put("type", String.valueOf("0"));
        if (!TextUtils.isEmpty(keyWord))
            params.put("key", keyWord);
        BizLogger.debug(TAG, "getSendTarget baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getSendTarget(params);
    }

    /**
     * 判定事件
     *
     * @param id
     * @param invalidReason 判定理由
     * @return
     */
    public Observable<BaseBizInfo> judgeEvent(String id, String invalidReason) {
        Map<String, String> params = new HashMap<>();
        // Both values are put as given, so a null invalidReason is still a key in the map.
        params.put("id", id);
        params.put("invalidReason", invalidReason);
        BizLogger.debug(TAG, "judgeEvent baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().judgeEvent(params);
    }

    /**
     * 获取默认转发目标
     *
     * @return
     */
    public Observable<EventDefualtTargetInfo> getDefaultSendTarget(String eventId, String gpsID, String roleCode, String unitId, String riverId) {
        Map<String, String> params = new HashMap<>();
        // Every parameter is optional and is put only when non-empty, so a call with all values
        // empty hands the proxy an empty map.
        if (!TextUtils.isEmpty(eventId))
            params.put("eventId", eventId);
        if (!TextUtils.isEmpty(gpsID))
            params.put("gpsID", gpsID);
        if (!TextUtils.isEmpty(roleCode))
            params.put("roleCode", roleCode);
        // The unitId argument is sent under the key unitID.
        if (!TextUtils.isEmpty(unitId))
            params.put("unitID", unitId);
        if (!TextUtils.isEmpty(riverId))
            params.put("riverID", riverId);
        BizLogger.debug(TAG, "getDefaultSendTarget baseUrl = " + baseUrl +
                " params " + params);
        return getServerProxy().getDefaultSendTarget(params);
    }


    /**
     * Takes JSON that is already serialized, unlike the JsonElement variants below, and the proxy
     * answers with EmDetailEntityYNS rather than BaseBizInfo.
     */
    public Observable<EmDetailEntityYNS> handoverEvent(String object) {
        RequestBody requestBody = createRequestBody(object);
        BizLogger.debug(TAG, "handoverEvent baseUrl = " + baseUrl +
                " params " + object);
        return getServerProxy().handoverEvent(requestBody);
    }

    public Observable<BaseBizInfo> rejectEvent(JsonElement obj) {
        // obj must not be null because toString is called on it; the resulting JSON text becomes
        // the body through createRequestBody.
        String object = obj.toString();
        RequestBody requestBody = createRequestBody(object);
        BizLogger.debug(TAG, "rejectEvent baseUrl = " + baseUrl +
                " params " + object);
        return getServerProxy().rejectEvent(requestBody);
    }

    public Observable<BaseBizInfo> finishEvent(JsonElement obj) {
        // JSON-body counterpart of finishEvent(String): obj is serialized with toString, so it
        // must be non-null, and goes to the proxy's body-taking finishEvent.
        String object = obj.toString();
        RequestBody requestBody = createRequestBody(object);
        BizLogger.debug(TAG, "finishEvent baseUrl = " + baseUrl +
                " params " + object);
        return getServerProxy().finishEvent(requestBody);
    }

    public Observable<BaseBizInfo> replyEvent(JsonElement obj) {
        // Same JSON-body pattern as rejectEvent, posting to the proxy's replyEvent.
        String object = obj.toString();
        RequestBody requestBody = createRequestBody(object);
        BizLogger.debug(TAG, "replyEvent baseUrl = " + baseUrl +
                " params " + object);
        return getServerProxy().replyEvent(requestBody);
    }

    public Observable<BaseBizInfo> applyEvent(JsonElement obj) {
        // Same JSON-body pattern, posting to the proxy's applyEvent.
        String object = obj.toString();
        RequestBody requestBody = createRequestBody(object);
        BizLogger.debug(TAG, "applyEvent baseUrl = " + baseUrl +
                " params " + object);
        return getServerProxy().applyEvent(requestBody);
    }
}
