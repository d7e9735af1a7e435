/*
 * Detail screen for one river or lake in one year. The launch extras carry the title, year, river
 * id and the previous and current totals. onCreate reads them, fills the summary card at once from
 * the passed totals, then starts loading. requestBusiness queries the view model by river id and
 * year. Each "WV_RIVER" success creates the quality and monthly sections on the first result and
 * refreshes them after that, passing along the same totals.
 */
package com.belrania.lanch.rl.statistics.wv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.lifecycle.StatisticsViewMode;
import com.belrania.lanch.rl.statistics.wv.mode.VolumeRiver;

public class WaterVolumeDetailActivity extends BaseLifecycleNavigationActivity<StatisticsViewMode> {
    private static final String TITLE_KEY = "title";
    private static final String YEAR_KEY = "year";
    private static final String RIVER_ID_KEY = "river_id";
    private static final String BEFORE_ALL_KEY = "before_all";
    /**
     * Key for the current-year total; startWvDetail writes it and onCreate reads it back.
     */
    private static final String CURRENT_AA_KEY = "current_all";

    private LinearLayout rootLayout;
    private WaterVolumeDetail volumeDetail;
    private WaterQualityDetail qualityDetail;
    private WaterMonthDetail monthDetail;

    private String year;
    private String riverId;
    private double beforeAll;
    private double currentAll;

    /**
     * title may be null; a null or empty title is replaced with the default label.
     */
    public static void startWvDetail(Context context, @Nullable String title, String year, String id, double beforeAll, double currentAll) {
        title = Helper.isEmpty(title) ? "水量统计" : title;
        Intent intent = new Intent(context, WaterVolumeDetailActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(YEAR_KEY, year);
        intent.putExtra(RIVER_ID_KEY, id);
        intent.putExtra(BEFORE_ALL_KEY, beforeAll);
        intent.putExtra(CURRENT_AA_KEY, currentAll);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_water_vlume_detail);
        setTitle(getIntent().getStringExtra(TITLE_KEY));
        year = getIntent().getStringExtra(YEAR_KEY);
        riverId = getIntent().getStringExtra(RIVER_ID_KEY);
        // Totals that are missing from the intent default to 0.
        beforeAll = getIntent().getDoubleExtra(BEFORE_ALL_KEY, 0);
        currentAll = getIntent().getDoubleExtra(CURRENT_AA_KEY, 0);
        // initView must run after the extras are read, because it fills the summary card
        // immediately from year and the two totals.
        initView();
        startLoading();
    }

    private void initView() {
        rootLayout = findViewById(R.id.lay_root);
        volumeDetail = new WaterVolumeDetail(this, rootLayout);
        volumeDetail.changeData(year, beforeAll, currentAll);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("WV_RIVER", VolumeRiver.class).observe(this, river -> {
            loadedSuccess();
            // Each section is created only on the first result, so the card from initView stays on
            // top and quality then monthly sections are appended below it. Later results only
            // refresh them.
            if (qualityDetail == null) qualityDetail = new WaterQualityDetail(this, rootLayout, year);
            qualityDetail.changeData(year, river.getLevels(), beforeAll, currentAll);
            if (monthDetail == null) monthDetail = new WaterMonthDetail(this, rootLayout, year);
            monthDetail.changeData(year, river.getMonths(), beforeAll, currentAll);
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("WV_RIVER", String.class).observe(this, msg -> {
            // The error text is discarded and the failure is shown with empty text.
            loadedFailure("");
        });
    }

    @Override
    protected void requestBusiness() {
        // riverId and year come from the launch intent and never change afterwards, so every
        // request repeats the same query.
        viewModel.queryWvRiver(riverId, year);
    }
}
