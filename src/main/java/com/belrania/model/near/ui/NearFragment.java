/*
 * Default nearby screen: it takes one location fix, draws a circle of the chosen radius around the
 * map center and asks for points of the enabled types inside it. A row of scope buttons picks the
 * distance. Each scope change, location fix and map move goes through loadData, which waits 500 ms
 * on the shared Handler so that only the last request in a burst runs. The location client lives
 * as long as the view, and pending Handler work is dropped on detach.
 */
package com.belrania.model.near.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.mode.CircleOptions;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.model.near.R;
import com.belrania.model.near.adapter.NearScopeAdapter;
import com.belrania.model.near.lifecycle.NearViewModel;
import com.belrania.model.near.util.ItemClickListener;
import com.belrania.model.near.util.NearUtils;

import java.util.Map;

public class NearFragment extends BaseNearFragment<NearViewModel> {

    private NearScopeAdapter mScopeAdapter;
    private RecyclerView rvScopeList;
    private Handler mHandler;
    /**
     * Index of the selected scope; onActivityCreated re-applies it when the view is rebuilt.
     */
    private int mScopePosition = 0;
    private LhMapLocationClient mLocationClient;
    /**
     * Distance read from the scope adapter when a load runs; showEmpty puts it into the empty
     * text.
     */
    private int mDistance = 0;
    /**
     * Set when a cached location centers the map during setup; the next loadData call is then
     * skipped once and the flag is cleared.
     */
    private boolean isFirstLocation = false;
    private final String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    public static NearFragment newInstance() {
        Bundle args = new Bundle();
        NearFragment fragment = new NearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread in onCreate; it is the debounce queue that loadData posts to.
        mHandler = new Handler();
        mScopeAdapter = new NearScopeAdapter();
        mScopeAdapter.submitList(NearUtils.getScopeList());
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_near;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvScopeList = view.findViewById(R.id.rv_scope_list);
        // The span count equals the number of scopes, so all options share one row;
        // GridLayoutManager rejects a span count below one, so the scope list must not be empty.
        rvScopeList.setLayoutManager(new GridLayoutManager(requireContext(), mScopeAdapter.getItemCount()));
        rvScopeList.setAdapter(mScopeAdapter);
        rvScopeList.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                onScopeChanged(position, true);
            }
        });
        mapView.getMapControlView().setBtnLocationVisible(true);
        // The locate button repeats the permission check and requests a fresh one-shot fix.
        mapView.getMapControlView().setOnBtnLocationClick(v -> startLocation());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the saved scope; a load follows only if this changes the adapter's selected
        // value.
        startLocation();
        onScopeChanged(mScopePosition, false);
    }

    @Override
    public void onDestroyView() {
        // The client is torn down with the view and nulled so that initLocation builds a fresh one
        // for the next view.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops any pending delayed load so it cannot touch the map after detach.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Map center that last triggered a load from onMapScopeChanged.
     */
    private WgsLocation mLastLocation;

    private void initLocation() {
        if (mLocationClient == null) {
            LhMapLocationClientOption clientOption = new LhMapLocationClientOption();
            clientOption.setOnceLocation(true);
            mLocationClient = new LhMapLocationClient(requireContext());
            mLocationClient.setLocationOption(clientOption);
            mLocationClient.setLocationListener(location -> {
                // An error code of 0 marks success. The bearing is zeroed before the map is
                // centered, then data loads and the client stops. Any other outcome shows the
                // failure in a toast and in the list.
                if (location != null && location.getErrorCode() == 0) {
                    location.setBearing(0f);
                    mapView.map().setCenterPoint(location, false, true);
                    loadData(true);
                    mLocationClient.stopLocation();
                } else {
                    ToastHelper.showToast(requireContext(), "定位失败");
                    if (mPoisFragment != null) {
                        loadedSuccess();
                        mPoisFragment.showEmpty("定位失败");
                    }
                }
            });

            // A cached fix centers the map at once and sets isFirstLocation, so whichever loadData
            // call comes next is skipped.
            if (mLocationClient.getLastLocation() != null) {
                isFirstLocation = true;
                mapView.map().setCenterPoint(mLocationClient.getLastLocation(), true, true);
            }
        }
    }

    private void startLocation() {
        EasyPermission.with(getActivity()).addPermissions(permissions).request(new PermissionRequestListener() {
            @Override
            public void onGrant(Map<String, GrantResult> grantMap) {
                // initLocation must run before startLocation because it creates mLocationClient
                // the first time through.
                startLoading();
                clearData();
                initLocation();
                mLocationClient.startLocation();
            }

            @Override
            public void onCancel(String noGrantedPermission) {

            }
        });
    }

    private void onScopeChanged(int position, boolean zoomed) {
        // The selected value is compared before and after, so a tap that leaves it unchanged
        // triggers no reload.
        int selected = mScopeAdapter.getSelected();
        mScopeAdapter.setSelected(position);
        mScopePosition = mScopeAdapter.getSelectPosition();
        if (selected != mScopeAdapter.getSelected()) {
            loadData(true);
        }
    }

    private void loadData(boolean zoomed) {
        if (isFirstLocation) {
            isFirstLocation = false;
            return;
        }

        // Cancelling and then posting again gives a 500 ms debounce: three quick calls produce a
        // single load, which uses the map center at the moment the delay ends.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            WgsLocation location = mapView.map().centerLocation();
            Log.i("NearFragment", "" + location);
            mDistance = mScopeAdapter.getSelected();
            //按所选范围推算圆的半径
            double radius = Math.sqrt(mDistance * mDistance * 1.5);
            // Example: a scope of 1000 gives sqrt(1000 × 1000 × 1.5) ≈ 1224.7 as the radius.
            // Scopes above 1000 pass a zoom offset of 8000, and smaller ones pass 0.
            CircleOptions options = new CircleOptions()
                    .setCenter(location)
                    .setRadius(radius)
                    .setStrokeColor(Color.parseColor("#33B9E7FF"))
                    .setStrokeWidth(4f)
                    .setFillColor(Color.parseColor("#0D00B4FF"))
                    .setZoom(zoomed)
                    .setZoomOffset(mDistance > 1000 ? 8000d : 0d);
            mapView.map().addCircle(options);
            // Old markers and rows are cleared before the query; its reply is handled under
            // TAG_AROUND in the base class.
            startLoading();
            clearData();
            viewModel.getAround(TAG_AROUND, "420100000000000", location, mDistance, getTypes());

        }, 500);
    }

    @Override
    void showEmpty() {
        if (mPoisFragment != null) {
            // The scope label from NearScopeAdapter.getDistance is placed between the fixed prefix
            // and suffix.
            mPoisFragment.showEmpty(TextUtils.concat("周边范围：", NearScopeAdapter.getDistance(mDistance), "内没有数据！"));
        }
    }

    @Override
    public void onMapScopeChanged() {
        super.onMapScopeChanged();
        WgsLocation location = mapView.map().centerLocation();
        // Both coordinates are compared exactly, so a callback with the same center as the last
        // load is ignored; any other center starts a debounced load without zoom.
        if (mLastLocation != null && location.getLongitude() == mLastLocation.getLongitude() && location.getLatitude() == mLastLocation.getLatitude()) {
            return;
        }
        mLastLocation = location;
        loadData(false);
    }
}
