/*
 * Builds query maps for the mission-statistics and contact backends, sends them through Retrofit
 * services created with the repository, and reports each outcome under the caller's tag through
 * sendSuccess or sendFailure from LonHRepository. The four statistics calls receive raw strings,
 * screen them with isSuccess and parse them with Gson into MissionStatisticsInfo or
 * TargetMissionListInfo, while the type-list and contact calls receive bodies already parsed.
 * Transport errors turn into a failure carrying the server message or a fixed fallback text.
 */
package com.belrania.lanch.rl.statistics.mission.lifecycle;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.statistics.mission.mode.ContactPersonInfo;
import com.belrania.lanch.rl.statistics.mission.mode.MissionStatisticsInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionStatisticsRepository extends LonHRepository {
    private static final String TAG = "MissionStatistics";
    /**
     * Tag values callers may pass in; the methods here never read these constants and simply echo
     * back whatever tag they are given.
     */
    public static final String FIND_DO_WORK_STIC_BY_ORDER = "FIND_DO_WORK_STIC_BY_ORDER";
    public static final String FIND_TASKTARGETB_STIC_BY_ORDER = "FIND_TASKTARGETB_STIC_BY_ORDER";
    public static final String FIND_DO_WORK_STIC_LIST_BY_ORDER = "FIND_DO_WORK_STIC_LIST_BY_ORDER";
    public static final String GET_MISSION_TYPE = "GET_MISSION_TYPE";
    public static final String FIND_CONTACT_PERSON = "FIND_CONTACT_PERSON";

    /**
     * The host strings are read from the shared account manager once, when the repository is
     * constructed; statistics and type requests use the business host.
     */
    private MissionApi missionApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), MissionApi.class);
    /**
     * Only the contact lookup goes through this service, on the API host.
     */
    private ApiApi apiApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), ApiApi.class);

    /**
     * Parameters are keyed by position numbers; a HashMap keeps no insertion order, so the
     * parameter order in the query string is arbitrary and only each key's value matters. Every
     * argument must be non-null, since Retrofit rejects null query-map values.
     */
    public void findDoWorkSticByOrder(final String tag, String stime, String etime
            , String stcd, String missionTypeName, String ntime, int version) {
        Map<String, String> params = new HashMap<>();
        params.put("1", stime);
        params.put("2", etime);
        params.put("3", stcd);
        params.put("4", missionTypeName);
        params.put("5", ntime);
        // The int goes out as its decimal string, e.g. version 3 is sent as "3" under key "6".
        params.put("6", String.valueOf(version));
        Log.e(TAG, "findDoWorkSticByOrder params = " + params);
        missionApi.findDoWorkSticByOrder(params)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // isSuccess only drops empty, short or null-leading bodies, so any longer
                        // body reaches Gson; malformed JSON makes Gson throw inside this callback.
                        if (isSuccess(data)) {
                            MissionStatisticsInfo info = new Gson().fromJson(data, MissionStatisticsInfo.class);
                            sendSuccess(tag, info);
                        } else {
                            // A screened-out body fails with an empty message, whereas the
                            // transport-error path below always carries some text.
                            sendFailure(tag, "");
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        // A null message from the transport layer is replaced by a fixed fallback
                        // text, so listeners never get null from this path.
                        String errorMessage = message == null ? "服务异常" : message;
                        sendFailure(tag, errorMessage);
                    }
                });
    }

    /**
     * Same flow as findDoWorkSticByOrder against the Tasktargetb endpoint, but with no version
     * key, so only keys "1" to "5" are sent.
     */
    public void findTasktargetbSticByOrder(final String tag, String stime, String etime
            , String stcd, String missionTypeName, String ntime) {
        Map<String, String> params = new HashMap<>();
        params.put("1", stime);
        params.put("2", etime);
        params.put("3", stcd);
        params.put("4", missionTypeName);
        params.put("5", ntime);
        Log.e(TAG, "findTasktargetbSticByOrder params = " + params);
        missionApi.findTasktargetbSticByOrder(params)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (isSuccess(data)) {
                            MissionStatisticsInfo info = new Gson().fromJson(data, MissionStatisticsInfo.class);
                            sendSuccess(tag, info);
                        } else {
                            sendFailure(tag, "");
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        String errorMessage = message == null ? "服务异常" : message;
                        sendFailure(tag, errorMessage);
                    }
                });
    }

    /**
     * Uses a different key layout from the summary call: "1" and "2" are fixed at "1" and "999",
     * the times move to "3" and "4", the type name to "5", the station code to "8", and keys "9"
     * to "11" are sent as empty strings.
     */
    public void findDoWorkSticListByOrder(final String tag, String stime, String etime
            , String stcd, String missionTypeName, String ntime, int version) {
        Map<String, String> params = new HashMap<>();
        params.put("1", "1");
        params.put("2", "999");
        params.put("3", stime);
        params.put("4", etime);
        params.put("5", missionTypeName);
        params.put("6", ntime);
        params.put("7", String.valueOf(version));
        params.put("8", stcd);
        params.put("9", "");
        params.put("10", "");
        params.put("11", "");
        Log.e(TAG, "findDoWorkSticListByOrder params = " + params);
        missionApi.findDoWorkSticListByOrder(params)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (isSuccess(data)) {
                            // Listeners on this tag receive a TargetMissionListInfo rather than
                            // the summary's MissionStatisticsInfo.
                            TargetMissionListInfo info = new Gson().fromJson(data, TargetMissionListInfo.class);
                            sendSuccess(tag, info);
                        } else {
                            sendFailure(tag, "");
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        String errorMessage = message == null ? "服务异常" : message;
                        sendFailure(tag, errorMessage);
                    }
                });
    }

    /**
     * Matches findDoWorkSticListByOrder key for key except for the endpoint and key "11", which
     * carries type instead of an empty string; a null type is rejected by Retrofit's query map.
     */
    public void findTasktargetbSticListByOrder(final String tag, String stime, String etime
            , String stcd, String missionTypeName, String ntime, int version, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("1", "1");
        params.put("2", "999");
        params.put("3", stime);
        params.put("4", etime);
        params.put("5", missionTypeName);
        params.put("6", ntime);
        params.put("7", String.valueOf(version));
        params.put("8", stcd);
        params.put("9", "");
        params.put("10", "");
        params.put("11", type);
        Log.e(TAG, "findTasktargetbSticListByOrder params = " + params);
        missionApi.findTasktargetbSticListByOrder(params)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (isSuccess(data)) {
                            TargetMissionListInfo info = new Gson().fromJson(data, TargetMissionListInfo.class);
                            sendSuccess(tag, info);
                        } else {
                            sendFailure(tag, "");
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        String errorMessage = message == null ? "服务异常" : message;
                        sendFailure(tag, errorMessage);
                    }
                });
    }

    /**
     * Uses the bare servlet path, so prj, bean and method travel as ordinary query parameters, and
     * bean TtcManagerSS differs from the TtcSticManagerSS in the base path; timestamp is the
     * current epoch milliseconds, so two calls even one millisecond apart send different URLs.
     */
    public void getMissionTypes(String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "TtcManagerSS");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("method", "findTttypeList");
        Log.e(TAG, "getMissionTypes params = " + params);
        missionApi.getMissionTypes(params)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<List<MissionTypeInfo>>() {
                    @Override
                    public void onSuccess(List<MissionTypeInfo> info) {
                        // The body comes already parsed as a list, so there is no isSuccess screen
                        // and any list that arrives, an empty one included, counts as success.
                        sendSuccess(tag, info);
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        String errorMessage = message == null ? "服务异常" : message;
                        sendFailure(tag, errorMessage);
                    }
                });
    }

    /**
     * The gpsid argument is sent under the key gpsID, and isAll is always "0".
     */
    public void findContactPerson(final String tag, String projectid, String gpsid) {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", projectid);
        params.put("gpsID", gpsid);
        params.put("isAll", "0");
        Log.e(TAG, "findContactPerson params = " + params);
        apiApi.findContactPerson(params)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<ContactPersonInfo>() {
                    @Override
                    public void onSuccess(ContactPersonInfo data) {
                        // Status 0 is the only success; any other status fails with the body's
                        // detail message instead of the fallback text.
                        if (data.getStatus() == 0) {
                            sendSuccess(tag, data);
                        } else {
                            sendFailure(tag, data.getDetailMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        String errorMessage = message == null ? "服务异常" : message;
                        sendFailure(tag, errorMessage);
                    }
                });
    }

    // Responses of 10 chars or fewer, or starting with "null", carry no data
    private boolean isSuccess(String result) {
        // TextUtils.isEmpty also catches null, so length() is never reached on null; e.g. a
        // 7-character body such as {"a":1} is rejected while an 11-character one passes.
        return !(TextUtils.isEmpty(result) || result.length() <= 10 || result.startsWith("null"));
    }
}
