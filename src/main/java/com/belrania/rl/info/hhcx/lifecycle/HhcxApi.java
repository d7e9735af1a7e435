package com.belrania.rl.info.hhcx.lifecycle;

import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.info.hhcx.mode.HhcxDetail;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @describe 河湖查询Api
 */
public interface HhcxApi {

    /**
     * 河湖查询详情
     */
    @GET("/api/v2/hhcx/findHhcxDetail")
    Flowable<RlResponse<HhcxDetail>> getHhcxDetail(@Query("key") String regionCode, @Query("type") String type);
}
