/*
 * Each inner list is an untyped sequence of numbers, and nothing here enforces two entries per
 * point. Readers must check the size before indexing.
 */
package com.belrania.rl.info.river.mode;

import java.util.List;

/**
 * findVectorMaxLocationByPmid 的结果：{data:[[lng,lat],...]}，矢量对象的外接范围点
 */
public class PmidResultInfo {
    private List<List<Double>> data;

    public List<List<Double>> getData() {
        return data;
    }

    public void setData(List<List<Double>> data) {
        this.data = data;
    }
}
