/*
 * Shows yearly water-volume statistics, with a year picker added to the toolbar. onCreate builds
 * the views, fills the year list from 2015 up to the current calendar year, builds the popup, then
 * calls changeYear with the current year, which sets the label and calls startLoading.
 * requestBusiness asks the view model for home data for whatever currentYear holds at that moment.
 * Each "WV_HOME" success goes to changeData, which creates the two sections on the first non-null
 * result and refreshes them after that. Picking a year in the popup repeats the load, and tapping
 * a river or lake row arrives through onRiverDetail and opens the detail screen for the same year.
 */
package com.belrania.lanch.rl.statistics.wv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.lifecycle.StatisticsViewMode;
import com.belrania.lanch.rl.statistics.wv.mode.HomeData;
import com.belrania.lanch.rl.statistics.wv.mode.HomeRiverLake;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WaterVolumeActivity extends BaseLifecycleNavigationActivity<StatisticsViewMode> implements WaterRiverLake.OnRiverLake {
    /**
     * Intent extra key that startWvStatistics writes and onCreate reads back as the screen title.
     */
    private static final String TITLE_KEY = "title";

    /**
     * Plain digit year strings in ascending order; popup item positions index straight into this
     * list, so its order must match the labels built in initMenu.
     */
    private final List<String> years = new ArrayList<>();

    private LinearLayout rootLayout;

    private WaterVolume waterVolume;

    private WaterRiverLake riverLake;

    private ListPopupWindow mPopup;

    /**
     * Null until initYears runs; after that it holds one of the strings in years, which onYear
     * depends on when it looks up the selected position with indexOf.
     */
    private String currentYear = null;

    /**
     * Last non-null HomeData handed to changeData.
     */
    HomeData homeData;

    private TextView tvYear;

    /**
     * A null or empty title is replaced with the default label before it is put in the intent.
     */
    public static void startWvStatistics(Context context, String title) {
        title = Helper.isEmpty(title) ? "水量统计" : title;
        Intent intent = new Intent(context, WaterVolumeActivity.class);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_volume);
        setTitle(getIntent().getStringExtra(TITLE_KEY));
        // The order matters: initView must create tvYear before changeYear writes to it, initYears
        // must fill years before initMenu builds labels from it, and initYears sets currentYear
        // before it is passed to changeYear.
        initView();
        initYears();
        initMenu();
        changeYear(currentYear);
    }

    @Override
    protected void observerSuccessData() {
        // Every successful result ends the loading state and then redraws the sections.
        super.registerSuccess("WV_HOME", HomeData.class).observe(this, homeData -> {
            loadedSuccess();
            changeData(homeData);
        });
    }

    @Override
    protected void observerErrorData() {
        super.registerError("WV_HOME", String.class).observe(this, msg -> {
            // The error message is ignored and the failure is shown with empty text.
            loadedFailure("");
        });
    }

    @Override
    protected void requestBusiness() {
        // Reads currentYear at call time, so a year picked from the popup is the one requested.
        viewModel.queryWvHome(currentYear);
    }

    private void initView() {
        // The view is inflated against the toolbar with attachToRoot false, so it gets the
        // toolbar's layout params, and is then added to the toolbar explicitly.
        tvYear = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_statistics_wq_year, getToolbar(), false);
        getToolbar().addView(tvYear);
        tvYear.setOnClickListener(onYear);
        rootLayout = findViewById(R.id.lay_root);
    }

    private void initYears() {
        // 初始化系列年度
        int cur = Calendar.getInstance().get(Calendar.YEAR);
        currentYear = String.format("%d", cur);
        // One entry per year from 2015 to the current year inclusive, so a calendar year N gives
        // N−2014 entries.
        for (int i = 2015; i <= cur; i++) years.add(String.format("%d", i));
    }

    private void changeYear(String year) {
        // currentYear is updated before startLoading so that the next request uses the new year.
        currentYear = year;
        tvYear.setText(year + "年");
        startLoading();
    }

    private void initMenu() {
        mPopup = new ListPopupWindow(this);
        mPopup.setVerticalOffset(DisplayHelper.dp2px(this, 10));

        // Labels get the "年" suffix in the same order as years, so a clicked position maps
        // directly back to a year string.
        final List<String> ys = new ArrayList<>();
        for (String y : years) ys.add(y + "年");
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.layout_statistics_wq_pop_item, ys);
        mPopup.setAdapter(adapter);
        mPopup.setWidth(DisplayHelper.dp2px(this, 100));
        mPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopup.setModal(false);

        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopup.dismiss();
                // The popup is dismissed first, then the chosen year is loaded, which also updates
                // the toolbar label.
                changeYear(years.get(position));
            }
        });
    }

    View.OnClickListener onYear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // pos is -1 when currentYear is missing from years.
            int pos = years.indexOf(currentYear);
            mPopup.setAnchorView(v);
            // Drop-down gravity is set only on KitKat and later; it aligns the popup to the end of
            // the year label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopup.setDropDownGravity(Gravity.END);
            }
            mPopup.setSelection(pos);
            mPopup.show();
        }
    };

    private void changeData(HomeData homeData) {
        // A null result is treated as a failure. Otherwise the sections are created once, volume
        // first and then river/lake, appended to rootLayout in that order. Later calls reuse them,
        // so their views are never added twice.
        if (homeData != null) {
            this.homeData = homeData;
            if (waterVolume == null) waterVolume = new WaterVolume(this, rootLayout);
            waterVolume.changeData(currentYear, homeData.getAll(), homeData.getLevels());
            if (riverLake == null) riverLake = new WaterRiverLake(this, rootLayout, this);
            riverLake.changeData(currentYear, homeData.getRiverLake());
        } else loadedFailure("");
    }

    @Override
    public void onRiverDetail(HomeRiverLake riverLake) {
        // The row's own previous and current totals are passed to the detail screen, which shows
        // them right away.
        double beforeAll = riverLake.getBefore();
        double currentAll = riverLake.getCurrent();
        WaterVolumeDetailActivity.startWvDetail(this, riverLake.getRiverName(), currentYear, riverLake.getRiverId(), beforeAll, currentAll);
    }
}
