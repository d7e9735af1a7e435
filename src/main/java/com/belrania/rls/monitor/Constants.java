/*
 * Holds shared constants for the monitoring screens: two relative URI prefixes, and a map from the
 * grade strings "1" to "6" to Roman-numeral labels, with "6" meaning worse than grade Ⅴ.
 */
package com.belrania.rls.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * 监控相关常用常量
 */
public class Constants {

    /**
     * oss 地址
     */
    public static final String OSS_URI = "/lhcenter/api/v1/oss/";

    /**
     * 新闻跳转连接
     */
    public static final String NEWS_URI = "/appview?id=";

    /**
     * 水质等级
     */
    public static final Map<String, String> WATER_QUALITY_LEVEL = new HashMap<String, String>() {
        {
            put("1", "Ⅰ");
            put("2", "Ⅱ");
            put("3", "Ⅲ");
            put("4", "Ⅳ");
            put("5", "Ⅴ");
            put("6", ">Ⅴ");
        }
    };
}
