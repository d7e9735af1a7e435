/*
 * Retrofit interface on the API host, built by HttpApiHelper.getApiService. Its one call sends
 * adcd and projectid as URL query parameters and returns the IllegalProblem list, wrapped in
 * HttpResponse, as a Flowable.
 */
package com.belrania.lanch.inspect.http;

import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {
    @POST("/api/v1/base/authentication/getXcgl")
    Flowable<HttpResponse<List<IllegalProblem>>> getIssueTypes(@Query("adcd") String adcd,
                                                               @Query("projectid") String projectId);
}
