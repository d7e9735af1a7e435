/*
 * Wraps a list of DepInfo entries in data; DepInfo is a static nested pair of an int groupid and a
 * String groupnm.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class RoleDepInfo extends BaseBizInfo {
    private List<DepInfo> data;

    public List<DepInfo> getData() {
        return data;
    }

    public void setData(List<DepInfo> data) {
        this.data = data;
    }

    public static class DepInfo {

        private int groupid;
        private String groupnm;

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getGroupnm() {
            return groupnm;
        }

        public void setGroupnm(String groupnm) {
            this.groupnm = groupnm;
        }

        /**
         * Builds a fixed debug string. For example, groupid 3 with groupnm "A" gives
         * DepInfo{groupid=3, groupnm='A'}, and a null name prints as 'null'.
         */
        @Override
        public String toString() {
            return "DepInfo{" +
                    "groupid=" + groupid +
                    ", groupnm='" + groupnm + '\'' +
                    '}';
        }
    }
}
