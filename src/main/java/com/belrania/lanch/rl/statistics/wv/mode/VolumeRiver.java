/*
 * Gson model that bundles a river's chart data: the per-level rows under "levels" and the monthly
 * trend points under "months". Either list is null when its key is absent.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:河湖筛选图表数据
 */
public class VolumeRiver {
    @SerializedName(value = "levels")
    private List<RiverLevel> levels;
    @SerializedName(value = "months")
    private List<RiverMonth> months;
    public List<RiverLevel> getLevels() {
        return levels;
    }
    public List<RiverMonth> getMonths() {
        return months;
    }
}
