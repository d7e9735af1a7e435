/*
 * Exposes the repository's nearby-search, detail, river, boundary and topic requests to the UI as
 * plain delegates, and turns a search result map into clustered marker groups for the map.
 * getMarkers converts each kept type's points into one MapDotGroup on the computation scheduler
 * and posts the list to mMarkersLiveData, which observers read through getMarkersLiveData. Only
 * the latest conversion survives, because starting a new one disposes the previous subscription.
 */
package com.belrania.model.near.lifecycle;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.model.near.R;
import com.belrania.model.near.model.NearPoint;
import com.belrania.model.near.util.NearType;
import com.belrania.model.near.util.NearUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 周边视图模型
 */
public class NearViewModel extends LonHViewMode<NearRepository> {

    /**
     * Receives marker groups from a background thread via postValue; holds null after a conversion
     * error.
     */
    private MutableLiveData<List<MapDotGroup>> mMarkersLiveData = new MutableLiveData<>();

    /**
     * The running marker conversion, kept so that a newer getMarkers call can cancel it before its
     * result is posted.
     */
    private Disposable mMarkersDisposable;

    public NearViewModel(Application application) {
        super(application);
    }

    /**
     * 获取某点周围的点集合
     *
     * @param tag
     * @param locations
     * @param table
     */
    public void getAround(String tag, String adcd, WgsLocation locations, double range, String table) {
        // Delegates to the repository, which builds a closed nine-point ring around the location
        // before searching.
        mRepository.getAround(tag, adcd, locations, range, table);
    }

    /**
     * 获取当前点周围的点集合——建议使用getAround(String tag, String adcd,WgsLocation locations, double range,String table)
     *
     * @param tag
     * @param locations
     * @param table
     */
    public void getAround(String tag, String adcd, List<WgsLocation> locations, String table) {
        // This overload sends the coordinates exactly as given, with no ring built around them.
        mRepository.getAround(tag, adcd, locations, table);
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
        mRepository.getPoiDetail(tag, adcd, pmid, table, code);
    }

    /**
     * 获取最近的河道
     *
     * @param tag
     * @param adcd
     * @param locations
     */
    public void getNearRiver(String tag, String adcd, List<WgsLocation> locations) {
        mRepository.getNearRiver(tag, adcd, locations);
    }

    /**
     * 点击poi点查河道
     *
     * @param tag
     * @param point
     */
    public void getNearRiver(String tag, NearPoint point) {
        mRepository.getNearRiver(tag, point);
    }


    public LiveData<List<MapDotGroup>> getMarkersLiveData() {
        return mMarkersLiveData;
    }

    /**
     * 刷新当前地图POI
     *
     * @param source
     * @param scale  当前地图缩放级别
     */
    public void getMarkers(LinkedHashMap<String, ArrayList<NearPoint>> source, double scale) {
        // When scale is above 300000 the call returns early, so the markers already posted stay
        // unchanged; a null source is also ignored.
        if (scale > 300000.0) {
            return;
        }

        if (source != null) {
            // Disposing the previous conversion keeps a slower, older result from being posted
            // after a newer one.
            if (mMarkersDisposable != null) {
                mMarkersDisposable.dispose();
            }
            // The conversion runs on the computation scheduler, so results are delivered with
            // postValue; on error the LiveData is set to null, which observers must accept.
            mMarkersDisposable = Observable.just(source)
                    .map(nearPointLinkedHashMap -> {
                        List<MapDotGroup> dotGroups = new ArrayList<>();
                        Set<Map.Entry<String, ArrayList<NearPoint>>> entries = nearPointLinkedHashMap.entrySet();
                        // Text size is read once per conversion and shared by every point.
                        int textSize = getApplication().getResources().getDimensionPixelSize(R.dimen.dimen_small_text_size);
                        for (Map.Entry<String, ArrayList<NearPoint>> stringEntry : entries) {
                            String table = stringEntry.getKey();
                            // getIcon falls back to 0 here, so a table without an icon is skipped
                            // by the check below, together with the lake and LVDAO layers.
                            int pointIconId = NearUtils.getIcon(getApplication(), table, 0);
                            int fontColor = NearUtils.getFontColor(table);
                            //不显示的点屏蔽掉
                            if (TextUtils.equals(table, NearType.CITY_LAKE.getKey()) ||
                                    TextUtils.equals(table, NearType.COUNTRY_LAKE.getKey()) ||
                                    TextUtils.equals(table, NearType.COUNTY_LAKE.getKey()) ||
                                    TextUtils.equals(table, NearType.LVDAO.getKey()) ||
                                    pointIconId <= 0) {
                                continue;
                            }

                            // One clustered group per kept table, named after the table key, in
                            // the source map's key order.
                            MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
                            group.setCluster(true);
                            group.setLayerName(table);
                            dotGroups.add(group);
                            ArrayList<NearPoint> nearPoints = stringEntry.getValue();
                            for (NearPoint point : nearPoints) {
                                // Writes the table into each source point, so a NearPoint later
                                // taken from a marker carries the type that getNearRiver needs to
                                // query its detail.
                                point.setType(table);
                                point.getName();
                                // toPoint sets the coordinates and a default icon; the table icon
                                // set just below replaces it.
                                MapDotPoint<NearPoint> mapPoint = toPoint(point);
                                mapPoint.setData(point);
                                mapPoint.setIconId(pointIconId);
                                mapPoint.setFontSize(textSize);
                                mapPoint.setFontColor(fontColor);
                                group.addPoints(mapPoint);
                            }
                        }
                        return dotGroups;
                    }).subscribeOn(Schedulers.computation())
                    .subscribeWith(new DisposableObserver<List<MapDotGroup>>() {
                        @Override
                        public void onNext(List<MapDotGroup> mapDotGroups) {
                            mMarkersLiveData.postValue(mapDotGroups);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mMarkersLiveData.postValue(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Copies latitude from lttd and longitude from lgtd; the icon set here is only a default.
     */
    private MapDotPoint<NearPoint> toPoint(NearPoint point) {
        MapDotPoint<NearPoint> dotPoint = new MapDotPoint<>();
        dotPoint.setLatitude(point.getLttd());
        dotPoint.setLongitude(point.getLgtd());
        dotPoint.setIconId(R.drawable.ic_map_location);
        return dotPoint;
    }

    /**
     * 通过业务编码获取最外围点
     *
     * @param tag
     * @param pmid
     */
    public void findVectorMaxLocationByPmid(String tag, String pmid) {
        mRepository.findVectorMaxLocationByPmid(tag, pmid);
    }

    /**
     * 获取主题枚举
     *
     * @param tag
     * @param adcd
     */
    public void getTopic(String tag, String adcd) {
        mRepository.getTopic(tag, adcd);
    }

    /**
     * 获取矢量数据最外围点坐标
     *
     * @param tag
     * @param groupId
     */
    public void findVectorMaxLocationByGroupId(String tag, String groupId) {
        mRepository.findVectorMaxLocationByGroupId(tag, groupId);
    }
}
