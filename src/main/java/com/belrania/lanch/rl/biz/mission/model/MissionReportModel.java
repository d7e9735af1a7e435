/*
 * Sends mission reports and links uploaded files to a mission, returning the MissionServerProxy
 * Observables for callers to subscribe to. addReport passes its data string through unchanged at
 * position "1". addOssFileToMission first fills in the attachment record and turns it into a
 * one-element JSON array.
 */
package com.belrania.lanch.rl.biz.mission.model;

import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReportResultInfo;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MissionReportModel extends BaseMissionModel {

    /**
     * 添加任务上报
     */
    public Observable<MissionReportResultInfo> addReport(String data){
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "addNewTaskTargetPB");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("1", data);

        BizLogger.debug(TAG, "addReport params " + params);
        return getServerProxy().addReport(params);
    }

    /**
     * 添加附件
     * @param ttid 任务ID
     */
    public Observable<MissionReportResultInfo> addOssFileToMission(String ttid, BaseAttachedInfo itemInfo){
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("method", "addNewTtar");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("1", ttid);
        // createJsonFromMissionAttachedInfo changes the caller's BaseAttachedInfo in place, so
        // after this call it holds the new id, group, remark and times.
        params.put("2", createJsonFromMissionAttachedInfo(ttid, itemInfo));

        BizLogger.debug(TAG, "addOssFileToMission params " + params);
        return getServerProxy().addOssFileToMission(params);
    }

    private String createJsonFromMissionAttachedInfo(String ttid, BaseAttachedInfo info){
        BaseAttachedInfo.IdBean id = new BaseAttachedInfo.IdBean();
        id.setAttid(info.getFileId());
        id.setTtid(ttid);

        info.setId(id);
        // The group id is the current account unit's numeric id as a string, so an account unit
        // must be available when this runs.
        info.setGroupid(String.valueOf(MissionUtil.getAccountUnit().getId()));
        info.setRemark(info.getFullname());
        info.setBlonett(1);
        info.setFilladdress("");
        // 当天日期加上 00:00:00.000
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Both time fields get today's date from BizUtils followed by a fixed midnight time, not
        // the current clock time.
        String timeStr = BizUtils.getFormattedDateByCalendar(calendar) + " 00:00:00.000";

        info.setSystm(timeStr);
        info.setTm(timeStr);

        // Brackets wrap the single JSON object, so position "2" carries an array holding one
        // attachment.
        return "[" + mGson.toJson(info) + "]";
    }
}
