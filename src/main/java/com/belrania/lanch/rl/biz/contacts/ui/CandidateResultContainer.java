/*
 * Read access to the users picked so far: a membership test and the full list.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;

import java.util.List;

public interface CandidateResultContainer {
    /**
     * 判断该用户是否已经添加到“已选联系人”列表中
     */
    boolean checkUserSelected(UserInfo userInfo);

    List<UserInfo> getSelectedUsers();
}
