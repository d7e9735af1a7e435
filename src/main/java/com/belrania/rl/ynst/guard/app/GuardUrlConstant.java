/*
 * Relative API and page paths that callers join to a host from the account manager. newsUrl ends
 * with "id=" so that an article id can be appended. homeImageUri sits between the file host and a
 * thumbnail id.
 */
package com.belrania.rl.ynst.guard.app;

import com.belrania.lanch.rl.share.repository.UrlConstant;

public class GuardUrlConstant extends UrlConstant {

    public static final String newsUrl = "/appview?id=";
    /**
     * Used as fileHost + homeImageUri + thumbUrl when the home screen builds video thumbnail
     * addresses.
     */
    public static final String homeImageUri = "/lhcenter/api/v1/oss/";
    public static final String homeNewsList = "/module/findIndexData";
    public static final String findMoreNewsList = "/module/findMoreArticlePageList";

    public static final String findOtherNewsLists = "/module/findOtherArticleDataLists";

    public static final String findImgAndTvNewsList = "/module/findImgAndTvArticleDataList";

    public static final String findMoreArticlePageListByBannerIds = "/module/findMoreArticlePageListByBannerids";

    public static final String findHomeWqWarningList = "/monitor/dtjc/stationwqddatacontroller/findHHWqdtimedatalist";

}
