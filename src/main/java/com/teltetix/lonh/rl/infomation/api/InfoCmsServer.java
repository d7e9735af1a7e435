package com.teltetix.lonh.rl.infomation.api;

import com.google.gson.JsonObject;
import com.teltetix.lonh.rl.infomation.entity.NewsEntity;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * cms内容的api
 */

public interface InfoCmsServer {
    /**
     * 获取cms内容页 的表单
     *
     * @param params projectid :  moduleid
     * @return
     */
    @GET("/module/findCmsBannerAppByTag")
    Flowable<List<TabEntity>> getCmsTabs(@QueryMap Map<String, String> params);

    /**
     * 获取列表
     *
     * @param params keyword cmsHostName
     * @return
     */
    @GET("/module/getArticleAPPByGroupAndAdcd")
    Flowable<NewsEntity> getNewsList(@QueryMap Map<String, String> params);


    /**
     * 获取内容详情
     *
     * @param params cmsHotName : id
     * @return
     */
    @GET("/lhcms/findLhcmscontentrListByBannerid")
    Flowable<JsonObject> getContentList(@QueryMap Map<String, String> params);

}
