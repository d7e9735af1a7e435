/*
 * Declares a Retrofit interface whose single GET call sends a query map and emits the parsed issue
 * detail as an RxJava Observable.
 */
package com.belrania.lanch.rl.biz.record_yns;

import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface YNSServerProxy {
    @GET("/hzxh/sjXcrecordController/getSjQuestTemp")
    Observable<IssueDetailInfo> getIssueDetailForYNS(@QueryMap Map<String, String> params);
}
