/*
 * Carries a list of DataBean nodes, each holding its persons and a children list of the same
 * DataBean type, so a response can nest to any depth. The counts and flags on a node are stored as
 * given and are never derived from its children.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 河湖名录: rivers with their persons and sub-rivers
 */
public class RiverPeopleData extends BaseBizInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Recursive node: children holds further DataBean nodes, and a walk over the tree must treat a
     * null children list as having no nodes below.
     */
    public static class DataBean {
        private int groupID;
        private String name;
        private int type;
        /**
         * Kept apart from children, so childCount may differ from children.size(); nothing here
         * keeps the two in step.
         */
        private int childCount;
        /**
         * leafHH and hasNextData both default to false and are set independently of each other and
         * of childCount.
         */
        private boolean leafHH;
        private boolean hasNextData;
        private List<UserInfo> persons;
        private List<DataBean> children;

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

        public int getChildCount() {
            return childCount;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public boolean isLeafHH() {
            return leafHH;
        }

        public void setLeafHH(boolean leafHH) {
            this.leafHH = leafHH;
        }

        public boolean isHasNextData() {
            return hasNextData;
        }

        public void setHasNextData(boolean hasNextData) {
            this.hasNextData = hasNextData;
        }

        public List<UserInfo> getPersons() {
            return persons;
        }

        public void setPersons(List<UserInfo> persons) {
            this.persons = persons;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }
    }
}
