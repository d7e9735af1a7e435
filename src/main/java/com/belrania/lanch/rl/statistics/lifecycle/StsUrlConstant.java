/*
 * Relative endpoint paths for the statistics module. They are compile-time constants, so
 * StatisticsApi can use them in @GET annotations. Because each path starts with "/", Retrofit
 * resolves it against the root of the base URL passed to HttpRetrofit.create, dropping any path
 * segment that base URL contains.
 */
package com.belrania.lanch.rl.statistics.lifecycle;

import com.belrania.lanch.rl.share.repository.UrlConstant;

public class StsUrlConstant extends UrlConstant {

    /**
     * These four paths are not referenced by StatisticsApi; only the water quality and water
     * volume paths below feed its annotations.
     */
    public static final String HzStatisticsGroupByRiver = "/api/v1/business/hzz/getHzStatisticsGroupByUserTreeHhkq";
    public static final String HzStatisticsGroupByAdcd = "/api/v1/business/hzz/getHzStatisticsGroupByAdcd";
    public static final String XHStatistics = "/hzxh/sjXcrecordController/getSjHzxhStatistics";
    public static final String XHCitys = "/api/v1/business/alias/findSubAdcdListToLevelResult";


    public static final String waterQualityStatistics =
            "/monitor/dtjc/czdatastatisticscontroller/statisticSzByHhList";

    public static final String waterVolumeHome =
            "/monitor/dtjc/appWaterQuantityController/findWaterRateOfFlowFirstPageDataForApp";

    public static final String waterVolumeRiver =
            "/monitor/dtjc/appWaterQuantityController/findWaterRateOfFlowDetailsPageDataForApp";

    public static final String queryWaterQualityStatistics =
            "/monitor/dtjc/appWaterQualityController/findWaterQualityStatisticsForApp";

}
