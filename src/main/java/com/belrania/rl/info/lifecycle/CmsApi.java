/*
 * Retrofit endpoints for content-management data: river banners, content lists under a banner, and
 * paged news. Each method returns a Flowable that sends the GET on subscription. The paged calls
 * take int page arguments, which are sent as decimal query values.
 */
package com.belrania.rl.info.lifecycle;

import com.belrania.rl.info.news.mode.NewsBanner;
import com.belrania.rl.info.news.mode.RiverNews;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rl.info.river.mode.RiverInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The two "find more" calls share the query names except for the banner key: one sends bannerids
 * and the other sends bannerid.
 */
public interface CmsApi {

    String findMoreNewsList = "/module/findMoreArticlePageList";

    /**
     * 河湖信息 - banner
     */
    @GET("/module/findCmsBannerAppByTag")
    Flowable<List<RiverBanner>> riverInfoBanners(@Query("project") String projectId,
                                                 @Query("fromadcd") String adcd,
                                                 @Query("showmoduleid") String tag,
                                                 @Query("rolecode") String role);

    /**
     * 河湖信息 - list banner id
     */
    @GET("/lhcms/findLhcmscontentrListByBannerid")
    Flowable<RiverInfo> contentListByBannerId(@Query("pbannerid") String parentId,
                                              @Query("ownergroupid") String groupId,
                                              @Query("pageIndex") int pageIndex,
                                              @Query("pageSize") int pageSize);

    /**
     * News for a region and group, paged by current and size rather than pageIndex and pageSize.
     */
    @GET("/module/getArticleAPPByGroupAndAdcd")
    Flowable<RiverNews> newsForRiver(@Query("adcd") String adcd,
                                     @Query("groupid") String groupid,
                                     @Query("current") int current,
                                     @Query("size") int size);

    /**
     * Sends the bannerids key rather than bannerid; the other parameters match findMoreNewsList.
     */
    @GET("/module/findMoreArticlePageListByBannerids")
    Flowable<NewsBanner> findMoreArticlePageListByBannerIds(@Query("articlenm") String title,
                                                            @Query("bannerids") String bannerid,
                                                            @Query("ownergroupid") String ownerGroupId,
                                                            @Query("ownergroupids") String ownerGroupIds,
                                                            @Query("pageIndex") int pageIndex,
                                                            @Query("pageSize") int pageSize);

    /**
     * Same query parameters as the call above except bannerid, at the path held in the constant.
     */
    @GET(findMoreNewsList)
    Flowable<NewsBanner> findMoreNewsList(@Query("articlenm") String title,
                                          @Query("bannerid") String bannerid,
                                          @Query("ownergroupid") String ownerGroupId,
                                          @Query("ownergroupids") String ownerGroupIds,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize);

}
