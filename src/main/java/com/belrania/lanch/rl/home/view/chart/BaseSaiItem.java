/*
 * An immutable pair of a double value and a string label, fixed in the constructor with no checks
 * on either.
 */
package com.belrania.lanch.rl.home.view.chart;

/**
 * 折线图的一个点：数值与 X 轴标签。
 */
public class BaseSaiItem {

    private final double value;
    private final String title;

    public BaseSaiItem(double value, String title) {
        this.value = value;
        this.title = title;
    }

    public double getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
