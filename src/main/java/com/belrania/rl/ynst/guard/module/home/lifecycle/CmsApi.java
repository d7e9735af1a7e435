/*
 * Declares the Retrofit GET requests that HomeRepository sends to the CMS host for the news feeds.
 * Each method returns an RxJava Flowable that Retrofit fills by parsing the response body into the
 * declared model type. Every parameter becomes a query string entry under the name in its @Query
 * annotation. Each path starts with a slash, so Retrofit resolves it from the host root instead of
 * appending it to any path in the base URL.
 */
package com.belrania.rl.ynst.guard.module.home.lifecycle;

import com.belrania.rl.ynst.guard.module.home.mode.HomeNews;
import com.belrania.rl.ynst.guard.module.home.mode.ImageNews;
import com.belrania.rl.ynst.guard.module.home.mode.NewsBanner;
import com.belrania.rl.ynst.guard.module.home.mode.NewsGroup;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CmsApi {


    /**
     * HomeRepository.findNews calls this with rolecode "ROLE_ALL", showmoduleid "sy", empty
     * ownergroupids and pageSize 6, and reads the body as one ImageNews holding the TV and image
     * groups.
     */
    @GET("/module/findImgAndTvArticleDataList")
    Flowable<ImageNews> findImgAndTvNewsList(@Query("fromadcd") String fromadcd,//地区编码
                                             @Query("ownergroupids") String ownergroupids,
                                             @Query("projectid") String projectid,
                                             @Query("rolecode") String rolecode,
                                             @Query("showmoduleid") String showmoduleid,//所属模块编码
                                             @Query("pageSize") int size);


    /**
     * Takes the same parameters as findImgAndTvNewsList but parses the body as a list of
     * NewsGroup. findNews sends both calls with identical arguments and zips the results.
     */
    @GET("/module/findOtherArticleDataLists")
    Flowable<List<NewsGroup>> findOtherNewsList(@Query("fromadcd") String fromadcd,//地区编码
                                                @Query("ownergroupids") String ownergroupids,
                                                @Query("projectid") String projectid,
                                                @Query("rolecode") String rolecode,
                                                @Query("showmoduleid") String showmoduleid,
                                                @Query("pageSize") int size);


    /**
     * Paged query for a single bannerid, with pageIndex and pageSize sent separately.
     * HomeRepository fixes pageSize at 20 and sends empty articlenm and ownergroupids.
     */
    @GET("/module/findMoreArticlePageList")
    Flowable<NewsBanner> findMoreNewsList(@Query("articlenm") String articlenm,
                                          @Query("bannerid") String bannerid,
                                          @Query("ownergroupid") String ownergroupid,
                                          @Query("ownergroupids") String ownergroupids,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize);


    /**
     * Differs from findMoreNewsList only in its path and in sending a bannerids parameter instead
     * of bannerid. The response is parsed into the same NewsBanner type.
     */
    @GET("/module/findMoreArticlePageListByBannerids")
    Flowable<NewsBanner> findMoreArticlePageListByBannerIds(@Query("articlenm") String articlenm,
                                                            @Query("bannerids") String bannerids,
                                                            @Query("ownergroupid") String ownergroupid,
                                                            @Query("ownergroupids") String ownergroupids,
                                                            @Query("pageIndex") int pageIndex,
                                                            @Query("pageSize") int pageSize);


    /**
     * Returns in one request what findNews gathers in three, and carries imgPageSize next to
     * pageSize. homeNewsList sends 12 and 6 for these.
     */
    @GET("/module/findIndexData")
    Flowable<HomeNews> homeNewsList(@Query("fromadcd") String fromadcd,//地区编码
                                    @Query("ownergroupids") String ownergroupids,
                                    @Query("projectid") String projectid,
                                    @Query("rolecode") String rolecode,
                                    @Query("showmoduleid") String showmoduleid,
                                    @Query("imgPageSize") int imgPageSize,
                                    @Query("pageSize") int size);


}
