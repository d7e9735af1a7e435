/*
 * Holds the input for RectChart: the item list, the number of grid rows, the bar width in pixels,
 * and the maximum value that sets the y tick step. The shorter constructors chain into the full
 * one and default to 5 rows, width 0 and max 100. cal keeps the width from going negative.
 */
package com.belrania.lanch.rl.home.view.chart;

import android.content.Context;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.util.ArrayList;
import java.util.List;

public class RectChartData {
    private int lines;
    private int max;
    private int width;
    private List<RectChartItem> items;

    public RectChartData(List<RectChartItem> items) {
        this(5, items);
        cal();
    }

    public RectChartData(int lines, List<RectChartItem> items) {
        this(lines, 0, 100, items);
        cal();
    }

    public RectChartData(int lines, int width, int max, List<RectChartItem> items) {
        this.lines = lines;
        this.width = width;
        this.items = items;
        this.max = max;
        cal();
    }

    private void cal() {
        if (width < 0) {
            width = 0;
        }
    }

    public int getMax() {
        return max;
    }

    public int getLines() {
        return lines;
    }

    public int getWidth() {
        return width;
    }

    /**
     * A null list is replaced with an empty one and kept, so callers always get a list to read.
     */
    public List<RectChartItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Sample chart of four items with values 100, 80, 50 and 10; it needs the application instance
     * to resolve colors.
     */
    public static RectChartData demo() {

        List<RectChartItem> items = new ArrayList<RectChartItem>() {
            {
                Context context = RlApplication.getInstance().getApplicationContext();
                add(new RectChartItem(100, "事件数", ResourceHelper.colorFrom(context, R.color.color_rl_0C88E7)));
                add(new RectChartItem(80, "已处置", ResourceHelper.colorFrom(context, R.color.color_rl_0C88E7)));
                add(new RectChartItem(50, "处置中", ResourceHelper.colorFrom(context, R.color.color_rl_0C88E7)));
                add(new RectChartItem(10, "未处置", ResourceHelper.colorFrom(context, R.color.color_rl_0C88E7)));
            }
        };
        return new RectChartData(5, 20, 100, items);
    }
}
