/*
 * Shows one finished inspection record: start and end addresses, issue count, duration, distance,
 * and a map with the route and start and end markers. The record and an optional checked flag
 * arrive as intent extras. A delayed task builds the map after the layout is set. Touching a
 * marker looks up the stored location on a background thread and opens either issue editing or the
 * remote issue page. When the checked flag is present, the screen acts as a picker: a menu item
 * toggles selection and returns the new state as the activity result.
 */
package com.belrania.lanch.inspect.module.track.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.InspectBaseActivity;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.databinding.ActivityInspectDetailBinding;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.util.DateUtils;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InspectDetailActivity extends InspectBaseActivity {

    /**
     * The flag is stored as a Boolean so that an absent value (null) can be told apart from false.
     * Null hides the selection menu and shows the issue count row.
     */
    private static final String EXTRA_IS_CHECKED = "isChecked";
    private static final int REQUEST_ISSUE_DETAIL_CODE = 1;
    private Boolean isChecked;

    public static Intent newIntent(Context context, InspectRecord record, Boolean isChecked) {
        Intent intent = new Intent(context, InspectDetailActivity.class);
        intent.putExtra("data", record);
        intent.putExtra(EXTRA_IS_CHECKED, isChecked);
        return intent;
    }

    private ActivityInspectDetailBinding mBinding;
    private MapBuilder mMapBuilder;
    private InspectRecord mRecordDetail;
    private Disposable mDisposable;
    /**
     * Builds the map, draws the markers and the route, then centres on the start location
     * including its bearing. It is posted from initView and removed in onDestroy if still pending.
     */
    private Runnable mInitMapTask = new Runnable() {
        @Override
        public void run() {
            mMapBuilder = MapBuilder.create();
            mMapBuilder.setOnMapListener(mMapListener);
            mMapBuilder.attachedToView(mBinding.flMapContainer);
            drawPoints();
            InspectUtils.drawLine(mMapBuilder, mRecordDetail.getParts(), true);
            // 定位到起点
            if (null != mMapBuilder && null != mRecordDetail && null != mRecordDetail.getStartLocation()) {
                InspectLocation startLoc = mRecordDetail.getStartLocation();
                WgsLocation location = new WgsLocation(startLoc.getLatitude(), startLoc.getLongitude(),
                        startLoc.getBearing());
                mMapBuilder.setCenterPoint(location);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspect_detail);
        mRecordDetail = getIntent().getParcelableExtra("data");
        // Read with getSerializableExtra so a missing extra stays null instead of defaulting to
        // false.
        isChecked = (Boolean) getIntent().getSerializableExtra(EXTRA_IS_CHECKED);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without the flag no menu is inflated, which is why onPrepareOptionsMenu also checks it
        // before using the item.
        if (isChecked != null) {
            getMenuInflater().inflate(R.menu.menu_inspect_checked, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_checked);
        if (isChecked != null) {
            // For example, isChecked true marks the item checked and titles it with the un-choose
            // string.
            item.setChecked(isChecked);
            item.setTitle(isChecked ? R.string.menu_un_choice : R.string.menu_choice);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_checked) {
            Intent data = new Intent();
            // Returns the opposite of the current check state, so a checked item reports false.
            data.putExtra(Intent.EXTRA_RETURN_RESULT, !item.isChecked());
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending issue lookup, drops a map task that has not run yet, then releases
        // the map.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mBinding.getRoot().removeCallbacks(mInitMapTask);
        if (null != mMapBuilder) {
            mMapBuilder.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        setSupportActionBar(mBinding.toolbar);

        // 开始位置
        if (mRecordDetail.getStartLocation() != null) {
            mBinding.tvStartAddress.setText(mRecordDetail.getStartLocation().getDetailAddress());
        }
        // 结束位置
        if (mRecordDetail.getEndLocation() != null) {
            mBinding.tvEndAddress.setText(mRecordDetail.getEndLocation().getDetailAddress());
        }

        mBinding.lQuestion.setValue(getString(R.string.format_question_count, ArrayUtil.size(mRecordDetail.getQuestions())));
        mBinding.lTime.setValue(DateUtils.formatTime(mRecordDetail.getTimeMillis(), getString(R.string.format_inspect_time)));
        setDistance(mRecordDetail.getDistance());

        // Map setup is posted on the root view with a 200 ms delay, so it runs later on the UI
        // thread and mMapBuilder stays null until then.
        mBinding.getRoot().postDelayed(mInitMapTask, 200);
        // INVISIBLE keeps the row's space in the layout while hiding it in picker mode.
        mBinding.lQuestion.getRoot().setVisibility(isChecked != null ? View.INVISIBLE : View.VISIBLE);
    }

    private void drawPoints() {
        // Each start or end marker gets its own point-level group, and the empty group created
        // here is added last.
        List<MapDotGroup> groups = new ArrayList<>();
        MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
        if (mRecordDetail.getStartLocation() != null) {
            groups.add(getPoint(mRecordDetail.getStartLocation(), R.drawable.ic_inspect_map_start_location, "开始位置"));
        }
        if (mRecordDetail.getEndLocation() != null) {
            groups.add(getPoint(mRecordDetail.getEndLocation(), R.drawable.ic_inspect_map_end_location, "结束位置"));
        }
        groups.add(group);

        mMapBuilder.addMarker(groups);
    }

    /**
     * Turns recorded locations into marker groups. A point is merged into an existing group when
     * that group's addPoints accepts it; otherwise it starts a new group. An empty list returns
     * null, not an empty list.
     */
    public static List<MapDotGroup> getPointGroup(List<RecorderLocation> dotList) {
        if (ArrayUtil.isEmpty(dotList)) {
            return null;
        }
        List<MapDotGroup> groups = new ArrayList<>();
        for (RecorderLocation obj : dotList) {
            MapDotPoint<String> point = obj.toPoint();
            point.setIconId(R.drawable.ic_map_location);
            if (!contains(groups, point)) {
                MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
                group.addPoints(point);
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * This check has a side effect: the first group whose addPoints returns true keeps the point,
     * and the search stops there.
     */
    private static boolean contains(List<MapDotGroup> groups, MapDotPoint pointD) {
        boolean result = false;
        for (MapDotGroup group : groups) {
            if (group.addPoints(pointD)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Wraps one inspection location in its own point-level group and stores the location id as the
     * point's data.
     */
    public static MapDotGroup getPoint(final InspectLocation location, final int iconId, String remark) {
        MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
        MapDotPoint<String> point = new MapDotPoint<>();
        point.setData(location.getId());
        point.setLatitude(location.getLatitude());
        point.setLongitude(location.getLongitude());
        point.setProvince(location.getProvince());
        point.setRegion(location.getDistrict());
        point.setAddress(location.getAddress());
        point.setCity(location.getCity());
        point.setIconId(iconId);
        group.addPoints(point);
        return group;
    }

    private OnMapListener<String> mMapListener = new OnMapListener<String>() {
        @Override
        public void onMapCenterChanged() {
        }

        @Override
        public void onMapScopeChanged() {
        }

        @Override
        public void onMapTouchPoint(WgsLocation location, List<String> data) {
            // Acts only when exactly one data item was touched and that string is longer than 10
            // characters; anything else is ignored.
            if (data != null && data.size() == 1) {
                String obj = data.get(0);
                if (null != obj && obj.length() > 10) {
                    showIssueDetail(obj);
                }
            }
        }
    };

    private void setDistance(float distance) {
        // From 1000 m up the value is shown in kilometres: 2500 becomes 2.5 with the 公里 label,
        // while 800 stays 800 with 米.
        if (distance >= 1000) {
            mBinding.lDistance.setValue(getString(R.string.format_distance, distance / 1000));
            mBinding.lDistance.setLabel("公里");
        } else {
            mBinding.lDistance.setValue(getString(R.string.format_distance, distance));
            mBinding.lDistance.setLabel("米");
        }
    }

    private void showIssueDetail(String locationId) {
        if (TextUtils.isEmpty(locationId)) {
            return;
        }
        // Disposes any previous lookup so rapid taps do not open two screens.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The DAO load runs on the io scheduler, and null results are filtered out, so a missing
        // record does nothing.
        mDisposable = Observable.just(locationId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(id -> DaoHelper.getRecorderLocationDao().load(locationId))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(location -> location != null)
                .subscribe(location -> {
                    // The record is loaded again here on the main thread, and this fresh copy
                    // decides the branch.
                    RecorderLocation newLocation = DaoHelper.getRecorderLocationDao().load(locationId);
                    // An empty remote id opens the local editor for a result; otherwise the
                    // external detail page opens with the remote id.
                    if (TextUtils.isEmpty(newLocation.getRemoteId())) {
                        // 问题未创建，跳转到问题编辑
                        CreateIssueOption.from(this)
                                .setId(newLocation.getId())
                                .setEdit(true)
                                .forResult(REQUEST_ISSUE_DETAIL_CODE);
                    } else {
                        // 问题已创建，跳转到问题详情
                        DTExternalAPI.showIssueDetailPage(getApplicationContext(), newLocation.getRemoteId());
                    }
                }, Throwable::printStackTrace);
    }
}
