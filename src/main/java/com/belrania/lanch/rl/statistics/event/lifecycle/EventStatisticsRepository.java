/*
 * Builds query maps from the method arguments and the shared account, sends them through a
 * Retrofit HzzApi client, and relays each answer as a success or failure message keyed by a
 * string. Statistics and unit lookups use the caller's tag as that key, while the event list and
 * detail always use ES_EVENT_LIST and ES_EVENT_DETAIL. Every request is asynchronous, with its
 * Flowable composed through RxSchedulers.mainForFlow. A null transport-error message is replaced
 * by a fixed fallback text before it is published.
 */
package com.belrania.lanch.rl.statistics.event.lifecycle;

import android.text.TextUtils;
import android.util.Log;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.statistics.event.mode.BaseEsInfo;
import com.belrania.lanch.rl.statistics.event.mode.ESStatisticsInfo;
import com.belrania.lanch.rl.statistics.event.mode.EventListItemInfo;
import com.belrania.lanch.rl.statistics.event.mode.LxbmInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventStatisticsRepository extends LonHRepository {

    private static final String TAG = "EventStatistics";
    public final static String ES_RIVER_INFO = "ES_RIVER_INFO";
    public final static String ES_UNIT_INFO = "ES_UNIT_INFO";
    public final static String ES_STEER_INFO = "ES_STEER_INFO";
    public final static String ES_EVENT_LIST = "ES_EVENT_LIST";
    public final static String ES_EVENT_DETAIL = "ES_EVENT_DETAIL";
    /**
     * Created once in the constructor from the business host read at that moment, so a later host
     * change is not picked up by this instance.
     */
    private HzzApi hzzApi;
    public final static String GET_UNITS = "GET_UNITS";

    public EventStatisticsRepository() {
        hzzApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), HzzApi.class);
    }

    /**
     * A value of -1 in type, groupId or riverId means no filter, and that key is left out of the
     * query. For example, groupId 5 with type -1 and riverId -1 sends adcd, year, sumType,
     * roleCode, gpsID and groupID=5 only.
     */
    public void statistics(int sumType, String adcd, int groupId, int type, int year, int riverId, final String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("adcd", adcd);
        // Numbers become strings by concatenation because the query map holds only String values.
        params.put("year", year + "");
        params.put("sumType", sumType + "");
        // The role code and GPS id are read from the shared account on every call rather than
        // taken from arguments.
        params.put("roleCode", Share.getAccountManager().getRoleCode());
        params.put("gpsID", Share.getAccountManager().getGpsId());

        if (type != -1) {
            params.put("type", type + "");
        }

        if (groupId != -1) {
            params.put("groupID", groupId + "");
        }

        if (riverId != -1) {
            params.put("riverID", riverId + "");
        }

        Log.e(TAG, "statistics params = " + params);
        hzzApi.statistics(params).compose(RxSchedulers.<ESStatisticsInfo>mainForFlow()).subscribeWith(new RxDisposable<ESStatisticsInfo>() {
            @Override
            public void onSuccess(ESStatisticsInfo esStatisticsInfo) {
                // A body counts as successful when its code is 0 or its succeed flag is set.
                // Otherwise the server's own message is published under the same tag.
                if (isSuccess(esStatisticsInfo)) {
                    sendSuccess(tag, esStatisticsInfo);
                } else {
                    sendFailure(tag,esStatisticsInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // A transport error without a message falls back to a fixed service-error text, so
                // listeners get text here instead of null.
                msg = (msg == null) ? "服务异常" : msg;
                sendFailure(tag, msg);
            }
        });
    }


    /**
     * Applies the same -1-means-omit rule as statistics, with status added as a fourth optional
     * filter. Every result goes under ES_EVENT_LIST, so overlapping list requests share one key.
     */
    public void getEventList(int sumType, String adcd, int groupId, int type, int year, int riverId, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("adcd", adcd);
        params.put("year", year + "");
        params.put("sumType", sumType + "");
        params.put("roleCode", Share.getAccountManager().getRoleCode());
        params.put("gpsID", Share.getAccountManager().getGpsId());

        if (type != -1) {
            params.put("type", type + "");
        }

        if (groupId != -1) {
            params.put("groupID", groupId + "");
        }

        if (riverId != -1) {
            params.put("riverID", riverId + "");
        }
        if (status != -1) {
            params.put("status", status + "");
        }
        Log.e(TAG, "getEventList params = " + params);
        hzzApi.eventList(params).compose(RxSchedulers.<EventListItemInfo>mainForFlow()).subscribeWith(new RxDisposable<EventListItemInfo>() {
            @Override
            public void onSuccess(EventListItemInfo eventListItemInfo) {
                if (isSuccess(eventListItemInfo)) {
                    sendSuccess(ES_EVENT_LIST, eventListItemInfo);
                } else {
                    sendFailure(ES_EVENT_LIST,eventListItemInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                msg = (msg == null) ? "服务异常" : msg;
                sendFailure(ES_EVENT_LIST, msg);
            }
        });
    }

    /**
     * Sends the event id and GPS id, plus the account's unit ids and role code when they are
     * present.
     */
    public void getEventDetail(String eventId) {
        Map<String, String> queries = new HashMap<>();
        queries.put("eventID", eventId);
        queries.put("gpsID", Share.getAccountManager().getGpsId());
        List<AccountUnit> units = Share.getAccountManager().getUnits();
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the unit ids with a comma before every id after the first, so ids 3, 7 and 9 give
        // "3,7,9". With no units the builder stays empty and the units key is omitted.
        if (units != null && units.size() > 0) {
            for (int i = 0; i < units.size(); ++i) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(units.get(i).getId());
            }
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            queries.put("units", stringBuilder.toString());
        }
        String roleCode = Share.getAccountManager().getRoleCode();
        if (!TextUtils.isEmpty(roleCode)) {
            queries.put("roleCode", roleCode);
        }
        Log.e(TAG, "getEventDetail params = " + queries);
        hzzApi.getEventDetail(queries).compose(RxSchedulers.<EmDetailEntity>mainForFlow()).subscribeWith(new RxDisposable<EmDetailEntity>() {
            @Override
            public void onSuccess(EmDetailEntity em) {
                // The detail entity is checked inline with the same code-0-or-succeed rule that
                // isSuccess applies to BaseEsInfo bodies.
                if ((em != null && em.getCode() == 0) || em.isSucceed()) {
                    sendSuccess(ES_EVENT_DETAIL, em);
                } else {
                    sendFailure(ES_EVENT_DETAIL, em.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                msg = (msg == null) ? "服务异常" : msg;
                sendFailure(ES_EVENT_DETAIL, msg);
            }
        });
    }

    /**
     * Filters by region code alone and adds no account fields, unlike the other three requests.
     */
    public void getUnits(final String tag, String adcd) {
        Map<String, String> queries = new HashMap<>();
        queries.put("adcd", adcd);
        Log.e(TAG, "getUnits params = " + queries);
        hzzApi.getLxbm(queries).compose(RxSchedulers.<LxbmInfo>mainForFlow()).subscribeWith(new RxDisposable<LxbmInfo>() {
            @Override
            public void onSuccess(LxbmInfo lxbmInfo) {
                if (isSuccess(lxbmInfo)) {
                    sendSuccess(tag, lxbmInfo);
                } else {
                    sendFailure(tag,lxbmInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                msg = (msg == null) ? "服务异常" : msg;
                sendFailure(tag, msg);
            }
        });
    }

    /**
     * Used by the statistics, list and unit responses. It returns true for a non-null body whose
     * code is 0 or whose succeed flag is set, so either signal alone is enough.
     */
    private boolean isSuccess(BaseEsInfo info) {
        return info != null && (info.getCode() == 0 || info.isSucceed());
    }
}
