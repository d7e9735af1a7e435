/*
 * Turns map searches into NearApi requests and delivers each parsed result, with the caller's tag,
 * through sendSuccess or sendFailure from LonHRepository. Nearby searches build a closed ring of
 * longitude/latitude pairs around a point, send it as one query string and regroup the response by
 * NearType. The list-based river lookup chains that search into a detail request for the first
 * county-lake point it finds. Network work is subscribed on the io scheduler and parsing stays
 * there; results are switched to the Android main thread before delivery, and every subscription
 * is passed to addDisposable.
 */
package com.belrania.model.near.lifecycle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.develop.map.util.GaussCoordinateUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.model.near.R;
import com.belrania.model.near.model.NearPoint;
import com.belrania.model.near.util.NearType;
import com.belrania.model.near.util.NearUtils;
import com.belrania.rl.collection.mode.MapTopic;
import com.belrania.rl.info.river.mode.PictureRiver;
import com.belrania.rl.info.river.mode.PmidResultInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NearRepository extends LonHRepository {

    /**
     * One Gson instance shared by the parsing steps, which run on io threads; the nested data
     * payloads arrive as JSON text inside the response and are parsed a second time with it.
     */
    private Gson mGson = new GsonBuilder().create();

    /**
     * Built once when the repository is created, from the account's API host at that moment.
     */
    private NearApi nearApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), NearApi.class);

    /**
     * 获取当前点周围的点集合
     *
     * @param locations
     * @return
     */
    private Flowable<LinkedHashMap<String, ArrayList<NearPoint>>> getAroundFlowable(String adcd, List<WgsLocation> locations, String table) {
        // Builds the data parameter as comma-separated "longitude latitude" pairs in list order,
        // so (120.1, 30.2) then (120.3, 30.4) yields "120.1 30.2,120.3 30.4"; an empty list sends
        // an empty string.
        StringBuilder param = new StringBuilder();
        int size = locations.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                param.append(",");
            }
            WgsLocation location = locations.get(i);
            param.append(location.getLongitude()).append(" ").append(location.getLatitude());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("adcd", adcd);
        map.put("projectid", Share.getAccountManager().getProjectId());
        map.put("data", param.toString());
        // tables is sent only when a table filter is given; otherwise the request carries no
        // tables key at all.
        if (!TextUtils.isEmpty(table)) {
            map.put("tables", table);
        }
        // observeOn(io) keeps the JSON parsing below off the main thread; printStackTrace only
        // logs, and the error still flows on to the subscriber.
        return nearApi.getAround(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(Throwable::printStackTrace)
                .map(new Function<Map<String, Object>, LinkedHashMap<String, ArrayList<NearPoint>>>() {
                    @Override
                    public LinkedHashMap<String, ArrayList<NearPoint>> apply(Map<String, Object> map) throws Exception {
                        // The data field is JSON text; every "" in it is replaced with null before
                        // parsing, so "name":"" becomes "name":null. A missing data field throws
                        // here and fails the stream.
                        String string = ((String) map.get("data")).replaceAll("\"\"", "null");
                        JsonObject data = mGson.fromJson(string, JsonObject.class);
                        LinkedHashMap<String, ArrayList<NearPoint>> pointList = new LinkedHashMap<>();
                        // Keys are read in NearType declaration order, so the LinkedHashMap keeps
                        // that order for the marker layers; response keys not in NearType are
                        // ignored, and types that are absent or parse to an empty list are left
                        // out, so the map can be empty.
                        NearType[] nearTypes = NearType.values();
                        for (NearType nearType : nearTypes) {
                            String key = nearType.getKey();
                            JsonElement value = data.get(key);
                            if (value != null) {
                                ArrayList<NearPoint> points = mGson.fromJson(value, new TypeToken<ArrayList<NearPoint>>() {
                                }.getType());
                                if (points != null && !points.isEmpty()) {
                                    pointList.put(key, points);
                                }
                            }
                        }
                        return pointList;
                    }
                });
    }


    /**
     * 获取当前点周围的点集合
     *
     * @param tag
     * @param locations
     * @param table
     */
    public void getAround(String tag, String adcd, List<WgsLocation> locations, String table) {
        // The result is observed on the main thread, so sendSuccess and sendFailure are called
        // there.
        Flowable<LinkedHashMap<String, ArrayList<NearPoint>>> flowable = getAroundFlowable(adcd, locations, table);
        Disposable disposable = flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<LinkedHashMap<String, ArrayList<NearPoint>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, ArrayList<NearPoint>> pointLinkedHashMap) {
                        sendSuccess(tag, pointLinkedHashMap);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * 获取某点周围的点集合
     *
     * @param tag
     * @param location
     * @param range
     * @param table
     */
    public void getAround(String tag, String adcd, WgsLocation location, double range, String table) {
        // Computes eight points around the center with GaussCoordinateUtil, all at the same range,
        // with bearings stepping 45 degrees from 315 through 360, 45 and so on to 270. It then
        // appends the first point again so the nine-point ring is closed before it goes to the
        // list overload.
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        List<WgsLocation> locations = new ArrayList<>(8);
        WgsLocation startPoint = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 315.0, range);
        locations.add(startPoint);
        WgsLocation point1 = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 360.0, range);
        locations.add(point1);
        WgsLocation point2 = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 45.0, range);
        locations.add(point2);
        WgsLocation point3 = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 90.0, range);
        locations.add(point3);
        WgsLocation point4 = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 135.0, range);
        locations.add(point4);
        WgsLocation point5 = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 180.0, range);
        locations.add(point5);
        WgsLocation point6 = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 225.0, range);
        locations.add(point6);
        WgsLocation point7 = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 270.0, range);
        locations.add(point7);
        locations.add(startPoint);
        getAround(tag, adcd, locations, table);
    }

    /**
     * 获取poi详情
     *
     * @param tag   标记
     * @param adcd
     * @param pmid  pmid
     * @param table 类型
     * @param code  code
     */
    public void getPoiDetail(String tag, String adcd, String pmid, String table, String code) {
        // pmid is URL-encoded here because the API marks this query map encoded, so Retrofit
        // encodes none of these values again; code is only sent when non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("adcd", adcd);
        params.put("pmid", Utils.urlEncode(pmid));
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("table", table);
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        // The raw JsonObject is delivered unparsed, unlike getNearRiverFlowable, which reads its
        // nested data.
        Disposable disposable = nearApi.getPoiDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject entity) {
                        sendSuccess(tag, entity);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }


    /**
     * 点查 获取 PictureRiver
     *
     * @param point
     * @return
     */
    private Flowable<Object> getNearRiverFlowable(final NearPoint point) {
        // The point's type doubles as the table name, so the point must carry its type before this
        // runs; the list overload of getNearRiver sets it for the chosen point.
        final Map<String, Object> params = new HashMap<>(5);
        // The account's region code is sent; it is not taken from the point.
        params.put("adcd", Share.getAccountManager().getAdCode());
        params.put("pmid", Utils.urlEncode(point.getPmid()));
        params.put("table", point.getType());
        params.put("projectid", Share.getAccountManager().getProjectId());
        if (!TextUtils.isEmpty(point.getCode())) {
            params.put("code", point.getCode());
        }
        return nearApi.getPoiDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((Function<JsonObject, Object>) entity -> {
                    // data holds JSON text; empty text or an empty object fails the stream with a
                    // NullPointerException.
                    JsonElement data = entity.get("data");
                    JsonObject jsonObject = mGson.fromJson(data.getAsString(), JsonObject.class);
                    if (jsonObject == null || jsonObject.size() == 0) {
                        throw new NullPointerException();
                    }
                    // The reply decides the result type: a group yields a PictureRiver built from
                    // the group's fields plus the point's coordinates, icon and topic id; without
                    // a group, a vector returns the NearPoint itself, and having neither fails the
                    // stream. Subscribers receive an Object and must check which type arrived.
                    JsonObject group = jsonObject.getAsJsonObject("group");
                    JsonArray vector = jsonObject.getAsJsonArray("vector");
                    if (group != null && !group.isJsonNull()) {
                        PictureRiver river = new PictureRiver();
                        river.setRiverId(group.get("groupId").getAsString());
                        river.setRiveName(group.get("name").getAsString());
                        river.setAdCode(group.get("adcd").getAsString());
                        river.setPmid(group.get("pmid").getAsString());
                        // The icon is looked up by the point's type, falling back to
                        // ic_map_location.
                        int iconId = NearUtils.getIcon(RlApplication.getInstance(), point.getType(), R.drawable.ic_map_location);
                        river.setPoiIconId(iconId);
                        river.setLatitude(point.getLttd());
                        river.setLongitude(point.getLgtd());
                        if (NearType.PAI_KOU.getKey().equals(point.getType())) {// 排口
                            river.setType(10);
                        }
                        river.setTopicId(MapTopic.getTopicId(point.getType()));
                        return river;
                    } else if (vector != null && !vector.isJsonNull()) {// 有数据，直接按点位返回
                        return point;
                    } else {
                        throw new NullPointerException();
                    }

                });
    }


    /**
     * 获取最近的河道
     *
     * @param tag
     * @param point
     */
    public void getNearRiver(String tag, NearPoint point) {
        // Errors from the detail request are logged here and then reach onFailure, which reports
        // them with the tag.
        Disposable disposable = getNearRiverFlowable(point)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .subscribeWith(new RxDisposable<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        sendSuccess(tag, o);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * 获取最近的河道
     *
     * @param tag
     * @param adcd
     * @param locations
     */
    public void getNearRiver(String tag, String adcd, List<WgsLocation> locations) {
        // Searches only the county-lake table around the given ring, takes the first returned
        // point and chains into the same detail lookup used for a single point.
        Disposable disposable = getAroundFlowable(adcd, locations, NearType.COUNTY_LAKE.getKey())
                .map(result -> {
                    String key = NearType.COUNTY_LAKE.getKey();
                    List<NearPoint> nearPointList = result.get(key);
                    if (nearPointList != null && nearPointList.size() > 0) {
                        // The type is set on the chosen point because getNearRiverFlowable sends
                        // it as the table parameter and uses it for the icon; with no points, the
                        // chain fails before any detail request.
                        nearPointList.get(0).setType(key);
                        return nearPointList.get(0);//默认取第一个点
                    }
                    throw new NullPointerException();
                })
                .flatMap((Function<NearPoint, Flowable<Object>>) this::getNearRiverFlowable)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .subscribeWith(new RxDisposable<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        sendSuccess(tag, o);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }


    /**
     * 通过业务编码获取最外围点
     *
     * @param tag
     * @param pmid
     */
    public void findVectorMaxLocationByPmid(final String tag, String pmid) {
        // pmid is URL-encoded here because the endpoint declares the parameter encoded.
        Disposable disposable = nearApi.findVectorMaxLocationByPmid(Utils.urlEncode(pmid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<PmidResultInfo>() {
                    @Override
                    public void onSuccess(PmidResultInfo pmidResultInfo) {
                        sendSuccess(tag, pmidResultInfo);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * 获取主题枚举
     *
     * @param tag
     * @param adcd
     */
    public void getTopic(final String tag, String adcd) {
        Disposable disposable = nearApi.getTopic(adcd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RlResponse<Map<String, MapTopic>>>() {
                    @Override
                    public void onSuccess(RlResponse<Map<String, MapTopic>> rlResponse) {
                        // Only status 0 is acted on: the topic map is stored through
                        // MapTopic.setTopicMap before the tag is notified with the same map.
                        if (rlResponse.getStatus() == 0) {
                            MapTopic.setTopicMap(rlResponse.getData());
                            sendSuccess(tag, rlResponse.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }
                });
        addDisposable(disposable);
    }

    /**
     * 获取矢量数据最外围点坐标
     *
     * @param tag
     * @param groupId
     */
    public void findVectorMaxLocationByGroupId(final String tag, String groupId) {
        // The project id comes from the account, not from the caller.
        String projectId = Share.getAccountManager().getProjectId();
        Disposable disposable = nearApi.findVectorMaxLocationByGroupId(projectId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RlResponse<List<List<Double>>>>() {
                    @Override
                    public void onSuccess(RlResponse<List<List<Double>>> rlResponse) {
                        // Status 0 delivers the list of coordinate lists; any other status is
                        // reported as a failure with the server's message.
                        if (rlResponse.getStatus() == 0) {
                            sendSuccess(tag, rlResponse.getData());
                        } else {
                            sendFailure(tag, rlResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }


}
