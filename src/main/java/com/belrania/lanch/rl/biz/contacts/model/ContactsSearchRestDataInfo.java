/*
 * Reply of an address-book search: the people that matched, as UserInfo entries, in data, together
 * with a keyword.
 */
package com.belrania.lanch.rl.biz.contacts.model;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import java.util.List;

/**
 * 通讯录搜索结果
 */
public class ContactsSearchRestDataInfo extends BaseBizInfo {
    private String keyword;
    private List<UserInfo> data;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> data) {
        this.data = data;
    }
}
