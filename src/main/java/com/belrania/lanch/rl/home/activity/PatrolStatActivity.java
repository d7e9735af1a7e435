/*
 * Shows yearly patrol statistics: totals in text fields, one histogram bar per area, and a detail
 * panel for the selected area. The data arrives through the static statistics field set by
 * startPatrolStatistics. onCreate binds and styles the main chart, builds the AreaStat panel and
 * then calls changeData. Tapping a bar, or the initial selection of bar 0, passes that area's
 * content to AreaStat.setData, which fills its labels and a three-bar percentage chart. AreaStat
 * must exist before changeData runs, because both the listener and the first selection call into
 * it.
 */
package com.belrania.lanch.rl.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.lifecycle.HomeViewMode;
import com.belrania.lanch.rl.home.mode.EventStatContent;
import com.belrania.lanch.rl.home.mode.PatrolStatContent;
import com.belrania.lanch.rl.home.mode.PatrolStatistics;
import com.belrania.lanch.rl.home.view.chart.base.WanXChart;
import com.belrania.lanch.rl.home.view.chart.histogram.HistogramChart;
import com.belrania.lanch.rl.home.view.chart.histogram.HistogramData;
import com.belrania.lanch.rl.home.view.chart.histogram.HistogramItem;
import com.belrania.lanch.rl.home.view.chart.histogram.PercentageHistogramChart;
import com.belrania.lanch.rl.home.view.chart.histogram.PercentageHistogramData;
import com.belrania.lanch.rl.home.view.chart.histogram.PercentageHistogramItem;
import com.belrania.lanch.rl.share.base.BaseLifecycleActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PatrolStatActivity extends BaseLifecycleActivity<HomeViewMode> {

    HistogramChart cvChart;
    TextView tvEYear;
    TextView tvETotal;
    TextView tvEEd;
    TextView tvEWait;

    private AreaStat areaStat;
    /**
     * Read from the device clock once at creation and used only in labels; none of the shown code
     * filters the data by year.
     */
    private int currentYear;

    /**
     * Static field, not an intent extra, so the data stays set after the activity closes and is
     * gone if the process is recreated, in which case onCreate closes the screen.
     */
    private static PatrolStatistics statistics;

    public static void startPatrolStatistics(Context context, PatrolStatistics statistics) {
        PatrolStatActivity.statistics = statistics;
        context.startActivity(new Intent(context, PatrolStatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_home_patrol_stat);
        if (statistics == null) {
            finish();
            return;
        }
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        tvEYear = findViewById(R.id.tv_e_year);
        tvETotal = findViewById(R.id.tv_e_total);
        tvEEd = findViewById(R.id.tv_e_ed);
        tvEWait = findViewById(R.id.tv_e_wait);
        cvChart = findViewById(R.id.cv_chart);

        cvChart.setLineColor(Color.parseColor("#3D497E"));
        cvChart.setCoordinateYColor(Color.parseColor("#8B9FD4"));
        cvChart.setCoordinateYSize(8);

        // Built before changeData, because selecting the first bar inside changeData already calls
        // areaStat.setData.
        areaStat = new AreaStat();

        changeData(statistics);
    }

    @Override
    protected void observerSuccessData() {

    }

    private void changeData(PatrolStatistics statistics) {
        PatrolStatContent total = statistics.getTotal();
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        // The label is the current year followed by a fixed caption; the three counts come from
        // the overall total record.
        tvEYear.setText(String.valueOf(currentYear) + "年事件数(项)");
        tvETotal.setText(String.valueOf(total.getTotal()));
        tvEEd.setText(String.valueOf(total.getInspected()));
        tvEWait.setText(String.valueOf(total.getWait()));

        List<HistogramItem> data = new ArrayList<>();
        List<PatrolStatContent> contents = statistics.getContents();
        // Adds one bar per area in list order, so a bar's index equals the area's index in
        // contents, which the click listener depends on.
        for (PatrolStatContent content : contents) {
            // The bar height is the area's total and its label is the area name; the remaining
            // arguments are fixed colors.
            HistogramItem item = new HistogramItem(content.getTotal(), content.getAdName(),
                    Color.parseColor("#553176B2"), new int[]{Color.parseColor("#1EA1FE"), Color.parseColor("#1E46FE")},
                    Color.parseColor("#8B9FD4"), Color.WHITE, Color.parseColor("#1EA1FE"));
            data.add(item);
        }

        // The 70 value is given in dp and converted to pixels for the screen density, as is the
        // bar width on the next line.
        HistogramData histogramData = new HistogramData("巡河次数(次)", 10, 5, DisplayHelper.dp2px(PatrolStatActivity.this, 70), data);
        histogramData.setChartWidth(DisplayHelper.dp2px(getApplicationContext(), 16));
        histogramData.setPercentage(false);
        cvChart.setData(histogramData);
        // The parameter statistics shadows the static field, but both refer to the same object
        // passed in from onCreate. The tapped index therefore points into the same list the bars
        // were built from.
        cvChart.setOnChartListener(new WanXChart.OnChartClickListener() {
            @Override
            public void onChartClick(int item) {
                PatrolStatContent content = statistics.getContents().get(item);
                areaStat.setData(content);
            }
        });

        // Selects the first bar at startup; an empty contents list gives no item 0, so none is.
        if (!contents.isEmpty()) {
            cvChart.setCurrentItem(0);
        }
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * An inner class so that it can use the activity's findViewById and read currentYear. It has
     * to be created after setContentView, or every lookup would return null.
     */
    private class AreaStat {
        private PercentageHistogramChart cvAreaChart;
        TextView tvArea;
        TextView tvYear;
        TextView tvPer;
        TextView tvTotal;
        TextView tvEd;
        TextView tvWait;
        TextView tvIng;
        EventStatContent content;

        public AreaStat() {
            cvAreaChart = findViewById(R.id.cv_area_chart);
            tvArea = findViewById(R.id.tv_area_name);
            tvYear = findViewById(R.id.tv_area_year);
            tvPer = findViewById(R.id.tv_area_per);
            tvTotal = findViewById(R.id.tv_area_total);
            tvEd = findViewById(R.id.tv_area_ed);
            tvWait = findViewById(R.id.tv_area_wait);

            cvAreaChart.setNeedCoordinate(false);
        }

        /**
         * Shows one area's counts and draws the inspected and waiting shares of its total against
         * a full reference bar.
         */
        public void setData(PatrolStatContent statContent) {
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            // Formats as a percentage with up to two decimals, so 2 inspected out of 3 gives
            // 0.6667, shown as "66.67%".
            numberFormat.setMaximumFractionDigits(2);

            tvArea.setText(statContent.getAdName());
            tvYear.setText(String.valueOf(currentYear));

            // Float division; a total of 0 gives shares of 0, as on the home patrol card.
            // Example: 3 inspected out of 4 gives 0.75, shown as "75%".
            float total = statContent.getTotal() * 1f;
            tvTotal.setText(String.valueOf(statContent.getTotal()));
            float inspectedPer = total > 0 ? statContent.getInspected() * 1f / total : 0;
            tvEd.setText(String.valueOf(statContent.getInspected()));
            tvPer.setText(numberFormat.format(inspectedPer));
            float waitPer = total > 0 ? statContent.getWait() * 1f / total : 0;

            tvWait.setText(String.valueOf(statContent.getWait()));

            List<PercentageHistogramItem> data = new ArrayList<>();
            // The first bar is fixed at 1 as the 100% reference, followed by the two shares. For
            // example, a total of 4 with 3 inspected and 1 waiting gives bars of 1, 0.75 and 0.25.
            data.add(new PercentageHistogramItem(1f, "应巡", Color.parseColor("#4988FD")));
            data.add(new PercentageHistogramItem(inspectedPer, "已巡", Color.parseColor("#49BDC5")));
            data.add(new PercentageHistogramItem(waitPer, "未巡", Color.parseColor("#D8E2EE")));

            PercentageHistogramData histogramData = new PercentageHistogramData("", data);
            histogramData.setChartWidth(DisplayHelper.dp2px(getApplicationContext(), 10));

            cvAreaChart.setData(histogramData);
        }
    }
}
