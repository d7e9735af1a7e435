/*
 * Retrofit GET for the contact-person lookup; the caller's map supplies every query parameter and
 * the parsed ContactPersonInfo body arrives through a Flowable.
 */
package com.belrania.lanch.rl.statistics.mission.lifecycle;

import com.belrania.lanch.rl.statistics.mission.mode.ContactPersonInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiApi {

    @GET("api/v1/business/findContactPerson")
    Flowable<ContactPersonInfo> findContactPerson(@QueryMap Map<String, String> params);
}
