/*
 * Holds URL fragments for this module: two full prefixes built from account hosts and two relative
 * API paths.
 */
package com.belrania.rl.info.lifecycle;

import com.belrania.lanch.rl.share.Share;

/**
 * @description: Url 常量类
 */
public class UrlConstant {


    /**
     * Both host-based prefixes are evaluated once, when the class is first loaded, from the
     * account manager's host values at that time.
     */
    public static final String OSS_PATH = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/";
    public static final String CONTENT_DETAIL = Share.getAccountManager().getCmsHost() + "/appview?id=";

    public static final String URL_GET_HHCX_DETAIL = "/api/v2/hhcx/findHhcxDetail";

    //资讯头部轮播图
    public static final String riverInfoBanner = "/module/findCmsBannerAppByTag";

}
