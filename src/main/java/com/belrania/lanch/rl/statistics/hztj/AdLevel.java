package com.belrania.lanch.rl.statistics.hztj;

/**
 * 行政区划级别
 */
public interface AdLevel {
    /**
     * 省
     */
    int LEVEL_PROVINCE = 1;

    /**
     * 市
     */
    int LEVEL_CITY = 2;

    /**
     * 县
     */
    int LEVEL_COUNTY = 3;

    /**
     * 乡镇
     */
    int LEVEL_TOWNSHIP = 4;

    /**
     * 村
     */
    int LEVEL_VILLAGE = 5;

    /**
     * 组
     */
    int LEVEL_GROUP = 6;
}
