/*
 * Holds what BaseChart lays out from: a title, the items, the y maximum, the number of grid rows,
 * a column width and whether the scale is a percentage. Constructors taking an int row build
 * percentage charts with max fixed at 1; those taking a float max build value charts. The title
 * and item getters never return null.
 */
package com.belrania.lanch.rl.home.view.chart.base;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends ChartItem> {
    // 纵坐标最大值
    private float max;
    // 显示几行
    private int row;
    // 每一列的宽度，如果<=0，使用父宽均分
    private int cellWidth;
    // 是否按照百分比计算
    private boolean percentage;
    // 数据项
    private List<T> items;

    /**
     * Defaults to 3 rows, evenly split columns and a percentage scale.
     */
    public ChartData(String title, List<T> items) {
        this(title, 3, items);
    }

    /**
     * An int second argument selects this overload rather than the float max one, so pass a float
     * such as 250f for a value scale.
     */
    public ChartData(String title, int row, List<T> items) {
        this(title, row, 0, items);
    }

    public ChartData(String title, float max, List<T> items) {
        this(title, max, 3, items);
    }

    public ChartData(String title, float max, int row, List<T> items) {
        this(title, max, row, 0, items);
    }

    public ChartData(String title, int row, int cellWidth, List<T> items) {
        // A percentage chart always runs from 0 to 1, shown as 0% to 100%.
        max = 1f;
        this.row = row;
        this.cellWidth = cellWidth;
        percentage = true;
        this.items = items;
        this.title = title;
        calWidth();
    }

    public ChartData(String title, float max, int row, int cellWidth, List<T> items) {
        this.max = max;
        this.row = row;
        this.cellWidth = cellWidth;
        percentage = false;
        this.items = items;
        this.title = title;
        calWidth();
    }

    /**
     * Clamps negative widths to 0, which BaseChart treats as splitting the plot width evenly.
     */
    private void calWidth() {
        if (cellWidth <= 0) {
            cellWidth = 0;
        }
    }

    /**
     * 获取最大值
     */
    public float getMax() {
        return max;
    }

    /**
     * 设置最大值
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 返回行数
     */
    public int getRow() {
        return row;
    }

    /**
     * 设置行数
     */
    public void setRow(int row) {
        this.row = row;
    }

    /**
     * 返回每一列宽度，如果<=0，表示使用父宽均分
     */
    public int getCellWidth() {
        return cellWidth;
    }

    /**
     * 设置每一列宽度，如果<=0，表示使用父宽均分
     */
    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
        calWidth();
    }

    /**
     * 设置是否使用百分比
     */
    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    /**
     * 返回是否使用百分比
     */
    public boolean isPercentage() {
        return percentage;
    }

    public String getTitle() {
        // Null becomes an empty string, which BaseChart's isEmpty check treats as no title.
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public List<T> getItems() {
        // A null list is replaced by an empty list that is stored, so later calls return that same
        // list.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
