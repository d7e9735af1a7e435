/*
 * Retrofit GET endpoints for contacts. Each takes its query string from a map and returns an
 * RxJava Observable: searchBook serves keyword search, and getBookByNode serves one node's tree.
 */
package com.belrania.lanch.rl.biz.contacts.server;

import com.belrania.lanch.rl.biz.contacts.model.ContactsRespDataInfo;
import com.belrania.lanch.rl.biz.contacts.model.ContactsSearchRestDataInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ContactsServer {
    @GET("api/v1/business/hzz/app/searchBook")
    Observable<ContactsSearchRestDataInfo> searchContacts(@QueryMap Map<String, String> options);

    @GET("api/v1/business/hzz/app/getBookByNode")
    Observable<ContactsRespDataInfo> loadContacts(@QueryMap Map<String, String> options);

}
