/*
 * Response model for contact persons: status, message and a list of persons, each listing the
 * units they belong to as group id and name pairs. Fields are private with getters only, and each
 * list is null until filled.
 */
package com.belrania.lanch.rl.statistics.mission.mode;

import java.util.List;

/**
 * findContactPerson 的回复：{status, detailMsg, data:[{units:[{groupID, groupName}]}]}，status 为 0 表示成功。
 */
public class ContactPersonInfo {

    private int status;
    private String detailMsg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 联系人，units 为其所属单位
     */
    public static class DataBean {
        private List<UnitsBean> units;

        public List<UnitsBean> getUnits() {
            return units;
        }

        public static class UnitsBean {
            private int groupID;
            private String groupName;

            public int getGroupID() {
                return groupID;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
