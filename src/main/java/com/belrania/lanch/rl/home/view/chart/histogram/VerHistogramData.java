/*
 * Holds the settings and items for a vertical histogram whose items each sum several values. The
 * constructor derives the axis scale from them: the max value, the value per grid cell and, for
 * percentage charts, the average item total. The right-value, pop-up and exit-detail flags start
 * as true, false and false and can be changed through setters.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import java.util.List;

public class VerHistogramData {
    private String title;
    private boolean percentage;
    private double cellValue;
    private double max;
    private int column;
    private List<VerHistogramItem> items;

    private int chartWidth;
    private boolean rightValue;
    private boolean popUp;
    private boolean exitDetail = false;

    private double average = 0;


    public VerHistogramData(String title,
                            boolean percentage,
                            float max,
                            int column,
                            int chartWidth,
                            List<VerHistogramItem> items
    ) {
        this.title = title;
        this.percentage = percentage;
        this.max = max;
        this.column = column;
        this.items = items;
        this.chartWidth = chartWidth;
        rightValue = true;
        popUp = false;
        cal();
    }

    private void cal() {
        // A column count of 0 falls back to 3 cells, and a max of 0 is replaced by the largest
        // item total.
        if (column == 0)
            column = 3;
        if (max == 0) {
            for (VerHistogramItem item : items) {
                if (item.getTotal() > max)
                    max = item.getTotal();
            }
        }
        if (percentage) {
            // Average of the item totals; with an empty item list this is 0/0 and becomes NaN.
            average = 0;
            for (VerHistogramItem item : items) {
                average += item.getTotal();
            }
            average = average / items.size();
        }
        //百分比
        if (percentage) {
            // Percentage scale: max is raised to at least 1, rounded up and split evenly. For
            // example, a max of 2.4 over 3 columns becomes 3, with a cell value of 1.0.
            if (max < 1) {
                max = 1;
            }
            int _max = (int) max;
            _max = (max - _max) > 0 ? _max + 1 : _max;
            max = _max;
            if (max < 1) {
                max = 1;
            }
            cellValue = max / column;
        }
        //正常情况
        else {
            // Normal scale: max is raised to at least the column count and rounded up. The
            // per-cell value is max/column rounded up, then lifted to at least 10 and to the next
            // multiple of 10, 100 or 1000 depending on its size.
            if (max < column)
                max = column;
            int _max = (int) max;
            _max = (max - _max) > 0 ? _max + 1 : _max;

            int cellMax = _max / column;
            if (_max % column > 0)
                cellMax++;
            if (cellMax < 10) {
                cellMax = 10;
            } else if (cellMax < 100) {
                cellMax = cellMax % 10 > 0 ? (cellMax / 10 + 1) * 10 : cellMax;
            } else if (cellMax < 1000) {
                cellMax = cellMax % 100 > 0 ? (cellMax / 100 + 1) * 100 : cellMax;
            } else {
                cellMax = cellMax % 1000 > 0 ? (cellMax / 1000 + 1) * 1000 : cellMax;
            }
            cellValue = cellMax;
            // Example: max 250 over 3 columns gives 84 per cell, rounded to 90, so max becomes
            // 270; max 7 gives 3 per cell, lifted to 10, so max becomes 30.
            max = cellValue * column;
        }
    }

    public double getMax() {
        return max;
    }

    public int getColumn() {
        return column;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public List<VerHistogramItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public double getCellValue() {
        return cellValue;
    }

    public int getChartWidth() {
        return chartWidth;
    }

    public double getAverage() {
        return average;
    }

    public boolean isPopUp() {
        return popUp;
    }

    public boolean isExitDetail() {
        return exitDetail;
    }

    public void setExitDetail(boolean exitDetail) {
        this.exitDetail = exitDetail;
    }

    public void setPopUp(boolean popUp) {
        this.popUp = popUp;
    }

    public boolean isRightValue() {
        return rightValue;
    }

    public void setRightValue(boolean rightValue) {
        this.rightValue = rightValue;
    }
}
