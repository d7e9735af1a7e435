/*
 * Holds the series the chart draws and derives its Y scale once, in the constructor: a line count,
 * a maximum, a per-line step in cellValue and, for percentage series, the mean of the item totals.
 * BaiSaiChart reads max to scale point heights, and reads cellValue and lines to label the grid.
 */
package com.belrania.lanch.rl.home.view.chart.basesai;

import java.util.List;

public class BaiSaiData {

    private String title;

    private double average;
    //每格刻度值
    private double cellValue;
    private boolean exitDetail = false;
    private boolean popUp;
    //是否显示百分比
    private boolean percentage;
    //总高度
    private double max;
    //段数
    private int lines;
    //当前柱条颜色
    private int color;
    private List<BaiSaiItem> items;

    public BaiSaiData(String title, boolean percentage, float max, int lines, int color,
                      List<BaiSaiItem> items) {
        this.average = 0;
        this.title = title;
        this.percentage = percentage;
        this.max = max;
        this.lines = lines;
        this.items = items;
        this.color = color;
        this.popUp = false;
        cal();
    }

    /**
     * Rounds the scale so the grid labels are tidy. A lines of 0 defaults to 3. Percentage series
     * round max up to a whole number of at least 1, so totals given as fractions get a 0 to 100%
     * axis in equal steps: 4 lines give 25% each.
     */
    private void cal() {
        if (lines == 0) {
            lines = 3;
        }

        // A max of 0 asks for the largest item total; if every total is 0 or negative, max stays 0
        // and the clamps below raise it.
        if (max == 0) {
            for (BaiSaiItem item : items) {
                if (item.getTotal() > max) {
                    max = item.getTotal();
                }
            }
        }

        if (percentage) {
            average = 0;
            for (BaiSaiItem item : items) {
                average += item.getTotal();
            }

            // With no items this is 0 / 0, giving NaN.
            average = average / items.size();
        }

        if (percentage) {

            if (max < 1) {
                max = 1;
            }

            int maxInt = (int) max;


            if (max - maxInt > 0) {
                max = maxInt + 1;
            }

            if (max < 1) {
                max = 1;
            }

            cellValue = max / lines;

        } else {

            if (max < lines) {
                max = lines;
            }

            int maxInt = (int) max;
            int maxCeil;
            if (max - maxInt > 0) {
                maxCeil = maxInt + 1;
            } else {
                maxCeil = maxInt;
            }
            // The non-percentage step is the ceiling of max / lines, raised to at least 10 and
            // then up to the next multiple of 10, 100 or 1000 by its size: max 437 over 3 lines
            // gives 146, rounded up to 200, so max becomes 600.
            int cell = maxCeil / lines;
            if (maxCeil % lines > 0) {
                cell += 1;
            }

            if (cell < 10) {
                cell = 10;
            } else if (cell < 100) {
                int remainder = cell % 10;
                if (remainder > 0) {
                    int quotient = cell / 10;
                    cell = (quotient + 1) * 10;
                }
            } else if (cell < 1000) {
                int remainder = cell % 100;
                if (remainder > 0) {
                    int quotient = cell / 100;
                    cell = (quotient + 1) * 100;
                }
            } else {
                int remainder = cell % 1000;
                if (remainder > 0) {
                    int quotient = cell / 1000;
                    cell = (quotient + 1) * 1000;
                }
            }

            cellValue = cell;

            // Makes max exactly cellValue × lines, never below the max computed above, so the top
            // grid line is the top of the scale.
            max = cellValue * lines;
        }
    }

    public double getMax() {
        return max;
    }

    public int getLines() {
        return lines;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public List<BaiSaiItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public double getCellValue() {
        return cellValue;
    }

    public int getColor() {
        return color;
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

}
