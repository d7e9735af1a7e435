/*
 * Chart data for PercentageHistogramChart. The shorter constructors default to 5 rows and 0
 * columns, and construction raises the max to the largest item value rounded up to a whole number.
 * demo() builds a fixed four-item sample.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import android.content.Context;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.view.chart.base.ChartData;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.util.ArrayList;
import java.util.List;

public class PercentageHistogramData extends ChartData<PercentageHistogramItem> {
    public PercentageHistogramData(String title, List<PercentageHistogramItem> items) {
        this(title, 5,items);
    }

    public PercentageHistogramData(String title, int row, List<PercentageHistogramItem> items) {
        this(title, row, 0, items);
    }

    public PercentageHistogramData(String title, int row, int column, List<PercentageHistogramItem> items) {
        super(title, row, column, items);
        calMax();
    }


    /**
     * Bar width in pixels; PercentageHistogramChart uses it only when it is above 0.
     */
    private int chartWidth = 0;

    public void setChartWidth(int chartWidth) {
        this.chartWidth = chartWidth;
    }

    public int getChartWidth() {
        return chartWidth;
    }

    /**
     * 计算最大值,向上取整
     */
    private void calMax() {
        // With item values up to 1.0 the max stays 1 if the base max is no higher; a value of 1.2
        // would lift it to 2.
        float max = getMax();
        for (PercentageHistogramItem item : getItems()) {
            if (item.getValue() > max)
                max = item.getValue();
        }
        int temp = (int) max;
        int _max = (max - temp) > 0 ? temp + 1 : temp;
        setMax(_max);

    }

    public static PercentageHistogramData demo() {
        // Double-brace initialization creates an anonymous ArrayList subclass whose initializer
        // adds the items. All of them take their color from the same color resource through the
        // application context.
        List<PercentageHistogramItem> items = new ArrayList<PercentageHistogramItem>() {{
            Context appContext = RlApplication.getInstance().getApplicationContext();
            add(new PercentageHistogramItem(1.0f, "事件数", ResourceHelper.colorFrom(appContext, R.color.color_rl_0C88E7)));
            add(new PercentageHistogramItem(0.9f, "已处置", ResourceHelper.colorFrom(appContext, R.color.color_rl_0C88E7)));
            add(new PercentageHistogramItem(0.8f, "处置中", ResourceHelper.colorFrom(appContext, R.color.color_rl_0C88E7)));
            add(new PercentageHistogramItem(0.7f, "未处置", ResourceHelper.colorFrom(appContext, R.color.color_rl_0C88E7)));
        }};
        // The demo uses 3 rows rather than the default 5.
        return new PercentageHistogramData("百分比(%)",3 ,items);
    }
}
