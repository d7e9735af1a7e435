/*
 * Drives a map screen of nearby points: it binds the map view and a child list fragment, requests
 * a map topic once the activity exists, and sends the results of the view model's around query to
 * both the list and the map markers. Subclasses start the around query under TAG_AROUND and supply
 * the type filter and the empty text. This class owns the observers for that tag, for the river or
 * point lookups that map taps start, and for the topic. Every observer is bound to the view
 * lifecycle owner, so it follows the current view rather than the fragment.
 */
package com.belrania.model.near.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.rl.share.Share;
import com.belrania.model.near.R;
import com.belrania.model.near.lifecycle.NearViewModel;
import com.belrania.model.near.model.NearPoint;
import com.belrania.model.near.util.NearType;
import com.belrania.model.near.util.NearUtils;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.belrania.rl.collection.mode.MapTopic;
import com.belrania.rl.info.river.activity.PictureRiverInfoActivity;
import com.belrania.rl.info.river.mode.PictureRiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseNearFragment<T extends NearViewModel> extends LonHLifecycleFragment<T> implements OnMapListener<Object> {

    EarthMapLayout mapView;
    NearPoiTypeFragment mPoisFragment;
    /**
     * Layer name last applied to the map view; onResume compares it with the view and with
     * MapParams to detect a layer switch made elsewhere.
     */
    private String mLayerName;

    //获取附近的点
    final static String TAG_AROUND = "TAG_AROUND";
    /**
     * Tag for lookups started by a map tap; the result is either a PictureRiver or a NearPoint,
     * and its type decides which screen opens.
     */
    private final static String TAG_GET_NEAR_RIVER = "TAG_GET_NEAR_RIVER";
    private final static String TAG_TOPIC = "TAG_TOPIC";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both lookups must happen before anything touches mapView or mPoisFragment; the child
        // fragment may be absent from the layout, which is why later code checks it for null.
        mapView = view.findViewById(R.id.map_view);
        mPoisFragment = (NearPoiTypeFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pois);
        mapView.getMapControlView().setBtnLayerVisible(true);
        // Registering this fragment is what routes taps to onMapTouchPoint and map moves to
        // onMapScopeChanged.
        mapView.setListener(this);
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapView.map().setShowRoadLayer(false);
        // Remembered so onResume can tell whether the layer changed while the screen was in the
        // background.
        mLayerName = mapView.getLayer();

        // The topic request is keyed by the account's area code; its reply is handled under
        // TAG_TOPIC in observerSuccessData.
        viewModel.getTopic(TAG_TOPIC, Share.getAccountManager().getAdCode());
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: if a different base layer was picked on another screen, MapParams.mapLayer() no
        // longer equals mLayerName, so the view switches to the global layer and the new name is
        // stored; if neither differs, the layer is left alone.
        if (!TextUtils.equals(mLayerName, mapView.getLayer()) || !TextUtils.equals(mLayerName, MapParams.mapLayer())) {
            mLayerName = MapParams.mapLayer();
            mapView.setLayer(MapParams.mapLayer());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 清除地图标记和列表数据
     */
    void clearData() {
        // Passing null to addMarker and setData empties the markers and the list; each call is
        // guarded because the map or the child list may be absent.
        if (mapView.map() != null) {
            mapView.map().addMarker(null);
        }
        if (mPoisFragment != null) {
            mPoisFragment.setData(null);
            mPoisFragment.hideEmpty();
        }
    }

    /**
     * 待重写
     */
    String getTypes() {
        // Joins NearType keys with commas, adding a separator only once something is already
        // written, so there is never a leading or trailing comma. City and country lakes are
        // always skipped, and river types are dropped for guests; if every type is skipped the
        // result is an empty string.
        StringBuilder builder = new StringBuilder();
        boolean isLogin = Share.getAccountManager().isLogin();
        for (NearType type : NearType.values()) {
            if (type == NearType.CITY_LAKE || type == NearType.COUNTRY_LAKE) {
                continue;
            }
            if (!isLogin && NearUtils.isRiver(type.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(type.getKey());
        }
        return builder.toString();
    }

    @Override
    protected void observerSuccessData() {
        // Around results arrive as a LinkedHashMap; the list gets them first and then the empty
        // hint, and marker building also receives the current eye distance.
        registerSuccess(TAG_AROUND, LinkedHashMap.class).observe(getViewLifecycleOwner(), dataMap -> {
            loadedSuccess();
            if (mPoisFragment != null) {
                mPoisFragment.setData(dataMap);
                showEmpty();
            }
            viewModel.getMarkers(dataMap, mapView.map().getEyeDistance());
        });

        // Any other result type is ignored, so nothing opens.
        registerSuccess(TAG_GET_NEAR_RIVER, Object.class).observe(getViewLifecycleOwner(), data -> {
            if (data instanceof PictureRiver) {
                PictureRiverInfoActivity.start(requireContext(), (PictureRiver) data);
            } else if (data instanceof NearPoint) {
                PoiDetailActivity.start(requireContext(), (NearPoint) data);
            }
        });

        viewModel.getMarkersLiveData().observe(getViewLifecycleOwner(), markers -> mapView.map().addMarker(markers));

        // The reply payload is not read; the topic id comes from MapTopic and is applied only when
        // it is non-empty.
        registerSuccess(TAG_TOPIC, Map.class).observe(getViewLifecycleOwner(), stringStringMap -> {
            String topicId = MapTopic.getTopicId("topic");
            if (!TextUtils.isEmpty(topicId)) {
                mapView.setTopicId(topicId);
            }
        });
    }

    /**
     * 显示空数据展示
     */
    void showEmpty() {
    }

    /**
     * 错误信息
     */
    @Override
    protected void observerErrorData() {
        // On failure the loading state ends, the list is cleared and the returned message is shown
        // in its place.
        registerError(TAG_AROUND, String.class).observe(getViewLifecycleOwner(), errorMsg -> {
            loadedSuccess();
            if (mPoisFragment != null) {
                mPoisFragment.setData(null);
                mPoisFragment.showEmpty(errorMsg);
            }
        });
    }

    @Override
    public void onMapCenterChanged() {
    }

    @Override
    public void onMapScopeChanged() {
    }

    private void getNearRiver(WgsLocation location) {
        // Builds a closed ring around the tapped point: the four corners of the getRectF box,
        // clockwise from top-left, then the first corner again so the ring ends where it started.
        // The top and bottom edges go into the latitude slot, and left and right into the
        // longitude slot.
        RectF rc = mapView.map().getRectF(location, 10);
        List<WgsLocation> locationList = new ArrayList<>();
        WgsLocation firstCorner = new WgsLocation(rc.top, rc.left);
        locationList.add(firstCorner);
        locationList.add(new WgsLocation(rc.top, rc.right));
        locationList.add(new WgsLocation(rc.bottom, rc.right));
        locationList.add(new WgsLocation(rc.bottom, rc.left));
        locationList.add(firstCorner);
        viewModel.getNearRiver(TAG_GET_NEAR_RIVER, Share.getAccountManager().getAdCode(), locationList);
    }

    @Override
    public void onMapTouchPoint(WgsLocation mapPoint, List<Object> pointList) {
        // A tap on empty space searches for rivers inside a box around the point. A single
        // NearPoint hit either goes through the river lookup or opens its detail screen. Several
        // hits, or a non-NearPoint object, do nothing.
        if (pointList == null || pointList.isEmpty()) {
            getNearRiver(mapPoint);
            return;
        }
        if (pointList.size() == 1) {
            Object data = pointList.get(0);
            if (data instanceof NearPoint) {
                NearPoint nearPoint = (NearPoint) data;
                if (NearUtils.isRiver(nearPoint.getType())) {
                    viewModel.getNearRiver(TAG_GET_NEAR_RIVER, nearPoint);
                } else {
                    PoiDetailActivity.start(requireContext(), nearPoint);
                }
            }
        }
    }
}
