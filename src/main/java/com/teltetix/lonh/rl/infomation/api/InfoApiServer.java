package com.teltetix.lonh.rl.infomation.api;

import com.google.gson.JsonObject;
import com.teltetix.lonh.rl.infomation.entity.JbkgInfoEntity;
import com.teltetix.lonh.rl.infomation.entity.YhycGroupInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 信息的api，主要针对公共基础数据的接口，如果云南，点源的苑和数据放在了公共基础数据api里面
 */

public interface InfoApiServer {
    /**
     * 获取基本信息（综合数据）
     *
     * @param params stcd  用户编号
     * @return
     */
    @GET("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoNew")
    Flowable<JbkgInfoEntity> getBaseInfo(@QueryMap Map<String, String> params);

    /**
     * 点源苑和数据
     *
     * @param params stcd
     * @return
     */
    @GET("/api/v1/business/hzz/app/getYhycList")
    Flowable<List<YhycGroupInfo>> getYhycGroup(@QueryMap Map<String, String> params);

    /**
     * 获取基本信息（综合数据）云南的特色数据
     *
     * @param params admcd stcd
     * @return 返回的是字段集合，需要具体解析
     */
    @GET("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoYns")
    Flowable<JbkgInfoEntity> getYnsTRiverBaseInfo(@QueryMap Map<String, String> params);

    /**
     * 河长制翻页
     *
     * @param params
     * @return
     */
    @GET("/api/v1/business/hzz/getHzInfoListBySuperGroupIDGroupByAdcdLevel")
    Flowable<String> getHzDetails(@QueryMap Map<String, String> params);


    /**
     * 获取水质数据。不用获取指标
     *
     * @param params
     * @return
     */
    @GET("/api/v1/business/usertree/getCustomTree")
    Flowable<JsonObject> getSzjcTab(@QueryMap Map<String, String> params);
}
