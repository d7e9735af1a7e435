/*
 * One segment value of a VerHistogramItem, with its name, color, optional display text and a
 * hidden flag. Only getters are exposed, so the fields are fixed after construction.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

public class VerHistogramValue {
    private double value;
    private String valueStr;
    private String name;
    private int color;
    private boolean hidden;

    /**
     * Constructors without valueStr leave it null, and those without hidden leave it false.
     */
    public VerHistogramValue(double value, String name, int color) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.valueStr = null;
        this.hidden = false;
    }

    public VerHistogramValue(double value, String valueStr, String name, int color) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.valueStr = valueStr;
        this.hidden = false;
    }

    public VerHistogramValue(double value, String name, boolean hidden, int color) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.valueStr = null;
        this.hidden = hidden;
    }

    public VerHistogramValue(double value, String valueStr, String name, boolean hidden, int color) {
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

    /**
     * VerHistogramItem adds every value into its total, whether or not the value is hidden.
     */
    public boolean isHidden() {
        return hidden;
    }
}
