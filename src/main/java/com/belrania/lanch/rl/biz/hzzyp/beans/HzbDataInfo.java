/*
 * Wraps one list of UserInfo entries as data alongside what BaseBizInfo holds; getData hands back
 * the very list stored, null until set.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 河长办成员
 */
public class HzbDataInfo extends BaseBizInfo {
    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> data) {
        this.data = data;
    }
}
