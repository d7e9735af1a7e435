/*
 * Wraps the patrol-statistics and region-lookup HTTP endpoints as RxJava Flowables for the
 * statistics screens. The constructor builds two Retrofit services against two hosts read from the
 * account manager, so that manager must already hold both hosts when the repository is created.
 * Each public method subscribes on the io scheduler and delivers on the Android main thread.
 * getCitys also turns the flat region list into a single-rooted tree on the computation scheduler
 * before passing it on. The private XHApi and CityApi interfaces declare the paths and map
 * arguments to query parameters or a request body.
 */
package com.belrania.lanch.rl.statistics.xhtj.repository;

import android.text.TextUtils;
import android.util.Log;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;
import com.belrania.lanch.rl.statistics.xhtj.entity.HttpStatsResponse;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolResult;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>巡河数据仓库类 {@link StatsXHRepository}
 */
public class StatsXHRepository extends LonHRepository {

    private static final String TAG = "StatsXHRepository";

    private XHApi xHApi;
    private CityApi cityApi;

    public StatsXHRepository() {
        // 巡河
        xHApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), XHApi.class);
        // 行政区
        cityApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), CityApi.class);
    }

    /**
     * 巡河统计
     */
    public Flowable<HttpStatsResponse<List<StatsPatrolResult>>> getStatsData(String adcd, String year) {
        // Errors are logged under TAG and still passed downstream, so the subscriber must handle
        // them as well.
        return xHApi.getStatsPatrol(adcd, year)
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> Log.w(TAG, "巡河统计", throwable))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<HttpStatsResponse<List<City>>> getCitys(String projectId, String adcd) {
        // The fixed 5 is sent as minlevel; the tree is built on the computation scheduler before
        // results move to the main thread.
        return cityApi.getStatsCitys(projectId, adcd, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(response -> {
                    // Only a successful response with a non-empty data list is reshaped; any other
                    // response is returned unchanged. The reshaped response carries a one-element
                    // list holding the root, with every descendant reachable through setChildes.
                    if (response != null && response.isSuccess() && !ArrayUtil.isEmpty(response.getData())) {
                        List<City> list = response.getData();
                        // Example: with entries R (adcd equal to the argument), A (parentId R) and
                        // B (parentId A), the root is R, R's children are [A] and A's children are
                        // [B].
                        City parent = getParent(list, adcd);
                        parent.setChildes(getNewCitys(list, adcd));
                        List<City> destList = new ArrayList<>(1);
                        destList.add(parent);
                        response.setData(destList);
                    }
                    return response;
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the entry whose own adcd matches the requested one, or the first entry when none
     * does; the caller only passes a non-empty list, so data.get(0) exists.
     */
    private City getParent(List<City> data, String adcd) {
        for (City city : data) {
            if (TextUtils.equals(adcd, city.getId().getAdcd())) {
                return city;
            }
        }
        return data.get(0);
    }

    /**
     * Depth-first: collects entries whose parentId, converted with String.valueOf, equals adcd,
     * then recurses with each child's own adcd to fill its children. Every call scans the whole
     * list.
     */
    private List<City> getNewCitys(List<City> data, String adcd) {
        List<City> destList = new ArrayList<>();
        for (City city : data) {
            if (TextUtils.equals(String.valueOf(city.getParentId()), adcd)) {
                destList.add(city);
                city.setChildes(getNewCitys(data, city.getId().getAdcd()));
            }
        }
        return destList;
    }

    /**
     * 获取巡河河长统计数据
     */
    public Flowable<HttpStatsResponse<List<StatsPatrolResult>>> getStatsHZXHByRiverId(String cityAdcd, List<String> groupids, String year) {
        // The three values go into the request body as one map, so groupids travels as a list
        // rather than as separate query parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("adcd", cityAdcd);
        params.put("groupids", groupids);
        params.put("year", year);
        return xHApi.getStatsHZXHByRiverId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取河长巡河统计数据
     */
    public Flowable<HttpStatsResponse<StatsPatrolResult>> getStatsHZXHData(String cityAdcd, String riverId, String hzgpsId, String year) {
        // Single-object result; riverId is sent as the groupid query parameter and hzgpsId as
        // hzid.
        return xHApi.getStatsHZXHData(cityAdcd, riverId, hzgpsId, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ==================== 接口定义 ====================
    private interface XHApi {
        /**
         * 巡河统计
         */
        @GET("/hzxh/sjXcrecordController/getSjHzxhStatistics")
        Flowable<HttpStatsResponse<List<StatsPatrolResult>>> getStatsPatrol(@Query("adcd") String adcd, @Query("year") String year);

        /**
         * 根据河流分组获取河长巡河统计结果
         *
         * @param params 请求参数（adcd、groupids、year）
         * @return 统计结果
         */
        @POST("/hzxh/hzFrequency/getHzxhStatisticsByGroupids")
        Flowable<HttpStatsResponse<List<StatsPatrolResult>>> getStatsHZXHByRiverId(@Body Map<String, Object> params);

        /**
         * 河长巡河统计
         */
        @GET("/hzxh/hzFrequency/getGroupStatisticsByYear")
        Flowable<HttpStatsResponse<StatsPatrolResult>> getStatsHZXHData(@Query("adcd") String adcd, @Query("groupid") String riverId, @Query("hzid") String hzid, @Query("year") String year);
    }

    private interface CityApi {
        @GET("/api/v1/business/alias/findSubAdcdListToLevelResult")
        Flowable<HttpStatsResponse<List<City>>> getStatsCitys(@Query("projectid") String projectId, @Query("adcd") String adcd, @Query("minlevel") int minLevel);
    }
}
