/*
 * One bar of a vertical histogram: a title, its list of values and their sum, plus an optional
 * tag.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import java.util.List;

public class VerHistogramItem {
    String title;
    List<VerHistogramValue> values;
    double total;
    private Object tag;

    public VerHistogramItem(String title, List<VerHistogramValue> values) {
        this.title = title;
        this.values = values;
        cal();
    }

    /**
     * The total is summed once at construction, so later changes to the values list do not update
     * it.
     */
    private void cal() {
        total = 0;
        for (VerHistogramValue value : values) {
            total += value.getValue();
        }
    }

    public String getTitle() {
        return title;
    }


    public double getTotal() {
        return total;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Returns this so the tag can be set in a chained call.
     */
    public VerHistogramItem setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public List<VerHistogramValue> getValues() {
        return values;
    }
}
