/*
 * Fetches river-chief statistics from the server and publishes each result under a string key
 * through the inherited sendSuccess and sendFailure. Every public method issues one request that
 * runs on the io scheduler and delivers on the Android main thread. A server-reported failure and
 * a transport error both go to sendFailure under the same key. getStatsHZDetail reshapes its
 * payload before delivery, and getStatsRiverDetail converts a different response type into a
 * StatsDistrict, so both publish under STATS_HZ_DETAIL. Several keys are shared by two methods, so
 * a listener cannot tell from the key alone which request produced a result.
 */
package com.belrania.lanch.rl.statistics.hztj.repository;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrict;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrictItem;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrictTotal;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsRiverNum;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsUserDetail;
import com.belrania.lanch.rl.statistics.xhtj.entity.HttpStatsResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each request's subscription is handed to the inherited addDisposable rather than kept here.
 */
public class StatsDetailRepository extends LonHRepository {

    /**
     * Result keys passed to sendSuccess and sendFailure. STATS_HZ_LIST is used by both
     * getStatsHZList overloads. STATS_HZ_DETAIL is used by getStatsHZDetail and
     * getStatsRiverDetail. STATS_HZ_RIVER_NUM_DETAIL is used by getStatsRiver and
     * getStatsRiverNumDetail.
     */
    public static final String STATS_HZ_LIST = "STATS_HZ_LIST";
    public static final String STATS_HZ_NUM_DETAIL = "STATS_HZ_NUM_DETAIL";
    public static final String STATS_HZ_DETAIL = "STATS_HZ_DETAIL";
    public static final String STATS_HZ_RIVER = "STATS_HZ_RIVER";
    public static final String STATS_HZ_RIVER_NUM_DETAIL = "STATS_HZ_RIVER_NUM_DETAIL";


    /**
     * Retrofit proxy for the private StatsDetailApi interface, built once per repository.
     */
    private StatsDetailApi mApi;

