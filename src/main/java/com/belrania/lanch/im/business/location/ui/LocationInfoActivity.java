/*
 * Shows a location shared in a chat message on a map, together with the device's own position, and
 * offers recentring and navigation. onCreate reads the attachment, wires the buttons, builds the
 * location client and then the map, in that order. The map needs the client for the last known
 * fix. The attachment's coordinates are converted from GCJ-02 to WGS84 before they are drawn or
 * handed to navigation. Location fixes reach the map through showMyLocation, and the isLocation
 * flag decides whether a fix also moves the map centre.
 */
package com.belrania.lanch.im.business.location.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.nav.MapNavigationActivity;
import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.attachment.CustomLocationAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * @func 位置信息
 */
public class LocationInfoActivity extends ImBaseActivity {
    /**
     * Intent extra key shared by start (writer) and onCreate (reader).
     */
    private static final String EXTRA_DATA = "data";

    private TextView tvLocationAddress;
    private TextView tvLocationTitle;

    private CustomLocationAttachment mLocationAttachment;
    private MapBuilder mMapBuilder;
    private FrameLayout mapContainer;
    private LhMapLocationClient mLocationClient;
    /**
     * Set by the locate button and cleared after the next fix, so only a fix the user asked for
     * recentres the map.
     */
    private boolean isLocation;

    public static void start(Context context, CustomLocationAttachment attachment) {
        Intent intent = new Intent(context, LocationInfoActivity.class);
        // Required when start is called with a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_DATA, attachment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_location_info);
        // The attachment must be present: initView and initMap dereference it without a null
        // check.
        mLocationAttachment = (CustomLocationAttachment) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        // Must run before initMap, which reads mLocationClient.getLastLocation().
        initLocation();
        initMap();
    }

    private void initView() {
        tvLocationAddress = findViewById(R.id.tv_location_address);
        tvLocationTitle = findViewById(R.id.tv_location_title);
        mapContainer = findViewById(R.id.map_container);
        tvLocationTitle.setText(mLocationAttachment.getTitle());
        tvLocationAddress.setText(mLocationAttachment.getAddress());
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_location).setOnClickListener(v -> {
            // The flag is raised before startLocation so the listener sees it when the fix
            // arrives.
            isLocation = true;
            mLocationClient.startLocation();
        });
        findViewById(R.id.btn_nav).setOnClickListener(v -> {
            // 地图SDK WGS84坐标系
            WgsLocation wgs = WgsLocation.fromGcj02(new GcjLocation(mLocationAttachment.getLatitude(), mLocationAttachment.getLongitude()));
            // Note the argument order: longitude comes before latitude here, unlike the
            // GcjLocation constructor.
            MapNavigationActivity.start(getApplicationContext(), wgs.getLongitude(), wgs.getLatitude(), mLocationAttachment.getTitle());
        });
    }

    private void initLocation() {
        LhMapLocationClientOption option = new LhMapLocationClientOption();
        // Each startLocation call yields a single fix rather than continuous updates.
        option.setOnceLocation(true);
        option.setInterval(3000);
        mLocationClient = new LhMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                // Any listener call before initMap has set mMapBuilder is ignored inside
                // showMyLocation.
                showMyLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), isLocation);
                // Reset so later fixes update the marker without moving the map.
                isLocation = false;
            }
        });
    }

    private void initMap() {
        mMapBuilder = MapBuilder.create();
        mMapBuilder.attachedToView(mapContainer);
        // Places the own-position marker at once without waiting for a fresh fix; this does not
        // recentre the map.
        LhMapLocation lastLocation = mLocationClient.getLastLocation();
        if (lastLocation != null) {
            showMyLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), false);
        }
        // 地图SDK WGS84坐标系
        WgsLocation wgs = WgsLocation.fromGcj02(new GcjLocation(mLocationAttachment.getLatitude(), mLocationAttachment.getLongitude()));
        // Called last so the shared location, not the device position, ends up as the map centre.
        showLocation(wgs.getLatitude(), wgs.getLongitude());
    }

    /**
     * Moves the current-position marker; with isCenter true the map also recentres on it.
     */
    private void showMyLocation(double latitude, double longitude, boolean isCenter) {
        if (mMapBuilder != null) {
            MapDotPoint mapPoint = new MapDotPoint(latitude, longitude);
            mapPoint.setIconId(R.drawable.icon_location_curr);
            if (isCenter) {
                mMapBuilder.setCenterPoint(mapPoint);
            }
            mMapBuilder.setCurrentPosition(mapPoint);
        }
    }

    /**
     * Adds a single marker for the shared location in its own point-level group and centres the
     * map on it.
     */
    private void showLocation(double latitude, double longitude) {
        if (mMapBuilder != null) {
            MapDotPoint mapPoint = new MapDotPoint(latitude, longitude);
            mapPoint.setIconId(R.drawable.icon_enter_sens);
            MapDotGroup mapDotGroup = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
            mapDotGroup.addPoints(mapPoint);
            List<MapDotGroup> mapDotGroupList = new ArrayList<>(1);
            mapDotGroupList.add(mapDotGroup);
            mMapBuilder.addMarker(mapDotGroupList);
            mMapBuilder.setCenterPoint(mapPoint);
        }
    }
}
