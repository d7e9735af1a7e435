/*
 * Gson model for the home statistics payload. It groups the overall totals under "all", the
 * per-level rows under "level" and the per-river rows under "hhQuantity". Each list is null, not
 * empty, when its key is absent.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData {
    @SerializedName(value = "all")
    private HomeAll all;
    @SerializedName(value = "level")
    private List<HomeLevel> levels;
    @SerializedName(value = "hhQuantity")
    private List<HomeRiverLake> riverLake;
    public HomeAll getAll() {
        return all;
    }
    public List<HomeLevel> getLevels() {
        return levels;
    }
    public List<HomeRiverLake> getRiverLake() {
        return riverLake;
    }
}
