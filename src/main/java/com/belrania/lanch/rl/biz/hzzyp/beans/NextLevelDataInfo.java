/*
 * Carries a list of DataBean entries, each a group with its persons and a Subs count. A caller
 * decides whether an entry has a level below it by asking its Subs through hasNextLevel.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 下一级河湖及人员
 */
public class NextLevelDataInfo extends BaseBizInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group entry; persons and subs stay null unless filled, while groupID and type default to
     * 0.
     */
    public static class DataBean {
        private int groupID;
        private String name;
        private int type;
        private List<UserInfo> persons;
        private Subs subs;

        public int getGroupID() {
            return groupID;
        }

        public void setGroupID(int groupID) {
            this.groupID = groupID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<UserInfo> getPersons() {
            return persons;
        }

        public void setPersons(List<UserInfo> persons) {
            this.persons = persons;
        }

        public Subs getSubs() {
            return subs;
        }

        public void setSubs(Subs subs) {
            this.subs = subs;
        }

        public static class Subs {
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * True only for a positive count: 3 gives true, while 0 or a negative value gives
             * false. A caller reaching this through getSubs() needs subs to be non-null first.
             */
            public boolean hasNextLevel() {
                return count > 0;
            }
        }
    }
}
