/*
 * One bar of a HistogramChart: its value, its title and the colors used in each drawing state.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import com.belrania.lanch.rl.home.view.chart.base.ChartItem;

public class HistogramItem extends ChartItem {
    //数值
    private float value;
    private int vColor;
    /**
     * Gradient colors for a non-normal bar; when null, the chart uses vColor twice instead.
     */
    private int[] vhColor;
    /**
     * tCole colors the normal label, thColor the other-state label and tbhColor the box behind
     * that label.
     */
    private int tCole;
    private int thColor;
    private int tbhColor;


    public HistogramItem(float value, String title, int vColor, int[] vhColor, int tCole, int thColor, int tbhColor) {
        super(title);
        this.value = value;
        this.vColor = vColor;
        this.vhColor = vhColor;
        this.tCole = tCole;
        this.thColor = thColor;
        this.tbhColor = tbhColor;
    }


    public float getValue() {
        return value;
    }


    public int getVColor() {
        return vColor;
    }

    public int[] getVhColor() {
        return vhColor;
    }

    public int getTCole() {
        return tCole;
    }

    public int getThColor() {
        return thColor;
    }

    public int getTbhColor() {
        return tbhColor;
    }
}
