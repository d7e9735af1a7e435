/*
 * Builds request parameters for patrol-record calls and hands them to the server proxy inherited
 * from BaseRecordsModel. Each method fills a fresh HashMap with string keys and values, logs it
 * together with the inherited baseUrl and TAG, and then calls the proxy method of matching
 * purpose. The Observable that call yields is returned as is, with no mapping or filtering here.
 * Besides the arguments, the only state read is baseUrl and, in editPatrol, the current account
 * role.
 */
package com.belrania.lanch.rl.biz.records.model;

import android.text.TextUtils;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.CruiserPatrolListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolDeleteInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolListInfo;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 巡查项目 model
 */
public class PatrolModel extends BaseRecordsModel {

    /**
     * 获取巡查项目详情
     *
     * @param id 巡查记录id
     */
    public Observable<PatrolInfo> getCruiserPatrolInfo(String id) {
        // HashMap accepts null values, so a null id is stored under "id" rather than rejected.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        BizLogger.debug(TAG, "getCruiserPatrolInfo baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getCruiserPatrolDetailInfo(params);
    }

    /**
     * 获取巡查项目列表
     *
     * @param gpsId 用户ID
     */
    public Observable<CruiserPatrolListInfo> getCruiserPatrolList(String gpsId) {
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", gpsId);
        // Page "1" with size Integer.MAX_VALUE (2147483647 as text) asks for the whole list in a
        // single page, so nothing on this side has to page through results.
        params.put("current", "1");
        params.put("size", String.valueOf(Integer.MAX_VALUE));
        BizLogger.debug(TAG, "getCruiserPatrolList baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getCruiserPatrolList(params);
    }

    /**
     * 根据用户ID获取项目列表
     *
     * @param gpsId 用户ID
     */
    public Observable<PatrolListInfo> getPatrolListByGpsId(String gpsId) {
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", gpsId);
        // Same single-page request as getCruiserPatrolList; only the proxy call and the result
        // type differ.
        params.put("current", "1");
        params.put("size", String.valueOf(Integer.MAX_VALUE));
        BizLogger.debug(TAG, "getPatrolInfo baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getPatrolListByGpsId(params);
    }

    /**
     * 获取巡查项目详情
     *
     * @param gjid 巡查id
     */
    public Observable<PatrolInfo> getPatrolInfo(String gjid, String projectId) {
        Map<String, String> params = new HashMap<>();
        params.put("gjid", gjid);
        // projectId is sent alongside gjid although the Javadoc omits it; both keys go in even
        // when their value is null.
        params.put("projectid", projectId);
        BizLogger.debug(TAG, "getPatrolInfo baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getPatrolInfo(params);
    }

    /**
     * 提交巡查记录
     *
     * @param gjid 巡查id
     */
    public Observable<PatrolInfo> submitPatrol(String gjid) {
        Map<String, String> params = new HashMap<>();
        params.put("gjid", gjid);
        BizLogger.debug(TAG, "submitPatrol baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().submitPatrol(params);
    }

    /**
     * 删除巡查记录
     *
     * @param gpsId 用户ID
     * @param gjid  巡查id
     */
    public Observable<PatrolDeleteInfo> deletePatrol(String gjid, String gpsId, int source) {
        Map<String, String> params = new HashMap<>();
        params.put("gjid", gjid);
        // String.valueOf returns a String argument unchanged, except that null becomes the
        // four-letter text "null" rather than a null value.
        params.put("gpsid", String.valueOf(gpsId));
        // source is an int, so this key always has a value; for example 2 is sent as "2".
        params.put("source", String.valueOf(source));
        BizLogger.debug(TAG, "deletePatrol baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().deletePatrol(params);
    }

    /**
     * 修改巡查对象
     *
     * @param groupId 群组id
     * @param groupNm 群组名称
     */
    public Observable<PatrolInfo> editPatrol(String gjid, String groupId, String groupNm, String hzid, String hznm) {
        Map<String, String> params = new HashMap<>();
        params.put("gjid", gjid);
        params.put("groupid", groupId);
        params.put("groupnm", groupNm);
        // The role code is read from the account manager at call time, so it follows whichever
        // role is current when editPatrol runs; a null current role would throw
        // NullPointerException on this chain.
        params.put("roleCode", Share.getAccountManager().getCurrentRole().getRoleCode());
        // hzid and hznm are optional: a null or empty value leaves the key out entirely instead of
        // sending an empty string.
        if (!TextUtils.isEmpty(hzid)) {
            params.put("hzid", hzid);
        }
        if (!TextUtils.isEmpty(hznm)) {
            params.put("hznm", hznm);
        }
        BizLogger.debug(TAG, "editPatrol baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().editPatrol(params);
    }

}
