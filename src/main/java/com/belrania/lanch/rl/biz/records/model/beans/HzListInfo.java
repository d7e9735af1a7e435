/*
 * Wraps a list of RiverLeader entries as a response whose success depends only on code being 0.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;

import java.util.List;

/**
 * 河长列表
 */
public class HzListInfo extends BaseBizInfo {

    private List<RiverLeader> data;

    public List<RiverLeader> getData() {
        return data;
    }

    public void setData(List<RiverLeader> data) {
        this.data = data;
    }

    @Override
    public boolean isSucceed() {
        // Any nonzero code, for example 1, counts as failure whatever data holds.
        return code == 0;
    }
}
