/*
 * Shows event statistics for the current year: header counts, a bar chart with one bar per area,
 * and a panel for the selected area with its own percentage chart. The data is handed over through
 * a static field that startEventStatistics sets before launching, and onCreate closes the screen
 * at once if that field is null. onCreate binds the views and builds the AreaStat panel, then
 * changeData fills the header and chart. changeData also wires bar clicks to the panel and selects
 * the first bar. requestBusiness and observerSuccessData are empty, so this screen loads nothing
 * itself.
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
import com.belrania.lanch.rl.home.mode.EventStatistics;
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

public class EvenStatActivity extends BaseLifecycleActivity<HomeViewMode> {

    /**
     * Hands the data from the launcher to the new activity instance. It is assigned only in
     * startEventStatistics, read in onCreate and not reset by this class, so it keeps the last
     * data passed in.
     */
    private static EventStatistics statistics;

    TextView tvEYear;
    TextView tvETotal;
    TextView tvEEd;
    TextView tvEIng;
    TextView tvEWait;
    HistogramChart cvChart;

    /**
     * Must exist before changeData runs, because selecting the first bar there fires the click
     * listener, which calls areaStat.setData.
     */
    private AreaStat areaStat;

    /**
     * Read once in onCreate from the device calendar rather than from the data, and shown by both
     * the header label and the area panel.
     */
    private int currentYear;

    /**
     * The field is assigned before startActivity so that the later onCreate of the new instance
     * finds the data.
     */
    public static void startEventStatistics(Context cxt, EventStatistics data) {
        statistics = data;
        cxt.startActivity(new Intent(cxt, EvenStatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_home_even_stat);
        // Checked after setContentView but before any view is looked up, so a launch without data
        // finishes without touching the chart.
        if (statistics == null) {
            finish();
            return;
        }
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        tvEYear = findViewById(R.id.tv_e_year);
        tvETotal = findViewById(R.id.tv_e_total);
        tvEEd = findViewById(R.id.tv_e_ed);
        tvEIng = findViewById(R.id.tv_e_ing);
        tvEWait = findViewById(R.id.tv_e_wait);
        cvChart = findViewById(R.id.cv_chart);
        cvChart.setLineColor(Color.parseColor("#3D497E"));
        cvChart.setCoordinateYColor(Color.parseColor("#8B9FD4"));
        cvChart.setCoordinateYSize(8);

        // Built after setContentView because its constructor looks up views in this activity's
        // layout.
        areaStat = new AreaStat();

        changeData(statistics);

    }

    /**
     * The parameter shadows the static field of the same name, so the click listener below reads
     * the contents of the object passed in here.
     */
    private void changeData(EventStatistics statistics) {
        EventStatContent total = statistics.getTotal();
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        tvEYear.setText(String.valueOf(currentYear) + "年事件数(项)");
        tvETotal.setText(String.valueOf(total.getTotal()));
        tvEEd.setText(String.valueOf(total.getDealed()));
        tvEIng.setText(String.valueOf(total.getDealing()));
        tvEWait.setText(String.valueOf(total.getUnDeal()));
        // One item per area, in list order, so a bar's position equals its index in getContents().
        // The click listener depends on that match.
        List<HistogramItem> items = new ArrayList<>();
        List<EventStatContent> areaDatas = statistics.getContents();
        for (EventStatContent item :
                areaDatas) {
            items.add(new HistogramItem(item.getTotal(), item.getAdName(), Color.parseColor("#553176B2"),
                    new int[]{Color.parseColor("#1EA1FE"), Color.parseColor("#1E46FE")},
                    Color.parseColor("#8B9FD4"), Color.WHITE, Color.parseColor("#1EA1FE")));
        }
        HistogramData histogramData = new HistogramData("事件数(项)", 10f,
                5, DisplayHelper.dp2px(this, 70), items);
        histogramData.setChartWidth(DisplayHelper.dp2px(getApplicationContext(), 16));
        histogramData.setPercentage(false);
        cvChart.setData(histogramData);

        // Maps the clicked bar position back to the same index in the contents list and redraws
        // the area panel for that entry.
        cvChart.setOnChartListener(new WanXChart.OnChartClickListener() {
            @Override
            public void onChartClick(int position) {
                EventStatContent eventStatContent = statistics.getContents().get(position);
                areaStat.setData(eventStatContent);
            }
        });
        // Selects the first bar so the area panel is filled on open; the click listener fires for
        // this call. An empty list has no first bar, so the panel stays blank.
        if (!areaDatas.isEmpty()) {
            cvChart.setCurrentItem(0);
        }
    }


    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {

    }


    /**
     * An inner, non-static class so that it can call the activity's findViewById and read
     * currentYear. It therefore has to be constructed after the layout is set.
     */
    private class AreaStat {
        EventStatContent content;
        private PercentageHistogramChart cvAreaChart;
        TextView tvArea;
        TextView tvYear;
        TextView tvPer;
        TextView tvTotal;
        TextView tvEd;
        TextView tvIng;
        TextView tvWait;

        public AreaStat() {
            this.cvAreaChart = findViewById(R.id.cv_area_chart);
            this.tvArea = findViewById(R.id.tv_area_name);
            this.tvYear = findViewById(R.id.tv_area_year);
            this.tvPer = findViewById(R.id.tv_area_per);
            this.tvTotal = findViewById(R.id.tv_area_total);
            this.tvEd = findViewById(R.id.tv_area_ed);
            this.tvIng = findViewById(R.id.tv_area_ing);
            this.tvWait = findViewById(R.id.tv_area_wait);
            cvAreaChart.setNeedCoordinate(false);
        }

        public void setData(EventStatContent contnet) {
            // Percent format with up to two fraction digits. For example, 1 handled out of 3 gives
            // edP 0.3333, which the en-US locale formats as "33.33%".
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMaximumFractionDigits(2);
            this.tvArea.setText(contnet.getAdName());
            this.tvYear.setText(String.valueOf(currentYear));
            // The total is converted to float so the three ratios below are fractions rather than
            // integer division. When the total is 0, they fall back to 0.
            float total = contnet.getTotal() * 1.0f;
            this.tvTotal.setText(String.valueOf(contnet.getTotal()));
            float edP = total > 0 ? contnet.getDealed() * 1.0f / total : 0;
            this.tvEd.setText(String.valueOf(contnet.getDealed()));
            // The percentage label shows only the handled share. The other two ratios feed the
            // chart alone.
            this.tvPer.setText(numberFormat.format(edP));
            float ingP = total > 0 ? contnet.getDealing() * 1.0f / total : 0;
            this.tvIng.setText(String.valueOf(contnet.getDealing()));
            float waitP = total > 0 ? contnet.getUnDeal() * 1.0f / total : 0;
            this.tvWait.setText(String.valueOf(contnet.getUnDeal()));

            // Four bars: the first is fixed at 1f as the full total, and the others are fractions
            // of that total. For example, a total of 8 with 4, 2 and 2 gives 0.5, 0.25 and 0.25.
            List<PercentageHistogramItem> items = new ArrayList<>();
            items.add(new PercentageHistogramItem(1f, "事件数",
                    Color.parseColor("#4988FD")));
            items.add(new PercentageHistogramItem(edP, "已处置",
                    Color.parseColor("#7AE165")));
            items.add(new PercentageHistogramItem(ingP, "处置中", Color.parseColor("#37BDF3")));
            items.add(new PercentageHistogramItem(waitP, "未处置", Color.parseColor("#F7D165")));
            PercentageHistogramData itemData = new PercentageHistogramData("",
                    items);
            itemData.setChartWidth(DisplayHelper.dp2px(getApplicationContext(), 10));
            cvAreaChart.setData(itemData);
        }
    }
}
