/*
 * Retrofit interface on the business host for submitting a track record and an issue record. Each
 * is sent as a request body converted by the configured Retrofit converter, and each call is
 * answered with an HttpResponse wrapper as an Observable.
 */
package com.belrania.lanch.inspect.http;

import com.belrania.lanch.inspect.entity.XcyIssueInfo;
import com.belrania.lanch.inspect.entity.XcyIssueResult;
import com.belrania.lanch.inspect.entity.XcyTrackInfo;
import com.belrania.lanch.inspect.entity.XcyTrackResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpXcyApi {

    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the path of the
     * base URL.
     */
    @POST("hzxh/xcyPath/addXcyPath")
    Observable<HttpResponse<XcyTrackResult>> submitXcyTrack(@Body XcyTrackInfo info);

    @POST("hzxh/xcyQuest/addXcyQuest")
    Observable<HttpResponse<XcyIssueResult>> submitXcyTIssue(@Body XcyIssueInfo issueInfo);

}
