/*
 * An immutable chart item that adds a float value and an int color to the title kept by ChartItem.
 * The constructor passes the title up and stores the value as given.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import com.belrania.lanch.rl.home.view.chart.base.ChartItem;

/**
 * 百分比柱：value 为 0~1 的比例，color 为柱的颜色。
 */
public class PercentageHistogramItem extends ChartItem {

    private final float value;
    private final int color;

    public PercentageHistogramItem(float value, String title, int color) {
        super(title);
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
