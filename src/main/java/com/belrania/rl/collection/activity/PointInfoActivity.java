/*
 * Shows one point: the map centred on it without the centre marker, its name, a list of its
 * attributes, and a toolbar button that starts navigation to it. The data is passed through a
 * static field set in Start, not through the intent. So Start must be used to open the screen, and
 * only one point is held at a time.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.nav.MapNavigationActivity;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.adapter.PointInfoAdapter;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.belrania.rl.collection.mode.PointInfoData;

/**
 * 点位信息：地图上标出点位，下方列出其属性，右上角可导航到该点。点位数据经静态字段交接。
 */
public class PointInfoActivity extends BaseNavigationActivity {

    private static final String KEY_TITLE = "title";

    private static PointInfoData pointInfo;

    public static void Start(Context context, String title, PointInfoData data) {
        pointInfo = data;
        Intent intent = new Intent(context, PointInfoActivity.class);
        intent.putExtra(KEY_TITLE, Helper.isEmpty(title) ? "点位信息" : title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_collection_point_info);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // Copies the static into a local so the click handler keeps the point even after the
        // static is cleared.
        final PointInfoData data = pointInfo;
        // With no data, for example when the static has already been cleared, the screen closes
        // instead of showing an empty page.
        if (data == null) {
            finish();
            return;
        }
        EarthMapLayout cvMap = findViewById(R.id.cv_map);
        cvMap.showCenterIcon(false);
        // WgsLocation takes latitude first, while the navigation call below passes longitude
        // first.
        cvMap.map().setCenterPoint(new WgsLocation(data.getLatitude(), data.getLongitude()), false, true);

        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(data.getName());
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new PointInfoAdapter(this, data.getAttributes()));

        TextView tvNav = (TextView) LayoutInflater.from(this).inflate(R.layout.view_core_collection_right_title, getToolbar(), false);
        tvNav.setText("导航");
        getToolbar().addView(tvNav);
        tvNav.setOnClickListener(v -> MapNavigationActivity.start(this, data.getLongitude(), data.getLatitude(), data.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only when the activity is really finishing, so a recreation such
        // as a rotation still finds the point in onCreate.
        if (isFinishing()) pointInfo = null;
    }

    @Override
    protected void requestBusiness() {
    }
}
