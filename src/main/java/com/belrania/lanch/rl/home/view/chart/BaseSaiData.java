/*
 * Holds the chart's items, series colour, gridline count and a width that defaults to 20, and
 * computes the maximum item value the chart scales against. Every constructor ends in the
 * four-argument one, which calls cal.
 */
package com.belrania.lanch.rl.home.view.chart;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础赛数据
 */
public class BaseSaiData {
    /**
     * 分割线数
     */
    private int lines;
    /**
     * 柱宽
     */
    private int width;
    /**
     * The list is kept by reference, and max is recomputed only when a constructor runs, so later
     * edits to the list leave max unchanged.
     */
    private List<BaseSaiItem> items;
    private int color;
    private double max;

    /**
     * Shorter constructors default to 5 gridlines and a width of 0, which cal raises to 20.
     */
    public BaseSaiData(int color, List<BaseSaiItem> items) {
        this(5, color, items);
        cal();
    }

    public BaseSaiData(int lines, int color, List<BaseSaiItem> items) {
        this(lines, 0, color, items);
        cal();
    }

    public BaseSaiData(int lines, int width, int color, List<BaseSaiItem> items) {
        this.lines = lines;
        this.width = width;
        this.items = items;
        this.color = color;
        cal();
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Takes the largest item value as max; with null or empty items, or all values below 1, max
     * becomes 1.
     */
    private void cal() {
        if (width <= 0) {
            width = 20;
        }
        max = 0;
        if (items != null) {
            for (BaseSaiItem item : items) {
                if (item.getValue() > max) {
                    max = item.getValue();
                }
            }
        }
        // This floor of 1 is what makes the chart switch to percent labels when every value is 1
        // or less.
        if (max < 1) {
            max = 1;
        }
    }

    public double getMax() {
        return max;
    }

    public int getLines() {
        return lines;
    }

    public int getWidth() {
        return width;
    }

    public List<BaseSaiItem> getItems() {
        return items;
    }

    public int getColor() {
        return color;
    }

    /**
     * Four sample items with values from 20000 to 50000, using 5 gridlines and the default width.
     */
    public static BaseSaiData demo() {
        List<BaseSaiItem> items = new ArrayList<BaseSaiItem>() {
            {
                add(new BaseSaiItem(40000, "已整改"));
                add(new BaseSaiItem(20000, "整改中"));
                add(new BaseSaiItem(50000, "已整改并长期坚持"));
                add(new BaseSaiItem(30000, "未整改"));
            }
        };
        return new BaseSaiData(5, 0,
                ResourceHelper.colorFrom(RlApplication.getInstance().getApplicationContext(), R.color.color_rl_0C88E7),
                items);
    }
}
