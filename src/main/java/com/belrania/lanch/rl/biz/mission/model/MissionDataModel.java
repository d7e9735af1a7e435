/*
 * Builds the query maps for the mission list, detail, report-history, attachment and reminder
 * requests and returns the MissionServerProxy Observables unchanged, leaving subscription and
 * threading to callers. Most requests follow one pattern: "prj" and "bean" name the server target,
 * "method" names the call, and the arguments go under the keys "1", "2" and so on, each as a
 * string. remindBill alone sends a JSON body instead of a map.
 */
package com.belrania.lanch.rl.biz.mission.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionProgressDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReminderInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MissionDataModel extends BaseMissionModel {

    /**
     * 获取我上报的任务列表
     * @param pageNo 页码
     * @param pageSize 页大小
     * @param startYear 开始年份
     * @param endYear 结束年份
     * @param type 类型
     * @param key 查找关键字
     */
    public Observable<TargetMissionListInfo> getMissionsReportByMe(int pageNo, int pageSize, String startYear, String endYear, int type, String key){
        // Keys "1" and "2" are fixed at "1" and "2147483647" (Integer.MAX_VALUE) here, as in every
        // list query below. Keys "3" and "4" carry the page number and page size, so page 2 of
        // size 20 sends "3"="2" and "4"="20".
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "findDoWorkPageListByOrder2");
        params.put("1", "1");
        params.put("2", String.valueOf(Integer.MAX_VALUE));
        params.put("3", String.valueOf(pageNo));
        params.put("4", String.valueOf(pageSize));
        // The type goes at "5" in this method, but getMissionsToMe puts it at "7", so each
        // method's positions must be kept as they are.
        params.put("5", String.valueOf(type));

        // Positions "6" and "7" are sent as empty strings so that the map still holds every key
        // from "1" to "10".
        params.put("6", "");
        params.put("7", "");
        // TextUtils.isEmpty is also true for null, so a missing key is sent as an empty string
        // rather than a null map value.
        if (TextUtils.isEmpty(key)){
            params.put("8", "");
        }else {
            params.put("8", key);
        }
        // A start year Y becomes "Y-01-01 00:00:00" and an end year Y becomes "Y-12-31 23:59:59",
        // so both whole years are included. A null year is spliced in as the text "null".
        params.put("9", startYear + "-01-01 00:00:00");
        params.put("10", endYear + "-12-31 23:59:59");
        // The current epoch milliseconds are added on each call, so two requests with equal
        // arguments still differ in this value.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        BizLogger.debug(TAG, "getMissionsToMe params " + params);
        return getServerProxy().getMissionsReportByMe(params);
    }

    /**
     * 获取需要处理的任务列表
     * @param pageNo 页码
     * @param pageSize 页大小
     * @param startYear 开始年份
     * @param endYear 结束年份
     * @param type 类型
     * @param key 查找关键字
     */
    public Observable<TargetMissionListInfo> getMissionsToMe(int pageNo, int pageSize, String startYear, String endYear, int type, String key){
        // Uses the same target as getMissionsReportByMe but a different method and layout. The
        // date range sits at "5" and "6", the type at "7" and the key at "8", and there is no "9"
        // or "10".
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "findDoWorkSticListByOrder");
        params.put("1", "1");
        params.put("2", String.valueOf(Integer.MAX_VALUE));
        params.put("3", String.valueOf(pageNo));
        params.put("4", String.valueOf(pageSize));
        params.put("5", startYear + "-01-01 00:00:00");
        // The range end here is December 31st 23:59:59.
        params.put("6", endYear + "-12-31 23:59:59");
        params.put("7", String.valueOf(type));
        if (TextUtils.isEmpty(key)){
            params.put("8", "");
        }else {
            params.put("8", key);
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        BizLogger.debug(TAG, "getMissionsToMe params " + params);
        return getServerProxy().getMissionsToMe(params);
    }

    /**
     * 获取需要处理的任务列表
     * @param missionType 类型
     * @param unitCode 单位code
     * @param startYear 开始年份
     * @param endYear 结束年份
     * @param state 状态
     * @param riverId 河道id
     */
    public Observable<TargetMissionListInfo> getMissionsToMe2(int missionType, String unitCode, String startYear, String endYear, int state, String riverId){
        // Uses the TtcManagerAPPSS bean and takes no page number. "3" is the mission type, "4" the
        // unit code as given and "5" the state; "6" and "8" stay empty, and the year range sits at
        // "9" and "10".
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerAPPSS");
        params.put("method", "findDoWorkPageListByOrderAPP");
        params.put("1", "1");
        params.put("2", String.valueOf(Integer.MAX_VALUE));
        params.put("3", String.valueOf(missionType));
        params.put("4", unitCode);
        params.put("5", String.valueOf(state));
        params.put("6", "");
        // A null or empty riverId is sent at "7" as an empty string.
        if (TextUtils.isEmpty(riverId)){
            params.put("7", "");
        }else {
            params.put("7", riverId);
        }
        params.put("8", "");
        params.put("9", startYear + "-01-01 00:00:00");
        params.put("10", endYear + "-12-31 23:59:59");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        BizLogger.debug(TAG, "getMissionsToMe params " + params);
        // This goes through the same proxy call as getMissionsToMe, so only the bean, method and
        // keys set above tell the two requests apart.
        return getServerProxy().getMissionsToMe(params);
    }

    /**
     * 获取任务列表
     * @param missionType 类型
     * @param groupId 单位id
     * @param startYear 开始年份
     * @param endYear 结束年份
     * @param state 状态
     * @param riverId 河道id
     */
    public Observable<TargetMissionListInfo> getMissionsFromMe(int missionType, int groupId, String startYear, String endYear, int state, String riverId){
        // Keeps getMissionsToMe's date positions at "5" and "6". The int groupId goes at "4" as a
        // decimal string, the state at "7" and the optional riverId at "8".
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "findTasktargetbSticListByOrder");
        params.put("1", "1");
        params.put("2", String.valueOf(Integer.MAX_VALUE));
        params.put("3", String.valueOf(missionType));
        params.put("4", String.valueOf(groupId));
        params.put("5", startYear + "-01-01 00:00:00");
        // The range end here is December 31st 23:59:59.
        params.put("6", endYear + "-12-31 23:59:59");
        params.put("7", String.valueOf(state));
        if (TextUtils.isEmpty(riverId)){
            params.put("8", "");
        }else {
            params.put("8", riverId);
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        BizLogger.debug(TAG, "getMissionsFromMe params " + params);
        return getServerProxy().getMissionsFromMe(params);
    }

    /**
     * 获取任务详情
     * @param ttid 任务Id
     */
    public Observable<TargetMissionDetailInfo> getMissionDetail(String ttid){
        // The detail, history and attachment queries all put the task id ttid at position "1" and
        // take no paging or dates.
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "findTasktargetbByTtid");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("1", ttid);

        BizLogger.debug(TAG, "getMissionDetail params " + params);
        return getServerProxy().getMissionDetail(params);
    }

    /**
     * 获取任务上报历史记录
     * @param ttid 任务ID
     */
    public Observable<List<MissionProgressDetailInfo>> getMissionReportHistory(String ttid){
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "findTaskTargetPBList");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("1", ttid);

        BizLogger.debug(TAG, "getMissionReportHistory params " + params);
        return getServerProxy().getMissionReportHistory(params);
    }


    /**
     * 获取附件列表
     * @param ttid 任务ID
     * @param filesAttId 附件id
     */
    public Observable<ArrayList<BaseAttachedInfo>> getAttachedList(String ttid, String filesAttId){
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "findWorkFileByOrder");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("1", ttid);
        // The attachment id filesAttId goes at "2", next to the task id.
        params.put("2", filesAttId);

        BizLogger.debug(TAG, "getAttachedList params " + params);
        return getServerProxy().getAttachedList(params);
    }

    /**
     * 获取督办信息
     * @param ttid 任务ID
     */
    public Observable<MissionReminderInfo> getLastRemindInfo(String ttid){
        // Unlike the other queries, this one sets no "method" and no timestamp, and it sends the
        // task id under the named key supervisionTtid.
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("supervisionTtid", ttid);

        BizLogger.debug(TAG, "getLastRemindInfo baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getLastRemindInfo(params);
    }

    /**
     *  保存督办任务
     *
     * @param ttid 任务ID
     * @param groupList 督办人员
     *
     */
    public Observable<BaseBizInfo> remindBill(String ttid, JsonArray groupList){
        // The body is a JSON object holding ttid and groupList. It also holds gpsnmUnitnm, but
        // only when MissionUtil.getAccountName() returns a non-empty name.
        JsonObject param = new JsonObject();
        param.addProperty("ttid", ttid);
        String gpsmUnitnm = MissionUtil.getAccountName();
        if (!TextUtils.isEmpty(gpsmUnitnm)){
            param.addProperty("gpsnmUnitnm", gpsmUnitnm);
        }
        param.add("groupList", groupList);

        // The object is serialized once here, and that same text is logged and wrapped by
        // createRequestBody into the request body.
        String params = param.toString();
        RequestBody body = createRequestBody(params);
        BizLogger.debug(TAG, "remindBill baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().remindBill(body);
    }
}
