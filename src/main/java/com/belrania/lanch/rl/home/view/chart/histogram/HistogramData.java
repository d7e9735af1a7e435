/*
 * Chart data for HistogramChart that adds a bar width. At construction it raises the max to cover
 * every item value, rounded up to a whole number; the shorter constructors default to 3 rows and 0
 * columns.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import com.belrania.lanch.rl.home.view.chart.base.ChartData;

import java.util.List;

public class HistogramData extends ChartData<HistogramItem> {
    public HistogramData(String title, float max, List<HistogramItem> items) {
        this(title, max,3,  items);
    }

    public HistogramData(String title, float max, int row, List<HistogramItem> items) {
        this(title, max,row, 0, items);
    }

    public HistogramData(String title, float max, int row, int column, List<HistogramItem> items) {
        super(title, max, row, column, items);
        calMax();
    }


    /**
     * Bar width in pixels as read by HistogramChart; it stays 0 until set.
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
        // Example: a starting max of 5 with item values 3 and 7.2 gives 7.2, rounded up to 8; an
        // exact 7.0 stays 7.
        float max = getMax();
        for (HistogramItem item : getItems()) {
            if (item.getValue() > max)
                max = item.getValue();
        }
        int temp = (int) max;
        int _max = (max - temp) > 0 ? temp + 1 : temp;
        setMax(_max);

    }
}
