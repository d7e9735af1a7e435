/*
 * One chart point whose height is total, the sum of its values' numbers, computed once in the
 * constructor; later changes to the values list do not update it. A null values list throws in the
 * constructor.
 */
package com.belrania.lanch.rl.home.view.chart.basesai;

import java.util.List;

public class BaiSaiItem {

    String title;

    double total;

    List<BaiSaiValue> values;

    private Object tag;

    public BaiSaiItem(String title, List<BaiSaiValue> values) {
        this.title = title;
        this.values = values;

        cal();
    }

    private void cal() {
        total = 0;

        for (BaiSaiValue value : values) {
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

    public BaiSaiItem setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public List<BaiSaiValue> getValues() {
        return values;
    }
}
