/*
 * Shows yearly water-quality results for one river or lake, loaded through the view model by river
 * id and year. onCreate builds the views, fills the year list from 2015 to the current calendar
 * year, builds the year popup and starts the first load for the current year. Picking a year in
 * the popup or a river through Share.selectRiverLake updates currentYear or currentRiverId and
 * starts a new load. requestBusiness disables both pickers while the query runs, and the success
 * or error observer enables them again. Successful data fills the header labels and two lazily
 * created sections added to the root layout.
 */
package com.belrania.lanch.rl.statistics.wq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.lifecycle.StatisticsViewMode;
import com.belrania.lanch.rl.statistics.wq.mode.QualityData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WaterQualityStatsActivity extends BaseLifecycleNavigationActivity<StatisticsViewMode> {

    /**
     * Intent extra that carries the toolbar title from startWqStatistics to onCreate.
     */
    private static final String TITLE_KEY = "title";

    private LinearLayout rootLayout;

    TextView tvRiver;

    TextView tvYearStats;

    WaterQualityStats qualityStats;

    WaterQualityMonitor qualityMonitor;

    private ListPopupWindow mPopup;

    TextView tvStatsName;

    TextView tvStatsContent;

    /**
     * Year strings in ascending order. The popup rows are built from this list in the same order,
     * so a popup position indexes it directly.
     */
    List<String> years = new ArrayList<>();

    /**
     * Year of the current query. initYears sets it to the calendar year and changeYear replaces
     * it.
     */
    private String currentYear = null;

    private QualityData qualityData = null;

    /**
     * River id sent with each query. It stays null until a river is picked or a response carries a
     * non-empty id.
     */
    private String currentRiverId = null;

    private String currentRiverName = null;

    TextView tvYear;

    public static void startWqStatistics(Context context, String title) {
        // A null or empty title falls back to the fixed default title string.
        if (Helper.isEmpty(title)) {
            title = "水质统计";
        }
        Intent intent = new Intent(context, WaterQualityStatsActivity.class);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_water_quality_stats);
        setTitle(getIntent().getStringExtra(TITLE_KEY));
        // The order matters: changeYear needs tvYear from initView, and initMenu needs the list
        // built by initYears.
        initView();
        initYears();
        initMenu();
        changeYear(currentYear);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("WQ_STATISTICS", QualityData.class).observe(this, data -> {
            // A response with an empty river id keeps the previously chosen id and name, so the
            // next query still targets that river.
            if (!Helper.isEmpty(data.getRiverId())) {
                currentRiverId = data.getRiverId();
                currentRiverName = data.getRiverName();
            }
            tvYear.setEnabled(true);
            tvRiver.setEnabled(true);
            loadedSuccess();
            changeData(data);
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("WQ_STATISTICS", String.class).observe(this, value -> {
            tvYear.setEnabled(true);
            // After an error only the year picker is re-enabled. The river picker stays disabled
            // until a later load succeeds.
            tvRiver.setEnabled(false);
            loadedFailure("");
        });
    }

    @Override
    protected void requestBusiness() {
        // Both pickers stay disabled until one of the two observers answers.
        tvYear.setEnabled(false);
        tvRiver.setEnabled(false);
        viewModel.queryWaterQuality(currentRiverId, currentYear);
    }

    private void initView() {
        // The year label is inflated into the toolbar and serves as the anchor of the year popup.
        tvYear = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_statistics_wq_year, getToolbar(), false);
        getToolbar().addView(tvYear);
        tvYear.setOnClickListener(onYear);
        rootLayout = findViewById(R.id.lay_root);
        tvRiver = findViewById(R.id.tv_river_name);

        tvYearStats = findViewById(R.id.tv_year_stats_content);
        tvStatsName = findViewById(R.id.tv_stats_name);
        tvStatsContent = findViewById(R.id.tv_stats_content);
        tvRiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen river replaces both the id and the name, then the data reloads with
                // the unchanged year.
                Share.selectRiverLake(WaterQualityStatsActivity.this, "", qualityData.getRiverId(), (RiverLake riverLake, RiverLeader riverLeader) -> {
                    currentRiverId = riverLake.getId();
                    currentRiverName = riverLake.getName();
                    startLoading();
                });
            }
        });
    }

    private void initYears() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        currentYear = String.format("%d", year);
        // The loop includes the current calendar year, so the default currentYear is always found
        // in the list.
        for (int i = 2015; i <= year; i++) {
            years.add(String.format("%d", i));
        }
    }

    private void changeYear(String year) {
        currentYear = year;
        tvYear.setText(year + "年");
        startLoading();
    }

    private void initMenu() {
        mPopup = new ListPopupWindow(this);
        mPopup.setVerticalOffset(DisplayHelper.dp2px(this, 10));
        List<String> data =  new ArrayList<>();
        for (String year : years) {
            data.add(year + "年");
        }
        // Rows show each year with the 年 suffix, while the click handler reads the bare year from
        // years at the same position.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.layout_statistics_wq_pop_item, data);
        mPopup.setAdapter(adapter);
        mPopup.setWidth(DisplayHelper.dp2px(this, 100));
        mPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        mPopup.setModal(false);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mPopup.dismiss();
                changeYear(years.get(position));
            }
        });
    }

    View.OnClickListener onYear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Preselects the row of the year in use, so the popup opens on it.
            int index = years.indexOf(currentYear);
            mPopup.setAnchorView(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopup.setDropDownGravity(Gravity.END);
            }
            mPopup.setSelection(index);
            mPopup.show();
        }
    };

    private void changeData(QualityData data) {
        this.qualityData = data;
        if (data != null) {
            // The river label prefers the name in the response, then the last chosen name, then
            // the 无 placeholder.
            String riverName = qualityData.getRiverName();
            if (Helper.isEmpty(riverName)) {
                if (Helper.isEmpty(currentRiverName)) {
                    tvRiver.setText("无");
                } else {
                    tvRiver.setText(currentRiverName);
                }
            } else {
                tvRiver.setText(riverName);
            }

            String year = qualityData.getYearDescription();
            if (Helper.isEmpty(year)) {
                tvYearStats.setText("无");
            } else {
                tvYearStats.setText(year);
            }

            String testName = qualityData.getStatsName();
            if (Helper.isEmpty(testName)) {
                tvStatsName.setText("测点名称：无");
            } else {
                tvStatsName.setText("测点名称：" + testName);
            }

            String comment = qualityData.getDescription();
            if (Helper.isEmpty(comment)) {
                tvStatsContent.setText("无");
            } else {
                tvStatsContent.setText(comment);
            }

            // Both sections are created on the first response only and reused afterwards. Repeated
            // loads therefore update them instead of adding copies to rootLayout. The stats
            // section is created before the monitor section.
            if (qualityStats == null) {
                qualityStats = new WaterQualityStats(this, rootLayout);
            }
            qualityStats.changeData(currentYear, qualityData.getYearsLevels());

            if (qualityMonitor == null) {
                qualityMonitor = new WaterQualityMonitor(this,rootLayout);
            }
            qualityMonitor.changeData(currentYear, qualityData);
        } else {
            tvRiver.setText("无");
            tvYearStats.setText("无");
            tvStatsName.setText("测点名称：无");
            tvStatsContent.setText("无");
            if (qualityStats == null) {
                qualityStats = new WaterQualityStats(this, rootLayout);
            }
            qualityStats.changeData(currentYear, qualityData.getYearsLevels());
            if (qualityMonitor == null) {
                qualityMonitor = new WaterQualityMonitor(this, rootLayout);
            }
            qualityMonitor.changeData(currentYear, qualityData);
        }

    }
}
