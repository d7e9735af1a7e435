/*
 * Builds fixed address prefixes from hosts that are read only once, when the class is initialised,
 * from the shared account manager.
 */
package com.teltetix.lonh.rl.infomation.api;

import com.belrania.lanch.rl.share.Share;

/**
 * 信息服务相关的api
 */

public class RiverInfoApi {
    /**
     * 图片地址 /lhcenter/api/v1/oss/
     */
    public static final String OSS_HOST = Share.getAccountManager().getFileHost();
    public static final String OSS_PATH = OSS_HOST + "/lhcenter/api/v1/oss/";
    /**
     * CMS地址
     */
    public static final String CMS_HOST = Share.getAccountManager().getCmsHost();

    /**
     * Append an article id directly to this prefix to get that article's CMS view address.
     */
    public static final String CONTENT_DETAIL = CMS_HOST + "/appview?id=";
}
