/*
 * Queries the server for features inside a polygon and fetches the topic map, then reports results
 * to observers through tagged sendSuccess and sendFailure calls. findNearby turns a ring of points
 * into a comma-separated coordinate string and sends it. It parses the JSON reply into a map from
 * category key to list and delivers that map on the main thread. The circular overload builds an
 * eight-sided ring around a centre and passes it to the list overload. Only the latest nearby
 * request stays live, because starting another one disposes the previous one.
 */
package com.belrania.rl.ynst.guard.module.pictrue.lifecycel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.develop.map.util.GaussCoordinateUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.collection.mode.MapTopic;
import com.belrania.rl.ynst.guard.module.pictrue.NearbyType;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyRiverLake;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NearbyRepository extends LonHRepository {

    /**
     * Observers use these tags to tell a parsed nearby result from a nearby failure and from a
     * topic result.
     */
    public static final String TAG_NEARBY_SUCCESS = "tag_nearby_success";
    public static final String TAG_NEARBY_FAIL = "tag_nearby_fail";

    public static final String TAG_TOPIC = "tag_topic";

    private NearbyApi mApi;
    private Gson mGson;
    private Disposable mDisposable;
    private Disposable mInfoDisposable;

    public NearbyRepository() {
        this.mGson = new GsonBuilder().create();
        this.mApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), NearbyApi.class);
    }

    /**
     * Each point is written as longitude, a space, then latitude, and points are joined by commas;
     * points (100.1, 25.0) and (100.2, 25.0) give "100.1 25.0,100.2 25.0". An empty list sends an
     * empty string.
     */
    public void findNearby(List<WgsLocation> location) {
        StringBuilder builder = new StringBuilder();
        int length = location.size();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            WgsLocation point = location.get(i);
            builder.append(point.getLongitude());
            builder.append(" ");
            builder.append(point.getLatitude());
        }
        String geom = builder.toString();
        // Disposing the earlier request keeps a slow older reply from overwriting the result of
        // the newer one.
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
        }
        this.mDisposable = this.mApi.findNearby(geom).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> {
                    // Empty or null data gives an empty map, and that map is still delivered as a
                    // success.
                    if (TextUtils.isEmpty(response.getData())){
                        return new LinkedHashMap<String, ArrayList<Object>>();
                    }
                    JsonObject object = mGson.fromJson(response.getData(), JsonObject.class);
                    LinkedHashMap<String, ArrayList<Object>> result = new LinkedHashMap<>();
                    JsonObject jsonObject = object.getAsJsonObject();
                    // Only keys named by NearbyType are read, in the enum's declaration order, so
                    // that order becomes the row order further on; other keys in the reply are
                    // ignored.
                    for (NearbyType value : NearbyType.values()) {
                        String name = value.getType();
                        JsonElement element = jsonObject.get(name);
                        ArrayList<Object> list = null;
                        if (element == null) continue;
                        // These three types are parsed into NearbyRiverLake objects. The rest are
                        // parsed as generic maps, which Gson builds as LinkedTreeMap instances,
                        // and the view model checks for that type.
                        if ("provincelake".equals(name) ||
                                "provinceriver".equals(name) ||
                                "reservoir_point".equals(name)) {
                            list = this.mGson.fromJson(element, new TypeToken<ArrayList<NearbyRiverLake>>() {
                            }.getType());
                        } else {
                            list = this.mGson.fromJson(element, new TypeToken<ArrayList<Map<String, Object>>>() {
                            }.getType());
                        }
                        // Categories with no entries are left out, so every key in the result has
                        // a non-empty list.
                        if (list == null || list.isEmpty()) continue;
                        result.put(name, list);
                    }
                    return result;
                })
                .doOnError(Throwable::printStackTrace)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<LinkedHashMap<String, ArrayList<Object>>>(){
                    @Override
                    public void onSuccess(LinkedHashMap<String, ArrayList<Object>> stringArrayListLinkedHashMap) {
                        sendSuccess(TAG_NEARBY_SUCCESS, stringArrayListLinkedHashMap);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Failures are forwarded with the message only; the code is dropped.
                        sendFailure(TAG_NEARBY_FAIL, msg);
                    }
                });
        addDisposable(this.mDisposable);
    }

    /**
     * Builds a ring of points at the given radius around (x, y), one for each compass direction
     * named in the comments. The ring starts and ends at the north-west point so the polygon is
     * closed.
     */
    public void findNearby(String tag, double x, double y, double radius) {
        List<WgsLocation> location = new ArrayList<>(8);
        // 西北
        WgsLocation loc = GaussCoordinateUtil.getLonAndLat(x, y, 315, radius);
        location.add(loc);
        // 正北
        location.add(GaussCoordinateUtil.getLonAndLat(x, y, 360, radius));
        // 东北
        location.add(GaussCoordinateUtil.getLonAndLat(x, y, 45, radius));
        // 正东
        location.add(GaussCoordinateUtil.getLonAndLat(x, y, 90, radius));
        // 东南
        location.add(GaussCoordinateUtil.getLonAndLat(x, y,  135, radius));
        // 正南
        location.add(GaussCoordinateUtil.getLonAndLat(x, y, 180, radius));
        // 西南
        location.add(GaussCoordinateUtil.getLonAndLat(x, y, 225, radius));
        // 正西
        location.add(GaussCoordinateUtil.getLonAndLat(x, y, 270, radius));
        // 西北（闭合）
        location.add(loc);
        findNearby(location);
    }

    public void getTopic() {
        addDisposable(this.mApi.getTopic().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RlResponse<Map<String, MapTopic>>>() {
                    @Override
                    public void onSuccess(RlResponse<Map<String, MapTopic>> rlResponse) {
                        // Only status 0 stores the topics in MapTopic's shared map and notifies
                        // observers; any other status and any failure send nothing.
                        if (rlResponse.getStatus() == 0) {
                            MapTopic.setTopicMap(rlResponse.getData());
                            sendSuccess(TAG_TOPIC, rlResponse.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {

                    }
                }));
    }
}
