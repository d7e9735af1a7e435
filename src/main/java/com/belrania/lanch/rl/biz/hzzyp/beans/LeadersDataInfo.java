/*
 * Carries a single data list of UserInfo over BaseBizInfo; the setter stores the given reference
 * and the getter returns it unchanged.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 领导小组
 */
public class LeadersDataInfo extends BaseBizInfo {
    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> data) {
        this.data = data;
    }
}
