/*
 * Retrofit service that fetches a dictionary tree, by dictionary type id, as a raw JSON string.
 */
package com.belrania.rl.collection.lifecycle;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SysConfigApi {
    //专题数据上报配置功能
    @GET("/api/v1/dictionary/findDictionaryTreeListByOrderType")
    Flowable<String> specialTaskType(@Query("dicttypeid") String dictTypeId);
}
