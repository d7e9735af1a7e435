/*
 * Hosts a map built by MapBuilder inside this fragment's root view. It passes map operations such
 * as centering, layer choice, markers, view scope and center lookup through to that map, and each
 * one is skipped when the map does not exist yet. The map's scope, touch and center events go to
 * one internal listener, which relays them to every listener added through addOnMapListener. The
 * listener list exists from onCreate until onDetach; after that, adding listeners does nothing.
 * The map is created only after the view exists, so callers should use it once onViewCreated has
 * run.
 */
package com.belrania.lanch.inspect.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapLocation;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图 Fragment
 * 以构建 子fragemnt 方式 进行
 */

public class MapFragment extends Fragment {

    /**
     * Created once in onViewCreated and kept when the view is rebuilt; stays null until the first
     * view creation.
     */
    public MapBuilder mMap;
    private List<OnMapListener> mapListeners;
    /**
     * True only until the first moveCenter or setCenter call, which passes it to setCenterPoint
     * and then turns it off for good.
     */
    private boolean enableAnim = true;
    /**
     * Cached so that later onCreateView calls return the same root, which keeps the attached map
     * view.
     */
    private View mRootView;

    /**
     * The single listener registered with the map; it relays each event to the external listeners
     * in the order they were added.
     */
    private OnMapListener<String> mOnMapListener = new OnMapListener<String>() {
        @Override
        public void onMapScopeChanged() {
            if (!ArrayUtil.isEmpty(mapListeners)) {
                for (OnMapListener listener : mapListeners) {
                    listener.onMapScopeChanged();
                }
            }
        }

        @Override
        public void onMapTouchPoint(WgsLocation mapLocation, List<String> list) {
            if (!ArrayUtil.isEmpty(mapListeners)) {
                for (OnMapListener listener : mapListeners) {
                    listener.onMapTouchPoint(mapLocation, list);
                }
            }
        }

        @Override
        public void onMapCenterChanged() {
            if (!ArrayUtil.isEmpty(mapListeners)) {
                for (OnMapListener listener : mapListeners) {
                    listener.onMapCenterChanged();
                }
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapListeners = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Makes this fragment the primary navigation fragment of its manager as soon as it
        // attaches.
        requireFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.layout_inspect_map, container, false);
        }
        return mRootView;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mMap == null) {
            mMap = MapBuilder.create();
            //挂载到当前根视图
            mMap.attachedToView((FrameLayout) getView());
        }
        // Set on every view creation, including when mMap is reused.
        mMap.setOnMapListener(mOnMapListener);
    }

    @Override
    public void onDetach() {
        if (mapListeners != null) {
            // The list is set to null, so addOnMapListener and removeOnMapListener do nothing
            // after detach.
            mapListeners.clear();
            mapListeners = null;
        }
        // If the view was never created, mMap is null here.
        if (mMap != null) {
            mMap.onDestroy();
        }
        super.onDetach();
    }

    /**
     * 位置移动跟定位 同步进行
     *
     * @param mapLocation
     * @param anim
     */
    public void moveCenter(MapLocation mapLocation, boolean anim) {
        // A longitude or latitude of exactly 0 counts as no fix and is ignored. For example, (0,
        // 30.5) does nothing, while (120.1, 30.5) places the current-location icon there.
        if (mMap == null
                || mapLocation == null
                || mapLocation.getLongitude() == 0
                || mapLocation.getLatitude() == 0) {
            return;
        }
        MapDotPoint mapDotPoint = new MapDotPoint();
        mapDotPoint.setLatitude(mapLocation.getLatitude());
        mapDotPoint.setLongitude(mapLocation.getLongitude());
        mapDotPoint.setIconId(R.drawable.icon_location_curr);
        // With anim true, the point becomes the map center; with anim false, only the my-location
        // point is set and the view is not recentred.
        if (anim) {
            mMap.setCenterPoint(mapDotPoint, enableAnim, true);
        } else {
            mMap.setMyPoint(mapDotPoint);
        }
        // Runs in both branches, so even a non-animated call uses up the one-time flag.
        if (enableAnim)
            enableAnim = false;
    }

    /**
     * 位置移动；
     *
     * @param mapLocation
     */
    public void setCenter(MapLocation mapLocation) {
        // Unlike moveCenter, zero coordinates are accepted here, and no icon is set on the point.
        if (mMap == null || mapLocation == null)
            return;
        MapDotPoint mapDotPoint = new MapDotPoint();
        mapDotPoint.setLatitude(mapLocation.getLatitude());
        mapDotPoint.setLongitude(mapLocation.getLongitude());
        mMap.setCenterPoint(mapDotPoint, enableAnim, true);
        if (enableAnim)
            enableAnim = false;
    }

    /**
     * 设置地图图层
     *
     * @param type
     */
    public void setMapType(String type) {
        if (mMap != null) {
            mMap.setMapLayer(type);
        }
    }

    /**
     * 绘制marker
     */

    public void addMarker(List<MapDotGroup> lists) {
        if (mMap != null) {
            mMap.addMarker(lists);
        }
    }

    /**
     * 获取当前地图可视范围
     *
     * @return
     */
    public MapScope getViewScope() {
        // Returns null until the map exists, so callers must check for it.
        if (mMap != null)
            return mMap.getViewScope();
        else
            return null;
    }

    public WgsLocation getCenterLocation() {
        if (mMap != null)
            return mMap.centerLocation();
        else
            return null;
    }


    public void addOnMapListener(OnMapListener onMapListener) {
        if (mapListeners == null) {
            return;
        }
        // Adding the same listener twice has no effect, so it is notified once per event.
        if (!mapListeners.contains(onMapListener)) {
            mapListeners.add(onMapListener);
        }
    }

    public void removeOnMapListener(OnMapListener onMapListener) {
        if (mapListeners != null) {
            mapListeners.remove(onMapListener);
        }
    }

    public void clear() {
        if (mMap != null) {
            // Null is passed to drawAllLine and addMarker, which empties the lines and markers.
            // The listener list is emptied but kept, so new listeners can still be added.
            mMap.drawAllLine(null, false);
            mMap.addMarker(null);
        }
        if (mapListeners != null) {
            mapListeners.clear();
        }
    }
}
