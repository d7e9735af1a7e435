/*
 * Shows a yearly task summary for a NineLake that is handed over through a static field before the
 * activity starts. startNineLake stores the object and launches the screen. onCreate closes the
 * screen if nothing was stored; otherwise it binds the views, builds AreaStat and calls
 * changeData. changeData sums the status counts of every lake into the header and draws one bar
 * per lake. Clicking a bar passes that lake to AreaStat, which fills the detail section. Both
 * sections read the year from currentYear, which is set once at creation.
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
import com.belrania.lanch.rl.home.mode.Lake;
import com.belrania.lanch.rl.home.mode.NineLake;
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

public class TaskStatActivity extends BaseLifecycleActivity<HomeViewMode> {

    /**
     * Held in a static field rather than in the Intent extras, so the value set by startNineLake
     * can be read by the instance Android creates; a later call replaces it for any screen opened
     * after that call.
     */
    private static NineLake nineLake;

    HistogramChart cvChart;
    TextView tvEYear;
    TextView tvETotal;
    TextView tvEEd;
    TextView tvEIng;
    TextView tvEEdLong;
    TextView tvEWait;

    private AreaStat areaStat;

    private int currentYear;

    /**
     * Launch through this method rather than a plain Intent, because onCreate finishes at once
     * when nineLake was never set.
     */
    public static void startNineLake(Context context, NineLake lake) {
        nineLake = lake;
        Intent intent = new Intent(context, TaskStatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_home_task_stat);
        // Returning here skips all view binding, so changeData is never reached with null content.
        if (nineLake == null) {
            finish();
            return;
        }

        // Read once per screen; the header label and every area's year text use this same value.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        tvEYear = findViewById(R.id.tv_e_year);
        tvETotal = findViewById(R.id.tv_e_total);
        tvEEd = findViewById(R.id.tv_e_ed);
        tvEIng = findViewById(R.id.tv_e_ing);
        tvEEdLong = findViewById(R.id.tv_e_ed_long);
        tvEWait = findViewById(R.id.tv_e_wait);
        cvChart = findViewById(R.id.cv_chart);
        cvChart.setLineColor(Color.parseColor("#3D497E"));
        cvChart.setCoordinateYColor(Color.parseColor("#8B9FD4"));
        cvChart.setCoordinateYSize(8);

        // The AreaStat constructor looks up views through the activity's findViewById, so it has
        // to run after setContentView.
        areaStat = new AreaStat();

        changeData(nineLake);
    }

    private void changeData(NineLake content) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        int totalEd = 0;
        int totalIng = 0;
        int totalEdLong = 0;
        int totalWait = 0;
        // Adds up each status across all lakes for the header; the header total comes from
        // content.getTotal() instead, so it is not computed from these sums.
        for (Lake lake : content.getContents()) {
            totalEd += lake.getDoneTask();
            totalIng += lake.getDoingTask();
            totalEdLong += lake.getDoneLongTask();
            totalWait += lake.getWaitTask();
        }

        tvEYear.setText(currentYear + "年事件数(项)");
        tvETotal.setText(String.valueOf(content.getTotal()));
        tvEEd.setText(String.valueOf(totalEd));
        tvEIng.setText(String.valueOf(totalIng));
        tvEEdLong.setText(String.valueOf(totalEdLong));
        tvEWait.setText(String.valueOf(totalWait));

        // One bar per lake, in list order, with lake.getTotal() as its value; the click listener
        // relies on this order to map a bar index back to its lake.
        List<HistogramItem> histogramItemList = new ArrayList<>();
        for (Lake lake : content.getContents()) {
            histogramItemList.add(new HistogramItem(
                    lake.getTotal(),
                    lake.getName(),
                    Color.parseColor("#553176B2"),
                    new int[]{Color.parseColor("#1EA1FE"), Color.parseColor("#1E46FE")},
                    Color.parseColor("#8B9FD4"),
                    Color.WHITE,
                    Color.parseColor("#1EA1FE")));
        }
        HistogramData histogramData = new HistogramData("任务数(项)",
                10, 5, DisplayHelper.dp2px(this, 70), histogramItemList);
        histogramData.setChartWidth(DisplayHelper.dp2px(getApplicationContext(), 16));
        histogramData.setPercentage(false);

        cvChart.setData(histogramData);
        // position indexes content.getContents() directly; for example, a click on the third bar
        // gives position 2 and shows the third lake.
        cvChart.setOnChartListener(new WanXChart.OnChartClickListener() {
            @Override
            public void onChartClick(int position) {
                Lake lake = content.getContents().get(position);
                areaStat.setData(lake);
            }
        });
        // Selects the first bar so the area section is filled on entry; an empty list has none.
        if (!content.getContents().isEmpty()) {
            cvChart.setCurrentItem(0);
        }
    }

    @Override
    protected void observerSuccessData() {

    }

    /**
     * Inner (non-static) class, so it can call the activity's findViewById and read currentYear;
     * it owns the views of the per-area section.
     */
    private class AreaStat {

        private PercentageHistogramChart cvAreaChart;
        TextView tvArea;
        TextView tvYear;
        TextView tvPer;
        TextView tvEd;
        TextView tvIng;
        TextView tvEdLong;
        TextView tvWait;

        NineLake content;

        public AreaStat() {
            cvAreaChart = findViewById(R.id.cv_area_chart);
            tvArea = findViewById(R.id.tv_area_name);
            tvYear = findViewById(R.id.tv_area_year);
            tvPer = findViewById(R.id.tv_area_per);
            tvEd = findViewById(R.id.tv_area_ed);
            tvIng = findViewById(R.id.tv_area_ing);
            tvEdLong = findViewById(R.id.tv_area_ed_long);
            tvWait = findViewById(R.id.tv_area_wait);

            cvAreaChart.setNeedCoordinate(false);
        }

        /**
         * Shows the counts for one lake and a percentage chart where each status is a share of the
         * lake total. Example: total 20, done 5 gives 0.25, which the formatter shows as 25%. A
         * total of 0 makes each share 0.
         */
        public void setData(Lake lake) {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMaximumFractionDigits(2);

            tvArea.setText(lake.getName());
            tvYear.setText(String.valueOf(currentYear));
            // Float arithmetic keeps the shares fractional; with ints, 5 / 20 would give 0 instead
            // of 0.25.
            float total = lake.getTotal() * 1.0f;
            float ed = total > 0 ? lake.getDoneTask() * 1.0f / total : 0;
            tvEd.setText(String.valueOf(lake.getDoneTask()));
            tvPer.setText(format.format(ed));
            float ing = lake.getDoingTask() * 1.0f;
            tvIng.setText(String.valueOf(lake.getDoingTask()));
            float endLong = lake.getDoneLongTask() * 1.0f;
            tvEdLong.setText(String.valueOf(lake.getDoneLongTask()));
            float wait = lake.getWaitTask() * 1.0f;
            tvWait.setText(String.valueOf(lake.getWaitTask()));

            List<PercentageHistogramItem> list = new ArrayList<>();
            // The first bar always has the value 1, the whole lake total, which the four status
            // shares below are measured against.
            list.add(new PercentageHistogramItem(1, "任务数", Color.parseColor("#4988FD")));
            list.add(new PercentageHistogramItem(ed, "已整改", Color.parseColor("#0AD3E1")));
            // Each share uses the same zero-total guard as the done share, so a lake with no tasks
            // yields 0 rather than NaN.
            list.add(new PercentageHistogramItem(total > 0 ? ing / total : 0, "整改中", Color.parseColor("#0C88E7")));
            list.add(new PercentageHistogramItem(total > 0 ? endLong / total : 0, "已整改并长期坚持", Color.parseColor("#0C88E7")));
            list.add(new PercentageHistogramItem(total > 0 ? wait / total : 0, "未整改", Color.parseColor("#DAE2EE")));
            PercentageHistogramData histogramData = new PercentageHistogramData("", list);
            histogramData.setChartWidth(DisplayHelper.dp2px(getApplicationContext(), 10));
            cvAreaChart.setData(histogramData);
        }
    }
}
