/*
 * Holds one column's label, which BaseChart draws centred under that column.
 */
package com.belrania.lanch.rl.home.view.chart.base;

public class ChartItem {

    private String title;

    public ChartItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
