/*
 * Carries a list of RiverInfo entries in data. getData returns the exact reference last passed to
 * setData, or null if setData was never called.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class AdcdRiverInfo extends BaseBizInfo {
    private List<RiverInfo> data;

    public List<RiverInfo> getData() {
        return data;
    }

    public void setData(List<RiverInfo> data) {
        this.data = data;
    }
}
