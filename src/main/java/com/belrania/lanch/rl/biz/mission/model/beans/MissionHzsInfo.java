/*
 * Carries a list of PeopleInfo entries in data. getData returns the exact reference last passed to
 * setData, or null if setData was never called.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class MissionHzsInfo extends BaseBizInfo {
    private List<PeopleInfo> data;

    public List<PeopleInfo> getData() {
        return data;
    }

    public void setData(List<PeopleInfo> data) {
        this.data = data;
    }
}
