/*
 * Immutable entry whose value is summed into its BaiSaiItem's total; hidden entries are summed
 * too, since BaiSaiItem reads only getValue. The colour, name, value text and hidden flag are only
 * stored and returned here.
 */
package com.belrania.lanch.rl.home.view.chart.basesai;

public class BaiSaiValue {

    private double value;

    private int color;

    private String name;

    private String valueStr;

    private boolean hidden;

    /**
     * Constructors without a valueStr set it to null, and those without a hidden flag set it to
     * false.
     */
    public BaiSaiValue(double value, String name, int color) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.valueStr = null;
        this.hidden = false;
    }

    public BaiSaiValue(double value, String valueStr, String name, int color) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.valueStr = valueStr;
        this.hidden = false;
    }

    public BaiSaiValue(double value, String name, boolean hidden, int color) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.valueStr = null;
        this.hidden = hidden;
    }

    public BaiSaiValue(double value, String valueStr, String name, boolean hidden, int color) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.valueStr = valueStr;
        this.hidden = hidden;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getValueStr() {
        return valueStr;
    }

    public boolean isHidden() {
        return hidden;
    }
}