    /**
     * The API host is read from the account manager only here, so a host change later is not seen
     * by an existing repository.
     */
    public StatsDetailRepository() {
        mApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), StatsDetailApi.class);
    }

    /**
     * Requests one page of river chiefs for an administrative division, filtered by role type, and
     * publishes the StatsUserDetail under STATS_HZ_LIST.
     */
    public void getStatsHZList(String projectid, String adcd, int adcdlevel, int roletype, int currentpage, int pageSize) {

        Map<String, Object> map = new HashMap<>();
        map.put("projectid", projectid);
        map.put("adcd", adcd);
        map.put("adcdlevel", adcdlevel);
        map.put("roletype", roletype);
        // searchtype is always sent as -1 and is not exposed to callers; the page size goes out
        // under the lowercase key "pagesize".
        map.put("searchtype", -1);
        map.put("currentpage", currentpage);
        map.put("pagesize", pageSize);

        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // sendSuccess and sendFailure are always called from the UI thread.
        addDisposable(mApi.getStatsHZList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<StatsUserDetail>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<StatsUserDetail> statsResponse) {
                        // A response can arrive without a transport error yet still report
                        // failure; in that case the server's message is forwarded instead of the
                        // data.
                        if (statsResponse.isSuccess()) {
                            sendSuccess(STATS_HZ_LIST, statsResponse.getData());
                        } else {
                            sendFailure(STATS_HZ_LIST, statsResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        sendFailure(STATS_HZ_LIST, errorMsg);
                    }
                })
        );
    }

    //获取按河长制统计的数据
    public void getStatsHZList(String projectid, String groupid, int currentpage, int pageSize) {

        // Group-based overload: it sends projectid, groupid and paging to a different endpoint but
        // publishes under the same STATS_HZ_LIST key, so its results are indistinguishable from
        // the district-based overload.
        Map<String, Object> map = new HashMap<>();
        map.put("projectid", projectid);
        map.put("groupid", groupid);
        map.put("currentpage", currentpage);
        map.put("pagesize", pageSize);

        // Uses findOnwerHzListByGroupID rather than the district endpoint used by the other
        // overload.
        addDisposable(mApi.getStatsHZByRiverList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<StatsUserDetail>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<StatsUserDetail> statsResponse) {
                        if (statsResponse.isSuccess()) {
                            sendSuccess(STATS_HZ_LIST, statsResponse.getData());
                        } else {
                            sendFailure(STATS_HZ_LIST, statsResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        sendFailure(STATS_HZ_LIST, errorMsg);
                    }
                })
        );
    }

    public void getStatsHZNumDetail(String projectid, String adcd, String filterAdcd, int level, int roletype) {
        // The first observeOn(io) is superseded by the following observeOn(mainThread), which
        // decides the thread the callbacks run on.
        addDisposable(mApi.getStatsHZNumDetail(projectid, adcd, filterAdcd, level, roletype)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<StatsDetail<StatsHZNumResult>>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<StatsDetail<StatsHZNumResult>> statsDetailResponse) {
                        if (statsDetailResponse.isSuccess()) {
                            sendSuccess(STATS_HZ_NUM_DETAIL, statsDetailResponse.getData());
                        } else {
                            sendFailure(STATS_HZ_NUM_DETAIL, statsDetailResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        sendFailure(STATS_HZ_NUM_DETAIL, errorMsg);
                    }
                })
        );
    }

    //按河长制分类
    public void getStatsRiver(String projectid, String adcd) {
        // Fetches the per-river grouping for a division and publishes it under
        // STATS_HZ_RIVER_NUM_DETAIL, the same key getStatsRiverNumDetail uses.
        addDisposable(mApi.getStatsRiver(projectid, adcd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<StatsDetail<List<StatsHZNumResult>>>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<StatsDetail<List<StatsHZNumResult>>> statsDetailResponse) {
                        if (statsDetailResponse.isSuccess()) {
                            sendSuccess(STATS_HZ_RIVER_NUM_DETAIL, statsDetailResponse.getData());
                        } else {
                            sendFailure(STATS_HZ_RIVER_NUM_DETAIL, statsDetailResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        sendFailure(STATS_HZ_RIVER_NUM_DETAIL, errorMsg);
                    }
                })
        );
    }

    /**
     * Fetches per-division chief counts and, before delivery, builds three StatsDistrictTotal
     * summaries from the first data row. The summaries are keyed by level, so the UI can read them
     * without knowing the row's column names.
     */
    public void getStatsHZDetail(String projectid, String adcd) {

        addDisposable(mApi.getStatsHZDetail(projectid, adcd)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(responseResult -> {
                    // A null StatsDistrict, or one with no levels, passes through unchanged, and
                    // its total fields stay unset.
                    StatsDistrict statsDistrict = responseResult.getData();
                    if (statsDistrict != null) {

                        List<Map<String, String>> listData = statsDistrict.getData();
                        List<Integer> leves = statsDistrict.getLevels();

                        if(ArrayUtil.size(leves) > 0){

                            Map<Integer, String> levePrefixMap = statsDistrict.getLevePrefixMap();

                            // Only the first row is read, so when levels are present the data list
                            // must hold at least one row, otherwise get(0) throws.
                            Map<String, String> item = listData.get(0);
                            // Column names are a level's prefix plus a suffix. For example, if
                            // level 2 has prefix "p2", then the Hz summary maps 2 to row["p2Hz"]
                            // and its total comes from row["totalHz"]. The local variable names do
                            // not match the suffixes; the setter each summary goes to does.
                            StatsDistrictTotal totalZhz = new StatsDistrictTotal();
                            totalZhz.setTotal(item.get("totalHz"));
                            Map<Integer, String> mapZhz = new HashMap<>();
                            totalZhz.setMap(mapZhz);
                            for (int leve : leves) {
                                // A level missing from levePrefixMap concatenates as "null", so
                                // the lookup becomes "nullHz".
                                mapZhz.put(leve, item.get(levePrefixMap.get(leve) + "Hz"));
                            }
                            statsDistrict.setTotalHz(totalZhz);

                            // Summary built from "totalZhz" and the "Zhz" columns, stored via
                            // setTotalZhz.
                            StatsDistrictTotal totalHz = new StatsDistrictTotal();
                            totalHz.setTotal(item.get("totalZhz"));
                            Map<Integer, String> mapHz = new HashMap<>();
                            totalHz.setMap(mapHz);
                            for (int leve : leves) {
                                mapHz.put(leve, item.get(levePrefixMap.get(leve) + "Zhz"));
                            }
                            statsDistrict.setTotalZhz(totalHz);

                            // Summary built from "totalZrhh" and the "Zrhh" columns, stored via
                            // setTotalZrhh.
                            StatsDistrictTotal totalRhhh = new StatsDistrictTotal();
                            totalRhhh.setTotal(item.get("totalZrhh"));
                            Map<Integer, String> mapZrhh = new HashMap<>();
                            totalRhhh.setMap(mapZrhh);
                            for (int leve : leves) {
                                mapZrhh.put(leve, item.get(levePrefixMap.get(leve) + "Zrhh"));
                            }
                            statsDistrict.setTotalZrhh(totalRhhh);
                        }
                    }
                    // The same response object is returned with its StatsDistrict modified in
                    // place.
                    return responseResult;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<StatsDistrict>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<StatsDistrict> statsDistrictHttpStatsResponse) {
                        if (statsDistrictHttpStatsResponse.isSuccess()) {
                            sendSuccess(STATS_HZ_DETAIL, statsDistrictHttpStatsResponse.getData());
                        } else {
                            sendFailure(STATS_HZ_DETAIL, statsDistrictHttpStatsResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        sendFailure(STATS_HZ_DETAIL, errorMsg);
                    }
                })
        );
    }

    /**
     * Copies a row's adcd, adnm and three totals into a StatsDistrictItem, using the same column
     * names getStatsHZDetail reads for the totals.
     */
    private StatsDistrictItem crateItem(Map<String, String> item) {
        StatsDistrictItem districtItem = new StatsDistrictItem();
        districtItem.setAdcd(item.get("adcd"));
        districtItem.setAdnm(item.get("adnm"));

        districtItem.setTotalZhz(item.get("totalZhz"));
        districtItem.setTotalHz(item.get("totalHz"));
        districtItem.setTotalZrhh(item.get("totalZrhh"));
        return districtItem;
    }

    /**
     * Converts a StatsHZDetail response into a StatsDistrict response so it can be published under
     * STATS_HZ_DETAIL like getStatsHZDetail's result. superiorID is sent as the "projectid" query
     * parameter.
     */
    public void getStatsRiverDetail(String superiorID, String groupid) {

        addDisposable(mApi.getStatsRiverDetail(superiorID, groupid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(responseResult -> {
                    // The conversion runs on the io scheduler before the switch to the main
                    // thread.
                    StatsHZDetail statsDistrict = responseResult.getData();

                    // A new response is built that carries over the server's error code and
                    // message, so a failed call still reports its message after conversion.
                    HttpStatsResponse<StatsDistrict> statsDistrictHttpStatsResponse = new HttpStatsResponse<>();
                    statsDistrictHttpStatsResponse.setErrorCode(responseResult.getErrorCode());
                    statsDistrictHttpStatsResponse.setMessage(responseResult.getMessage());

                    // When the server returns no data, the rebuilt response has no data set.
                    if (statsDistrict != null) {

                        List<Integer> leves = statsDistrict.getLevels();
                        Map<Integer, StatsRiverNum> data = statsDistrict.getData();

                        StatsDistrict statsDistrictResult = new StatsDistrict();
                        StatsDistrictTotal totalZhz = new StatsDistrictTotal();
                        Map<Integer, String> mapZhz = new HashMap<>();
                        statsDistrictHttpStatsResponse.setData(statsDistrictResult);
                        totalZhz.setMap(mapZhz);

                        // Only levels, level names and the Hz summary are filled in; the Zhz and
                        // Zrhh summaries are left unset in this path.
                        statsDistrictResult.setLevels(statsDistrict.getLevels());
                        statsDistrictResult.setLeveNmMap(statsDistrict.getLeveNmMap());

                        // The total comes from getHzTotalCount rather than from a row column.
                        statsDistrictResult.setTotalHz(totalZhz);
                        totalZhz.setTotal(statsDistrict.getHzTotalCount());

                        // Every level in the list must have an entry in the data map; a missing
                        // level makes riverTabType null and getCount throws.
                        for (int leve : leves) {
                            StatsRiverNum riverTabType = data.get(leve);
                            mapZhz.put(leve, riverTabType.getCount());
                        }
                    }

                    // This response is delivered in place of the original one.
                    return statsDistrictHttpStatsResponse;

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<StatsDistrict>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<StatsDistrict> definitionHttpStatsResponse) {
                        if (definitionHttpStatsResponse.isSuccess()) {
                            sendSuccess(STATS_HZ_DETAIL, definitionHttpStatsResponse.getData());
                        } else {
                            sendFailure(STATS_HZ_DETAIL, definitionHttpStatsResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        sendFailure(STATS_HZ_DETAIL, errorMsg);
                    }
                })
        );
    }


    /**
     * Fetches chief counts for a group, narrowed to a division and level. superiorID is sent as
     * "projectid", and the result is published under STATS_HZ_RIVER_NUM_DETAIL.
     */
    public void getStatsRiverNumDetail(String superiorID, String groupid, String adcd, int adcdLevel) {

        addDisposable(mApi.getStatsRiverNumDetail(superiorID, groupid, adcd, adcdLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<StatsDetail<List<StatsHZNumResult>>>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<StatsDetail<List<StatsHZNumResult>>> statsDetailResponse) {
                        if (statsDetailResponse.isSuccess()) {
                            sendSuccess(STATS_HZ_RIVER_NUM_DETAIL, statsDetailResponse.getData());
                        } else {
                            sendFailure(STATS_HZ_RIVER_NUM_DETAIL, statsDetailResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        sendFailure(STATS_HZ_RIVER_NUM_DETAIL, errorMsg);
                    }
                })
        );
    }


    private interface StatsDetailApi {

        @GET("/api/v1/business/hzz/findHzListByAdcdEffective")
        Flowable<HttpStatsResponse<StatsUserDetail>> getStatsHZList(
                @QueryMap Map<String, Object> queryMap);

        @GET("/api/v1/business/hzz/getHzStatisticsGroupList4App")
        Flowable<HttpStatsResponse<StatsDetail<StatsHZNumResult>>> getStatsHZNumDetail(
                @Query("projectid") String projectid,
                @Query("adcd") String adcd,
                @Query("filteradcd") String filterAdcd,
                @Query("level") int level,
                @Query("roletype") int roletype);

        @GET("/api/v1/business/hzz/getHzStatisticsGroupByUserTreeHhkq")
        Flowable<HttpStatsResponse<StatsDetail<List<StatsHZNumResult>>>> getStatsRiver(
                @Query("projectid") String projectid,
                @Query("adcd") String adcd);

        @GET("/api/v1/business/hzz/getHzStatisticsGroupByAdcd4App")
        Flowable<HttpStatsResponse<StatsDistrict>> getStatsHZDetail(
                @Query("projectid") String projectid,
                @Query("adcd") String adcd);


        /**
         * Its response is a StatsHZDetail, which getStatsRiverDetail converts into a
         * StatsDistrict.
         */
        @GET("/api/v1/business/hzz/getHzInfoListBySuperGroupIDGroupByAdcdLevel")
        Flowable<HttpStatsResponse<StatsHZDetail>> getStatsRiverDetail(
                @Query("projectid") String projectid,
                @Query("groupid") String groupid);


        @GET("/api/v1/business/hzz/findHzListByGroupIDAndAdcdLevel4App")
        Flowable<HttpStatsResponse<StatsDetail<List<StatsHZNumResult>>>> getStatsRiverNumDetail(
                @Query("projectid") String projectid,
                @Query("groupid") String groupid,
                @Query("adcd") String adcd,
                @Query("adcdlevel") int adcdlevel);

        /**
         * Shares StatsUserDetail as its response type with getStatsHZList, which lets both
         * overloads deliver the same type.
         */
        @GET("/api/v1/business/hzz/findOnwerHzListByGroupID")
        Flowable<HttpStatsResponse<StatsUserDetail>> getStatsHZByRiverList(
                @QueryMap Map<String, Object> queryMap);

    }
}
