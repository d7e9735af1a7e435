/*
 * Nearby view for one river or lake, passed in as a parcelable argument. After the activity is
 * created, it asks for the water body's outline by its id, fits the map to that outline and runs
 * the around query inside it. Results go to the base TAG_AROUND observers. An empty outline or a
 * failed lookup ends loading and shows a fixed empty text, and taps on empty map space do nothing.
 */
package com.belrania.model.near.ui;

import android.os.Bundle;

import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.model.near.R;
import com.belrania.model.near.lifecycle.NearViewModel;
import com.belrania.model.near.util.NearType;

import java.util.ArrayList;
import java.util.List;

/**
 * 水体水质-周边
 */
public class NearHHSSFragment extends BaseNearFragment<NearViewModel> {

    /**
     * Argument key read in onCreate; instances must come from newInstance so that getArguments is
     * non-null.
     */
    final static String KEY_RIVER = "river";
    private static final String TAT_VECTOR_MAX_LOCATION = "TAT_VECTOR_MAX_LOCATION";

    private RiverLake mRiver;

    public static NearHHSSFragment newInstance(RiverLake data) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_RIVER, data);
        NearHHSSFragment fragment = new NearHHSSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRiver = getArguments().getParcelable(KEY_RIVER);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_river_near;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startLoading();
        viewModel.findVectorMaxLocationByGroupId(TAT_VECTOR_MAX_LOCATION, mRiver.getId());
    }

    /**
     * 水体水质周边查询
     */
    @Override
    String getTypes() {
        StringBuilder builder = new StringBuilder();
        for (NearType type : NearType.values()) {
            // Same comma joining as the base class, but county lakes are also excluded and there
            // is no login check, so river types stay in for guests.
            if (type == NearType.CITY_LAKE || type == NearType.COUNTY_LAKE || type == NearType.COUNTRY_LAKE) {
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
    void showEmpty() {
        if (mPoisFragment != null) {
            mPoisFragment.showEmpty("周边范围没有数据！");
        }
    }

    @Override
    protected void observerSuccessData() {
        super.observerSuccessData();
        registerSuccess(TAT_VECTOR_MAX_LOCATION, List.class).observe(getViewLifecycleOwner(), locations -> {
            if (!ArrayUtil.isEmpty(locations)) {
                List<WgsLocation> tmpList = new ArrayList<>();
                for (Object item : locations) {
                    // 每项为 [经度, 纬度]
                    List<Double> location = (List<Double>) item;
                    // Each item holds two Doubles, with index 1 going to latitude and index 0 to
                    // longitude; for example, [114.3, 30.6] becomes latitude 30.6, longitude
                    // 114.3.
                    tmpList.add(new WgsLocation(location.get(1), location.get(0)));
                }
                // Repeating the first point closes the ring, as getNearRiver does in the base
                // class; the emptiness check above guarantees that a first point exists.
                tmpList.add(tmpList.get(0));
                // The map is fitted to the outline before the same ring is sent as the query area.
                mapView.map().setEyeDistance(tmpList, 1000.0);
                viewModel.getAround(TAG_AROUND, "420100000000000", tmpList, getTypes());
            } else {
                loadedSuccess();
                showEmpty();
            }
        });
    }

    @Override
    protected void observerErrorData() {
        super.observerErrorData();
        registerError(TAT_VECTOR_MAX_LOCATION, String.class).observe(getViewLifecycleOwner(), errMsg -> {
            loadedSuccess();
            showEmpty();
        });
    }

    @Override
    public void onMapTouchPoint(WgsLocation mapPoint, List<Object> pointList) {
        // Unlike the base class, a tap on empty space does not start a box search for rivers;
        // single hits still go through the base handler.
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        super.onMapTouchPoint(mapPoint, pointList);
    }
}
