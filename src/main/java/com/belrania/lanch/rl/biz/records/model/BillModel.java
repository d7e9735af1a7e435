/*
 * Wraps the bill-related calls of the records server proxy. Each method builds its request, logs
 * it with the base URL and returns the proxy's Observable untransformed. Most calls send a map
 * keyed by a single supervisionid, while editBillItem and signBillItem pass a caller-built map
 * through as is. addNewMission and remindBill instead turn a Gson JsonObject into a string and
 * wrap it with the inherited createRequestBody, so the server receives a JSON body. No state is
 * kept between calls beyond what the base model holds.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.server.RecordsServerProxy;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;

public class BillModel extends BaseRecordsModel {

    /**
     * The caller owns the map's keys and values; nothing is added or checked here, so a field the
     * caller leaves out never reaches the server.
     */
    public Observable<BillInfo> editBillItem(Map<String, String> params) {
        BizLogger.debug(TAG, "editBillItem baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.editBillItem(params);
    }

    public Observable<BillInfo> getBillItem(String supervisionId) {
        Map<String, String> params = new HashMap<>();
        params.put("supervisionid", supervisionId);
        BizLogger.debug(TAG, "getBillItem baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.getBillItem(params);
    }

    public Observable<BillInfo> neatenBillItem(String supervisionId) {
        Map<String, String> params = new HashMap<>();
        params.put("supervisionid", supervisionId);
        BizLogger.debug(TAG, "neatenBillItem baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.neatenBillItem(params);
    }

    public Observable<BillInfo> submitBillItem(String supervisionId) {
        Map<String, String> params = new HashMap<>();
        params.put("supervisionid", supervisionId);
        BizLogger.debug(TAG, "submitBillItem baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.submitBillItem(params);
    }

    /**
     * Like editBillItem, forwards the caller's map unchanged to the proxy's sign call.
     */
    public Observable<BillInfo> signBillItem(@FieldMap Map<String, String> params) {
        BizLogger.debug(TAG, "signBillItem baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.signBillItem(params);
    }

    public Observable<ReminderInfo> getLastReminderInfo(String supervisionId) {
        Map<String, String> params = new HashMap<>();
        params.put("supervisionid", supervisionId);
        BizLogger.debug(TAG, "getLastReminderInfo baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.getLastReminderInfoByBillId(params);
    }

    /**
     * The whole JsonObject becomes the request body as one compact JSON string, so its shape has
     * to match what the server reads.
     */
    public Observable<BaseBizInfo> addNewMission(JsonObject jsonObject) {
        String params = jsonObject.toString();
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "addNewMission baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.addNewMission(requestBody);
    }

    /**
     * The key here is supervisionTtid with that exact casing, unlike the lowercase supervisionid
     * of the other bill calls; the log label names the proxy method rather than this one.
     */
    public Observable<BillReminderInfo> getBillLastRemindInfo(String supervisionTtid) {
        Map<String, String> params = new HashMap<>();
        params.put("supervisionTtid", supervisionTtid);
        BizLogger.debug(TAG, "getSupervisionBillLastCbjl baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.getSupervisionBillLastCbjl(params);
    }

    /**
     * Produces a body shaped like {"ttid":…,"gpsnmUnitnm":…,"groupList":[…]}; the group array is
     * attached as given, and a null string passed to addProperty is stored as JSON null rather
     * than the key being skipped.
     */
    public Observable<BaseBizInfo> remindBill(String supervisionTtid, JsonArray groupList, String gpsnm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ttid", supervisionTtid);
        jsonObject.addProperty("gpsnmUnitnm", gpsnm);
        jsonObject.add("groupList", groupList);

        String params = jsonObject.toString();
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "remindBill baseUrl = " + baseUrl + " params = " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.remindBill(requestBody);
    }
}
