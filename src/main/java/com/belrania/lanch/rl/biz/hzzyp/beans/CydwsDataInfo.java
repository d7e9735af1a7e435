/*
 * A list of groups, each with a groupID, a groupName and a list of UserInfo entries. All fields
 * are plain, with getters and setters, and read null until set.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 成员单位
 */
public class CydwsDataInfo extends BaseBizInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String groupID;
        private String groupName;
        /**
         * Returned as stored, not copied, and null until set, so a group without entries may hold
         * null rather than an empty list.
         */
        private List<UserInfo> list;

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<UserInfo> getList() {
            return list;
        }

        public void setList(List<UserInfo> list) {
            this.list = list;
        }
    }
}
