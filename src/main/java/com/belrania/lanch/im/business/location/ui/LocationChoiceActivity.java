/*
 * Lets the user pick a place to send in chat. A one-shot location fix, the last known fix, or a
 * place handed back by the search fragment becomes the map centre. The view model is then asked
 * page by page for places near that centre, and the selected row is packed into a
 * CustomLocationAttachment returned as the activity result. The centre is held in WGS-84 and
 * converted to GCJ-02 only for each query. setCenter and queryNearby share mPageNum and mQueryGen,
 * so a new centre restarts paging and drops late replies for the old one.
 */
package com.belrania.lanch.im.business.location.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.PoiItem;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.attachment.CustomLocationAttachment;
import com.belrania.lanch.im.business.location.adapter.LocationAdapter;
import com.belrania.lanch.im.util.ToastUtils;

/**
 * 选择位置: the map centred on the user's position with the places around it; a place can also
 * be searched by name. "发送" returns the chosen place as a CustomLocationAttachment.
 */
public class LocationChoiceActivity extends ImBaseActivity {

    /**
     * Key shared by send, which writes the result, and obtainResult, which reads it.
     */
    private static final String EXTRA_DATA = "data";

    private MapBuilder mMapBuilder;
    private LhMapLocationClient mLocationClient;
    private LocationViewModel mViewModel;
    private LocationAdapter mAdapter;
    private WrapperRecyclerView recyclerView;
    /**
     * 1-based page of nearby results; setCenter resets it to 1 and the load-more listener
     * increments it before each further query.
     */
    private int mPageNum = 1;
    /**
     * Generation of the current centre; each query captures it, and its reply is ignored once
     * setCenter has bumped it.
     */
    private int mQueryGen;
    /**
     * Current centre in WGS-84; queryNearby converts it to GCJ-02 for every page it requests.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Returns null when the Intent is null; setResult with data happens only in send.
     */
    public static CustomLocationAttachment obtainResult(Intent data) {
        return data == null ? null : (CustomLocationAttachment) data.getSerializableExtra(EXTRA_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_location_choice);
        setTitle(R.string.im_location_choice_title);
        mViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive only through queryNearby.
        mAdapter = new LocationAdapter(this, null);
        recyclerView.setAdapter(mAdapter);
        // A tap only moves the check mark; sending is done by the separate send button.
        recyclerView.setOnItemClickListener((adapter, position, viewType) -> mAdapter.setSelected(position));
        recyclerView.setOnLoadingMoreListener(() -> {
            mPageNum++;
            queryNearby();
        });

        findViewById(R.id.btn_search).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(R.id.search_container, LocationSearchFragment.newInstance(null))
                .addToBackStack(null)
                .commitAllowingStateLoss());
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        // Runs another one-shot fix; the listener re-centres the map and restarts the list.
        findViewById(R.id.btn_location).setOnClickListener(v -> mLocationClient.startLocation());

        mMapBuilder = MapBuilder.create();
        mMapBuilder.attachedToView((FrameLayout) findViewById(R.id.map_container));

        LhMapLocationClientOption option = new LhMapLocationClientOption();
        // Once-location mode: each startLocation call yields a single fix, so the button must call
        // it again for each refresh.
        option.setOnceLocation(true);
        mLocationClient = new LhMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(location -> {
            if (location != null) {
                onMyLocation(location);
            }
        });
        // The cached fix fills the map and list at once; the fresh fix from startLocation later
        // calls setCenter again, and that discards this round's pending pages.
        LhMapLocation last = mLocationClient.getLastLocation();
        if (last != null) {
            onMyLocation(last);
        }
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Marks the user's own position with its own icon, separate from the centre marker placed by
     * setCenter.
     */
    private void onMyLocation(LhMapLocation location) {
        MapDotPoint point = new MapDotPoint(location.getLatitude(), location.getLongitude());
        point.setIconId(R.drawable.icon_location_curr);
        mMapBuilder.setCurrentPosition(point);
        setCenter(location.getLatitude(), location.getLongitude());
    }

    /**
     * The search screen hands over a place (GCJ-02, as the search service gives it).
     */
    public void setPoiItem(double latitude, double longitude) {
        // The search result is converted to WGS-84 because setCenter and the stored centre use
        // WGS-84; queryNearby converts back for the query.
        WgsLocation wgs = WgsLocation.fromGcj02(new GcjLocation(latitude, longitude));
        setCenter(wgs.getLatitude(), wgs.getLongitude());
    }

    /** Centres the map on a WGS-84 point and lists the places around it. */
    private void setCenter(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        MapDotPoint center = new MapDotPoint(latitude, longitude);
        center.setIconId(R.drawable.icon_enter_sens);
        mMapBuilder.setCenterPoint(center);
        // Starts over: page 1, a new generation so that replies for the old centre are dropped, no
        // selection, and an empty list.
        mPageNum = 1;
        mQueryGen++;
        mAdapter.setSelected(-1);
        mAdapter.clear();
        // Turned back on because an empty page for the previous centre disables load-more.
        recyclerView.setLoadingMoreEnabled(true);
        queryNearby();
    }

    private void queryNearby() {
        GcjLocation gcj = GcjLocation.fromWgs84(new WgsLocation(mLatitude, mLongitude));
        // Captured now so the callback can tell whether the centre has changed since this page was
        // requested.
        final int gen = mQueryGen;
        // Each call observes a new LiveData tied to this activity's lifecycle; the page number is
        // read once, when the call is made.
        mViewModel.getLocationInfo(gcj.getLatitude(), gcj.getLongitude(), mPageNum).observe(this, items -> {
            if (gen != mQueryGen) {
                return;
            }
            // The loading indicator is stopped before either outcome, including an empty page.
            recyclerView.setLoadingMore(false);
            // A null or empty page ends paging; load-more stays off until the next setCenter.
            if (items == null || items.isEmpty()) {
                recyclerView.setLoadingMoreEnabled(false);
                return;
            }
            mAdapter.addAll(items);
            // The first non-empty page selects row 0, so send works without a tap; later pages
            // keep the user's pick. Example: a new centre sets the selection to -1, page 1 brings
            // 20 places and the selection becomes 0, page 2 adds 20 more and the selection stays
            // 0.
            if (mAdapter.getSelected() < 0) {
                mAdapter.setSelected(0);
            }
        });
    }

    private void send() {
        int selected = mAdapter.getSelected();
        // Also rejects -1 and an index past the end of the loaded rows.
        if (selected < 0 || selected >= mAdapter.getItemCount()) {
            ToastUtils.showToast(this, getString(R.string.toast_im_choose_location));
            return;
        }
        PoiItem item = mAdapter.getItem(selected);
        // The coordinates come from the PoiItem itself, not from the WGS-84 centre held in the
        // fields.
        CustomLocationAttachment attachment = new CustomLocationAttachment(item.getTitle(), item.getSnippet(),
                item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        Intent data = new Intent();
        data.putExtra(EXTRA_DATA, attachment);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
