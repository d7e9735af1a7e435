/*
 * Serializes a CommonRequestParam with the shared Gson instance into a JSON request body and posts
 * it to one of two records endpoints, one returning the issue and patrol list and the other its
 * counts. Both methods take the same parameter type, so one filter object can drive both a list
 * and its totals.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.IssueAndPatrolCountInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueAndPatrolListInfo;
import com.belrania.lanch.rl.biz.records.server.CommonRequestParam;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class IssueAndPatrolListModel extends BaseRecordsModel {
    public Observable<IssueAndPatrolListInfo> getIssueAndPatrolList(CommonRequestParam param) {
        String params = mGson.toJson(param);
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "getIssueAndPatrolList baseUrl " + baseUrl + "params = " + params);
        return getServerProxy().getIssueAndPatrolList(requestBody);
    }

    public Observable<IssueAndPatrolCountInfo> getIssueAndPatrolCount(CommonRequestParam param) {
        String params = mGson.toJson(param);
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "getIssueAndPatrolCount params = " + params + " baseUrl " + baseUrl);
        return getServerProxy().getIssueAndPatrolCount(requestBody);
    }
}
