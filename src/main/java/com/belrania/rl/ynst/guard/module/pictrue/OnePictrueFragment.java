/*
 * Drives the main map screen: it locates the user, draws a search circle around the map centre for
 * the chosen distance scope, and asks an embedded NearbyFragment to load items inside that circle.
 * The scope grid, a location fix and map moves all feed one debounced loadData path; scope changes
 * and fixes reset the zoom, while map moves keep it. Taps on the map either open a detail screen
 * for a single hit or ask NearbyViewModel for features near the tap, and that result is observed
 * and opened here. onActivityCreated sets up the sub-fragment before any load can run and then
 * starts locating.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.mode.CircleOptions;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.belrania.rl.collection.mode.MapTopic;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.pictrue.adapter.NearbyDistanceAdapter;
import com.belrania.rl.ynst.guard.module.pictrue.lifecycel.NearbyViewModel;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyInfo;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyRiverLake;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnePictrueFragment extends LonHLifecycleFragment<NearbyViewModel> {
    private static final String TAG = "OnePictrueFragment";
    private NearbyDistanceAdapter mDistanceAdapter;
    /**
     * Index into the scope list selected at start-up, kept in step with the adapter after each
     * selection.
     */
    private int mSelectedPosition = 2;
    private RecyclerView rvDistance;
    private NearbyFragment mNearbyFragment;
    private LhMapLocationClient mLocationClient;
    /**
     * Used only to debounce loadData, so clearing all its messages cancels just pending loads.
     */
    private Handler mHandler = new Handler();
    private AppBarLayout mAppBarLayout;
    EarthMapLayout evEarth;
    /**
     * Layer name last applied to the map, compared in onResume to pick up layer changes made
     * elsewhere.
     */
    private String mLayerName;
    /**
     * Set when the map is centred on the last known location at start; the next loadData call,
     * from any source, then returns once without loading and clears the flag.
     */
    private boolean isFirst = false;

    public static OnePictrueFragment newInstance() {
        return new OnePictrueFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDistanceAdapter = new NearbyDistanceAdapter(R.layout.list_nearby_distance_item);
        // The adapter is filled here so that initContentLayout can size the grid from its item
        // count.
        mDistanceAdapter.submitList(NearbyFragment.getScope());
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_main_one_pictrue;
    }

    @Override
    protected void initContentLayout(@Nullable Bundle savedInstanceState) {
        mAppBarLayout = findViewById(R.id.appbar_layout);
        rvDistance = findViewById(R.id.rv_distance);
        evEarth = findViewById(R.id.ev_earth);
        evEarth.getMapControlView().setBtnLayerVisible(true);
        evEarth.getMapControlView().setBtnLocationVisible(true);
        evEarth.getMapControlView().setOnBtnLocationClick(view -> startLocation());
        // The span count equals the number of scope options, so the options sit in a single row.
        rvDistance.setLayoutManager(new GridLayoutManager(requireContext(), mDistanceAdapter.getItemCount()));
        rvDistance.setAdapter(mDistanceAdapter);
        rvDistance.addOnItemTouchListener(new ItemClickListener(requireContext()) {
            @Override
            public void onItemClick(int position) {
                onSelected(position, true);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured here so that the first comparison in onResume sees the map's current layer.
        mLayerName = evEarth.getLayer();
        // The result of this request arrives through the tag_topic observer.
        viewModel.getTopic();
        evEarth.map().setShowRoadLayer(false);
        // The sub-fragment must exist before any load runs, since the delayed load calls
        // mNearbyFragment.
        showNearbyUI();
        // Applies the initial scope; a load follows only if the adapter's selected value changes
        // from its initial one.
        onSelected(mSelectedPosition, false);
        evEarth.setListener(new OnMapListener<Object>() {
            @Override
            public void onMapScopeChanged() {
                // Every pan or zoom schedules a load that keeps the current zoom.
                loadData(false);
            }

            @Override
            public void onMapCenterChanged() {}

            @Override
            public void onMapTouchPoint(WgsLocation location, List<Object> list) {
                // An empty hit list asks the view model for features in a rect around the touch;
                // exactly one hit opens its detail directly; two or more hits are ignored.
                if (list == null || list.isEmpty()) {
                    viewModel.findNearby(evEarth.map().getRectF(location, 10));
                } else if (list.size() == 1) {
                    Object obj = list.get(0);
                    if (obj instanceof Map) {
                        Map<String, String> attribute = (Map<String, String>) obj;
                        // Map hits carry their category under DATA_TYPE, while river and lake
                        // objects report it through getType.
                        String type = attribute.get("DATA_TYPE");
                        NearbyInfo.startInfoUI(requireContext(), type, attribute);
                    } else if (obj instanceof NearbyRiverLake) {
                        NearbyRiverLake info = (NearbyRiverLake) obj;
                        NearbyInfo.startRiverLakeUI(requireContext(), info.getType(), info);
                    }
                }
            }
        });
        // startLocation creates mLocationClient, so it must run before getLastLocation below.
        startLocation();
        if (mLocationClient.getLastLocation() != null) {
            isFirst = true;
            evEarth.map().setCenterPoint(mLocationClient.getLastLocation(), false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the global layer when either the map's layer or the global setting differs
        // from the last applied name; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(mLayerName, evEarth.getLayer()) ||
                !TextUtils.equals(mLayerName, MapParams.mapLayer())) {
            mLayerName = MapParams.mapLayer();
            evEarth.setLayer(MapParams.mapLayer());
        }
    }

    @Override
    protected void requestBusiness() {

    }

    private void setMyLocation(LhMapLocation location) {
        if (location != null) {
            // A fix is skipped when either coordinate is exactly zero, so no marker is placed for
            // it.
            if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                MapDotPoint point = new MapDotPoint();
                point.setLatitude(location.getLatitude());
                point.setLongitude(location.getLongitude());
                point.setIconId(R.drawable.icon_location_curr);
                evEarth.map().setMyPoint(point);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending delayed load so that it cannot touch the map or the sub-fragment
        // after detach.
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void observerSuccessData() {
        // Opens the first item of the first non-empty list, in the fixed order provinceriver,
        // provincelake, hk, hlszmb, hd, hkszmb; other keys are ignored, and nothing opens when all
        // of these lists are empty.
        registerSuccess("tag_nearby_success", LinkedHashMap.class)
                .observe(getViewLifecycleOwner(), result -> {
                    ArrayList<NearbyRiverLake> provinceriver = (ArrayList<NearbyRiverLake>) result.get("provinceriver");
                    if (!ArrayUtil.isEmpty(provinceriver)) {
                        NearbyInfo.startRiverLakeUI(requireContext(), "provinceriver", provinceriver.get(0));
                        return;
                    }

                    ArrayList<NearbyRiverLake> provincelake = (ArrayList<NearbyRiverLake>) result.get("provincelake");
                    if (!ArrayUtil.isEmpty(provincelake)) {
                        NearbyInfo.startRiverLakeUI(requireContext(), "provincelake", provincelake.get(0));
                        return;
                    }

                    ArrayList<Map<String, String>> hk = (ArrayList<Map<String, String>>) result.get("hk");
                    if (!ArrayUtil.isEmpty(hk)) {
                        NearbyInfo.startInfoUI(requireContext(), "hk", hk.get(0));
                        return;
                    }

                    ArrayList<Map<String, String>> hlszmb = (ArrayList<Map<String, String>>) result.get("hlszmb");
                    if (!ArrayUtil.isEmpty(hlszmb)) {
                        NearbyInfo.startInfoUI(requireContext(), "hlszmb", hlszmb.get(0));
                        return;
                    }

                    ArrayList<Map<String, String>> hd = (ArrayList<Map<String, String>>) result.get("hd");
                    if (!ArrayUtil.isEmpty(hd)) {
                        NearbyInfo.startInfoUI(requireContext(), "hd", hd.get(0));
                        return;
                    }

                    ArrayList<Map<String, String>> hkszmb = (ArrayList<Map<String, String>>) result.get("hkszmb");
                    if (!ArrayUtil.isEmpty(hkszmb)) {
                        NearbyInfo.startInfoUI(requireContext(), "hkszmb", hkszmb.get(0));
                        return;
                    }
                });

        registerSuccess("tag_topic", Map.class)
                .observe(getViewLifecycleOwner(), map -> {
                    // The observed map is not read; the topic id comes from MapTopic and is
                    // applied only when it is non-empty.
                    String topic = MapTopic.getTopicId("topic");
                    if (!TextUtils.isEmpty(topic)) {
                        evEarth.setTopicId(topic);
                    }
                });
    }

    @Override
    protected void observerErrorData() {

    }

    void onSelected(int position, boolean refresh) {
        // Compares the adapter's selected value before and after, so tapping the current scope
        // again causes no reload.
        int old = mDistanceAdapter.getSelected();
        mDistanceAdapter.setSelected(position);
        mSelectedPosition = mDistanceAdapter.getSelectPosition();
        if (old != mDistanceAdapter.getSelected()) {
            loadData(true);
        }

    }

    private void loadData(boolean resetZoom) {
        // Consumes the flag set in onActivityCreated: one call is dropped, and later calls load
        // normally.
        if (isFirst) {
            isFirst = false;
            return;
        }
        // Debounce: each call cancels the pending load and posts a new one 500 ms later, so a
        // burst of map moves yields a single load.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            int selected = mDistanceAdapter.getSelected();
            // The radius is the selected value times the square root of 1.3; for example, 1000
            // gives sqrt(1300000), about 1140.
            double radius = Math.sqrt(selected * selected * 1.3D);
            // The circle is centred on the current map centre, and resetZoom is passed to setZoom,
            // with a zoom offset of 8000 for selected values above 1000 and 0 otherwise.
            evEarth.map().addCircle(new CircleOptions()
                    .setCenter(evEarth.map().centerLocation())
                    .setRadius(radius)
                    .setStrokeColor(Color.parseColor("#33B9E7FF"))
                    .setStrokeWidth(4)
                    .setFillColor(Color.parseColor("#0D00B4FF"))
                    .setZoom(resetZoom)
                    .setZoomOffset(selected > 1000 ? 8000f : 0f)
            );
            // The sub-fragment gets the same selected value and map centre that the circle used.
            mNearbyFragment.onLoadData(selected, evEarth.map().centerLocation());
        }, 500);
    }

    private void initLocation() {
        // Built once, so the listener is registered once and later calls reuse the same client.
        if (mLocationClient == null) {
            LhMapLocationClientOption option = new LhMapLocationClientOption();
            // One-shot mode: each startLocation call requests a single fix.
            option.setOnceLocation(true);
            mLocationClient = new LhMapLocationClient(requireContext());
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(location -> {
                // Only error code 0 counts as success; a success places the marker and loads with
                // the zoom reset, and anything else shows a toast.
                if (location != null && location.getErrorCode() == 0) {
                    location.setBearing(0f);
                    setMyLocation(location);
                    loadData(true);
                } else {
                    ToastHelper.showToast(requireContext(), "定位失败");
                }
            });
        }
    }

    private void startLocation() {
        initLocation();
        mLocationClient.startLocation();
    }

    private void showNearbyUI() {
        if (mNearbyFragment == null) {
            mNearbyFragment = NearbyFragment.newInstance(getChildFragmentManager());
        }
        // Shown only when not already visible, so repeated calls show it once.
        if (!mNearbyFragment.isShow()) {
            mNearbyFragment.show(getChildFragmentManager());
        }
    }

}
