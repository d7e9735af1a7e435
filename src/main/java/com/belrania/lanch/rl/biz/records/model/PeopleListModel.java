/*
 * Builds the parameter map for the patrol-people list, points the inherited baseUrl at the
 * account's API host, and returns the inherited server proxy's Observable.
 */
package com.belrania.lanch.rl.biz.records.model;

import android.text.TextUtils;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.PeopleListInfo;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 谁在巡河
 */
public class PeopleListModel extends BaseRecordsModel {


    /**
     * 获取巡查人员列表
     */
    public Observable<PeopleListInfo> getPeopleList(String adcd, String groupId, String projectId,
                                                    String gpsid, String roleCode) {
        // Overwrites the inherited baseUrl field, so the new host stays in that field for any
        // later use by this instance, not just for this call.
        baseUrl = Share.getAccountManager().getApiHost();
        Map<String, String> params = new HashMap<>();
        params.put("adcd", adcd);
        // groupId is optional; the other four keys go in even when null.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupid", groupId);
        }
        params.put("roleCode", roleCode);
        params.put("projectid", projectId);
        params.put("gpsid", gpsid);
        BizLogger.debug(TAG, "getPeopleList baseUrl = " + baseUrl + " params = " + params);
        return getServerProxy().getPeopleList(params);
    }


}
