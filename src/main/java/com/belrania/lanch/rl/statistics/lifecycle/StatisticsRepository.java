/*
 * Sends the StatisticsApi requests and reports each outcome through sendSuccess or sendFailure
 * under a string key, which observers use to tell results apart. Each subscription is composed
 * with RxSchedulers.mainForFlow and registered through addDisposable. queryWqStatistics and
 * queryWaterQuality publish under the same WQ_STATISTICS key but with different payload types: a
 * List of WaterQuality and a QualityData. Observers of that key must therefore check which type
 * they received.
 */
package com.belrania.lanch.rl.statistics.lifecycle;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.statistics.wq.mode.QualityData;
import com.belrania.lanch.rl.statistics.wq.mode.WaterQuality;
import com.belrania.lanch.rl.statistics.wv.mode.HomeData;
import com.belrania.lanch.rl.statistics.wv.mode.VolumeRiver;
import com.belrania.lanch.rl.statistics.wv.mode.WaterVolume;

import java.util.List;

public class StatisticsRepository extends LonHRepository {
    /**
     * Result keys shared with observers; a caller must listen on the same string that the matching
     * query sends.
     */
    public static final String WV_HOME = "WV_HOME";
    public static final String WV_RIVER = "WV_RIVER";
    public static final String WQ_STATISTICS = "WQ_STATISTICS";
    private StatisticsApi api;

    public StatisticsRepository() {
        // The business host is read once here, so the api instance keeps that host for the
        // repository's lifetime.
        api = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), StatisticsApi.class);
    }

    /**
     * 水域详情
     *
     * @param time 时间
     */
    public void queryWqStatistics(String time) {
        // The region code is read from the account manager on every call, and the dictkey is fixed
        // to "TREE_HHKQ".
        addDisposable(api.waterQuality(Share.getAccountManager().getAdCode(), "TREE_HHKQ", time)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<List<WaterQuality>>() {
                    @Override
                    public void onSuccess(List<WaterQuality> data) {
                        // The list is forwarded unchecked, whereas the WaterVolume responses below
                        // are checked for null data first.
                        sendSuccess(WQ_STATISTICS, data);
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        sendFailure(WQ_STATISTICS, error);
                    }
                })
        );
    }

    /**
     * 水量首页
     *
     * @param time 时间
     */
    public void queryWvHome(String time) {
        addDisposable(api.waterVolumeHome(Share.getAccountManager().getAdCode(), time)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<WaterVolume<HomeData>>() {

                    @Override
                    public void onSuccess(WaterVolume<HomeData> data) {
                        // A call can succeed at the transport level yet carry null data. In that
                        // case its message is reported as a failure under the same key.
                        if (data.getData() == null) {
                            String error = data.getMessage();
                            sendFailure(WV_HOME, error);
                        } else {
                            sendSuccess(WV_HOME, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        // errorCode is dropped, so observers receive only the error text.
                        sendFailure(WV_HOME, error);
                    }
                }));
    }

    /**
     * 流域详情
     *
     * @param hhId hhId
     * @param time 时间
     */
    public void queryWvRiver(String hhId, String time) {
        addDisposable(api.waterVolumeRiver(hhId, time)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<WaterVolume<VolumeRiver>>() {

                    @Override
                    public void onSuccess(WaterVolume<VolumeRiver> data) {
                        if (data.getData() == null) {
                            String error = data.getMessage();
                            sendFailure(WV_RIVER, error);
                        } else {
                            sendSuccess(WV_RIVER, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        sendFailure(WV_RIVER, error);
                    }
                }));
    }

    /**
     * 获取水质
     */
    public void queryWaterQuality(String hhId, String times) {
        // When Helper.isEmpty reports the id empty, it becomes "". Retrofit sends that as an empty
        // hhId parameter, whereas a null @Query value would be left out of the URL.
        if (Helper.isEmpty(hhId)) {
            hhId = "";
        }
        addDisposable(api.queryWaterQualityStatistics(hhId, Share.getAccountManager().getAdCode(), times)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<WaterVolume<QualityData>>() {
                    @Override
                    public void onSuccess(WaterVolume<QualityData> data) {
                        if (data.getData() == null) {
                            String error = data.getMessage();
                            sendFailure(WQ_STATISTICS, error);
                        } else {
                            // The key matches the one used by queryWqStatistics, but the payload
                            // here is QualityData rather than a list.
                            sendSuccess(WQ_STATISTICS, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {

                        sendFailure(WQ_STATISTICS, error);
                    }
                }));
    }
}
