/*
 * Starts nearby and topic requests through the repository and turns a parsed nearby result into
 * clustered map marker groups, one group for each category that has a known icon. The conversion
 * runs on a computation thread. Its output, or null on error, is posted to a LiveData that the
 * screen observes. Marker coordinates come from attribute maps: either the raw map Gson produced,
 * or a river-lake object's group or vector attributes. A new conversion cancels the one still
 * running, and clearing the view model cancels the last one.
 */
package com.belrania.rl.ynst.guard.module.pictrue.lifecycel;

import android.app.Application;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.internal.LinkedTreeMap;
import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyInfo;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyRiverLake;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NearbyViewModel extends LonHViewMode<NearbyRepository> {

    /**
     * This is created only in getPointLiveData, so that getter must be called before
     * getMapDotGroup posts a result.
     */
    private MutableLiveData<List<MapDotGroup>> mPointLiveData;

    private Disposable mDisposable;

    public NearbyViewModel(@NonNull Application application) {
        super(application);
    }

    public void findNearby(String tag, double x, double y, double radius){
        mRepository.findNearby(tag, x, y, radius);
    }

    /**
     * Null bounds sends no request. The corners go around the rectangle (left-top, right-top,
     * right-bottom, left-bottom), and the first corner is added again at the end to close the ring.
     */
    public void findNearby(RectF bounds){
        if (bounds != null){
            List<WgsLocation> location = new ArrayList<>();
            WgsLocation left_top = new WgsLocation(bounds.top, bounds.left);
            location.add(left_top);
            WgsLocation right_top = new WgsLocation(bounds.top, bounds.right);
            location.add(right_top);
            WgsLocation right_bottom = new WgsLocation(bounds.bottom, bounds.right);
            location.add(right_bottom);
            WgsLocation left_bottom = new WgsLocation(bounds.bottom, bounds.left);
            location.add(left_bottom);
            location.add(left_top);
            this.mRepository.findNearby(location);
        }
    }

    public void getTopic(){
        mRepository.getTopic();
    }

    public LiveData<List<MapDotGroup>> getPointLiveData() {
        if (this.mPointLiveData == null) {
            this.mPointLiveData = new MutableLiveData<>();
        }
        return mPointLiveData;
    }

    /**
     * Beyond 300000, or with null data, nothing is computed or posted, so the markers posted last
     * stay as they were.
     */
    public void getMapDotGroup(LinkedHashMap<String, ArrayList<Object>> data, double distance){
        if (distance > 300000) return;
        if (data == null) return;
        // Disposing the running conversion keeps an older, slower one from posting after the newer
        // one.
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
        }
        this.mDisposable = Observable.just(data).map(stringArrayListLinkedHashMap -> {
            List<MapDotGroup> groups = new ArrayList<>();
            stringArrayListLinkedHashMap.values();
            Set<Map.Entry<String, ArrayList<Object>>> entries = stringArrayListLinkedHashMap.entrySet();
            // Read once per conversion, so every point in every group shares one label size.
            int fontSize = getApplication().getResources().getDimensionPixelSize(R.dimen.dimen_small_text_size);
            for (Map.Entry<String, ArrayList<Object>> entry : entries) {
                String name = entry.getKey();
                int icon = NearbyInfo.getIcon(getApplication(), name, 0);
                int color = NearbyInfo.getFontColor(name);
                // A category without a positive icon id gets no group at all.
                if (icon <= 0) continue;
                MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
                group.setCluster(true);
                group.setLayerName(name);
                groups.add(group);
                for (Object object : entry.getValue()) {
                    String text = null;
                    MapDotPoint point = null;
                    if (object instanceof LinkedTreeMap) {
                        LinkedTreeMap<String, String> map = (LinkedTreeMap) object;
                        // Tags the map with its category key. This changes the data map that was
                        // passed in, so the tag is also seen by anything else holding that map.
                        map.put("DATA_TYPE", entry.getKey());
                        point = toPoint(map);
                        point.setData(map);
                        text = map.get("name");
                        point.setTitle(text);
                    } else if (object instanceof NearbyRiverLake) {
                        NearbyRiverLake riverLake = (NearbyRiverLake) object;
                        // Names come from the group attributes unless those are missing or empty,
                        // in which case the vector attributes are used; toPoint applies the same
                        // rule for coordinates.
                        Map<String, String> map = riverLake.getGroup() == null || riverLake.getGroup().isEmpty() ? riverLake.getVector() : riverLake.getGroup();
                        riverLake.setType(entry.getKey());
                        point = toPoint(riverLake);
                        point.setData(riverLake);
                        text = map.get("name");
                    }
                    if (point != null){
                        if (!TextUtils.isEmpty(text)){
                            // Long names are cut to their first ten characters followed by "...",
                            // so a 13-character name shows characters 1 to 10 and then the dots.
                            if (text.length() > 10){
                                text = text.substring(0, 10) + "...";
                            }
                        }
                        point.setTitle(text);
                        // The category icon replaces the default icon that toPoint set.
                        point.setIconId(icon);
                        point.setFontSize(fontSize);
                        point.setFontColor(color);

                        group.addPoints(point);
                    }
                }
            }
            return groups;
        }).subscribeOn(Schedulers.computation())
                .subscribeWith(new DisposableObserver<List<MapDotGroup>>() {
                    @Override
                    public void onNext(List<MapDotGroup> mapDotGroups) {
                        mPointLiveData.postValue(mapDotGroups);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed conversion posts null, so observers must handle a null list.
                        mPointLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the fallback when the primary value is empty, then parses; an empty or unparsable value
     * gives 0. For example, an empty lgtd with wfrscslgtd "102.7" gives 102.7.
     */
    private double parseDouble(String lo, String fallback) {
        if (TextUtils.isEmpty(lo)) {
            lo = fallback;
        }
        if (TextUtils.isEmpty(lo)) return 0;
        try {
            return Double.parseDouble(lo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Picks the group attributes when they are present and non-empty, otherwise the vector
     * attributes.
     */
    private MapDotPoint toPoint(NearbyRiverLake riverLake) {
        Map<String, String> map = riverLake.getGroup() == null || riverLake.getGroup().isEmpty() ? riverLake.getVector() : riverLake.getGroup();
        return toPoint(map);
    }

    /**
     * Longitude comes from lgtd or else wfrscslgtd, and latitude from lttd or else wfrscslttd; if
     * both keys of a pair are empty, that coordinate stays at 0.
     */
    private MapDotPoint toPoint(Map<String, String> attributes) {
        double lo = parseDouble(attributes.get("lgtd"), attributes.get("wfrscslgtd"));
        double la = parseDouble(attributes.get("lttd"), attributes.get("wfrscslttd"));
        MapDotPoint point = new MapDotPoint();
        point.setLatitude(la);
        point.setLongitude(lo);
        point.setIconId(R.drawable.ic_map_location);
        return point;
    }

    private int getLevel(double distance) {
        return 0;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any conversion still running so it cannot post after the view model is cleared.
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
        }
    }


}
