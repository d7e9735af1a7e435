/*
 * Retrofit description of the one paged event-list request: a GET on the list path with every
 * filter, the caller's gpsID and roleCode, and paging sent as query parameters, answered by an
 * RxJava Flowable of EmListEntity.
 */
package com.belrania.lanch.rl.biz.event.lifecycle;

import com.belrania.lanch.rl.biz.event.entity.EmListEntity;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EventApi {

    @GET("/hzzby/evManager/base/mlist")
    Flowable<EmListEntity> eventsFor(@Query("type") String type,
                                     @Query("year") String year,
                                     @Query("subType") String subType,
                                     @Query("source") String source,
                                     @Query("riverID") String riverID,
                                     @Query("isAll") String isAll,
                                     @Query("gpsID") String gpsID,
                                     @Query("roleCode") String roleCode,
                                     @Query("pageNum") int pageNum,
                                     @Query("pageSize") int pageSize);
}
