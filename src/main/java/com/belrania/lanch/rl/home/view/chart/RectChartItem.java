/*
 * Value for one bar, with the number it plots, the title shown under it and a color int, all fixed
 * at construction.
 */
package com.belrania.lanch.rl.home.view.chart;

public class RectChartItem {
    private int value;
    private String title;
    private int color;

    public RectChartItem(int value, String title, int color) {
        this.value = value;
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
