/*
 * Draws a monthly bar chart for one river from NewLakeDetail records passed as a parcelable list.
 * startDetail packs the river name, chart title, color and records into the intent. onCreate
 * unpacks them, sorts the records, sets the river label and the chart's title style, and builds
 * the chart data on the main thread after a half-second delay. demo builds the same points in the
 * BaseSaiData form with a fixed color resource.
 */
package com.belrania.lanch.rl.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.mode.NewLakeDetail;
import com.belrania.lanch.rl.home.view.chart.BaseSaiData;
import com.belrania.lanch.rl.home.view.chart.BaseSaiItem;
import com.belrania.lanch.rl.home.view.chart.basesai.BaiSaiChart;
import com.belrania.lanch.rl.home.view.chart.basesai.BaiSaiData;
import com.belrania.lanch.rl.home.view.chart.basesai.BaiSaiItem;
import com.belrania.lanch.rl.home.view.chart.basesai.BaiSaiValue;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NineLakeDetailActivity extends BaseActivity {

    String title;
    String riverName;
    int chartColor;

    BaiSaiChart cvChart;
    TextView tvRiverTitle;
    List<NewLakeDetail> details;

    /**
     * Takes an ArrayList because putParcelableArrayListExtra requires one, and NewLakeDetail must
     * be Parcelable for the extra to be written.
     */
    public static void startDetail(Context context, String riverName, String title, int color, ArrayList<NewLakeDetail> details) {
        Intent intent = new Intent(context, NineLakeDetailActivity.class);
        intent.putExtra("riverName", riverName);
        intent.putExtra("title", title);
        intent.putExtra("color", color);
        intent.putParcelableArrayListExtra("details", details);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_lake_detail);
        cvChart = findViewById(R.id.cv_chart);
        tvRiverTitle = findViewById(R.id.tv_chart_river);
        title = getIntent().getStringExtra("title");
        riverName = getIntent().getStringExtra("riverName");
        // Falls back to a fixed default color when the caller put no color extra.
        chartColor = getIntent().getIntExtra("color", Color.parseColor("#49BDC5"));
        details = getIntent().getParcelableArrayListExtra("details");
        // Sorts in place using NewLakeDetail's own comparison, so the bars follow that order
        // rather than the order the caller passed.
        Collections.sort(details);

        tvRiverTitle.setText(riverName);

        // Unspecified specs let the chart report the height it wants before any layout pass has
        // run.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        cvChart.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = cvChart.getMeasuredHeight();

        cvChart.setTitleTextSize(12);
        cvChart.setTitleColor(ResourceHelper.colorFrom(this, R.color.color_rl_373737));
        cvChart.setTitleMargin(DisplayHelper.dp2px(this, 15));

        // The Handler is created on the main thread inside onCreate, so the delayed run also
        // builds and sets the data on the UI thread, 500 ms after creation.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<BaiSaiItem> items = new ArrayList<>();
                for (NewLakeDetail detail : details) {
                    // Each record becomes one bar with a single value; the label is the month
                    // number plus a fixed suffix, so month 3 gives "3月".
                    String xValue = detail.getMonth() + "月";
                    List<BaiSaiValue> value = new ArrayList<>();
                    value.add(new BaiSaiValue(detail.getValue(), "", chartColor));
                    BaiSaiItem item = new BaiSaiItem(xValue, value);
                    items.add(item);
                }
                BaiSaiData data = new BaiSaiData(title, true, 0, 5, chartColor, items);
                cvChart.setData(data);
            }
        }, 500);
        // The back control in the layout goes through onBackPressed, the same path as the system
        // back key.
        findViewById(R.id.tv_page_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Double-brace initialization creates an anonymous ArrayList subclass whose instance
     * initializer reads details, so this works only after onCreate has set and sorted that list.
     * The color comes from the application context, not from this activity.
     */
    public BaseSaiData demo() {
        ArrayList<BaseSaiItem> items = new ArrayList<BaseSaiItem>() {{
            for (NewLakeDetail detail : details) {
                add(new BaseSaiItem(detail.getValue(), detail.getMonth() + "月"));
            }
        }};

        return new BaseSaiData(10, 0, ResourceHelper.colorFrom(RlApplication.getInstance().getApplicationContext(), R.color.color_design_4988FD), items);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected boolean useDarkMode() {
        return true;
    }
}
