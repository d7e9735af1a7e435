/*
 * Loads river lists for an administrative code from two hosts. The tree comes from the account's
 * API host and is requested with a project id and a fixed dictionary key. The flat list comes from
 * the business host and is requested with only the code and a timestamp.
 */
package com.belrania.lanch.rl.biz.mission.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.mission.model.beans.AdcdRiverInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TreeRiverInfo;
import com.belrania.lanch.rl.biz.mission.server.MissionServerProxy;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MissionRiverModel extends BaseMissionModel {

    /**
     * 获取河流列表
     */
    public Observable<TreeRiverInfo> getRiversTree(String adcd){
        Map<String, String> params = new HashMap<>();
        // 项目ID
        params.put("projectid", Share.getAccountManager().getProjectId());
        // 字典key
        params.put("dictkey", "TREE_HHKQ");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("adcd", adcd);
        // baseUrl is a model field, so each method sets it before fetching the proxy, and the
        // value stays until the next call changes it.
        baseUrl = Share.getAccountManager().getApiHost();
        BizLogger.debug(TAG, "getRiversTree baseUrl " + baseUrl + " params " + params);
        return getServerProxy(MissionServerProxy.class).getRiversTree(params);
    }

    /**
     * 根据行政区划获取河流列表
     */
    public Observable<AdcdRiverInfo> getRiversByAdcd(String adcd){
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("adcd", adcd);
        baseUrl = Share.getAccountManager().getBusinessHost();
        BizLogger.debug(TAG, "getRiversByAdcd baseUrl " + baseUrl + " params " + params);
        return getServerProxy(MissionServerProxy.class).getRiversByAdcd(params);
    }
}
