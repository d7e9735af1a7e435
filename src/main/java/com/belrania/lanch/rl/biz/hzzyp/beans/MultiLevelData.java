/*
 * Response bean whose payload reuses the nested DataBean type of RiverPeopleData, so its data is
 * read the same way as that response's.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class MultiLevelData extends BaseBizInfo {

    private RiverPeopleData.DataBean data;

    public RiverPeopleData.DataBean getData() {
        return data;
    }

    public void setData(RiverPeopleData.DataBean data) {
        this.data = data;
    }
}
