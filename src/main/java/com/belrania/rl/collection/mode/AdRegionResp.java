/*
 * Carries the AdRegionInfo payload returned by an administrative region query.
 */
package com.belrania.rl.collection.mode;

/**
 * 行政区域查询的返回
 */
public class AdRegionResp {

    private AdRegionInfo data;

    public AdRegionInfo getData() {
        return data;
    }

    public void setData(AdRegionInfo data) {
        this.data = data;
    }
}
