/*
 * Specialises StatsDetail so its payload maps integer keys to StatsRiverNum, with the overall
 * total kept in a separate string field.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import java.util.Map;

/**
 * 河长个数统计
 */
public class StatsHZDetail extends StatsDetail<Map<Integer, StatsRiverNum>>{

    /**
     * 河长合计
     */
    private String hzTotalCount;

    public String getHzTotalCount() {
        return hzTotalCount;
    }

    public void setHzTotalCount(String hzTotalCount) {
        this.hzTotalCount = hzTotalCount;
    }
}
