/*
 * Holds a people-list response as plain getter/setter beans: the top level keeps a DataBean
 * payload, a detail message of any type and a data-type string, on top of whatever BaseBizInfo
 * carries. DataBean groups people and units into one owner unit (OwnerHzbBean), a list of
 * NextHzbsBean units that each carry a member list, a list of LlbmsBean units with members,
 * several flat TargetInfo lists and one boolean flag. No method computes or checks anything. Every
 * getter hands back the stored reference and every setter replaces it, so values pass through
 * unchanged and callers that share a list see each other's edits.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;

import java.util.List;

public class PeopleListInfo extends BaseBizInfo {

    /**
     * Null until setData is called; getData returns this same instance, so changes made through it
     * are seen by every holder of this PeopleListInfo.
     */
    private DataBean data;
    /**
     * Typed as Object, so it accepts any value; a reader has to check the runtime type before
     * casting, and a wrong cast fails only at that point.
     */
    private Object detailMsg;
    /**
     * Free-form string; nothing here limits which values are allowed.
     */
    private String dataType;

    public Object getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(Object detailMsg) {
        this.detailMsg = detailMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload in one step; passing null clears it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Payload of the response. Every list field starts as null, not empty, so a reader must guard
     * against null before iterating. Setters keep the caller's list without copying it.
     */
    public static class DataBean {
        //领导部门信息
        private OwnerHzbBean ownerHzb;
        //下一环节信息
        private List<NextHzbsBean> nexthzbs;
        //参与人员列表
        private List<IssueHandoverParam.TargetInfo> xcy;

        /**
         * Primitive boolean, so it reads false when never set, which cannot be told apart from an
         * explicit false.
         */
        private boolean allowNextHzLly;
        /**
         * Holds the same TargetInfo element type as xcy, onwerhzllys and hzbs; only the field a
         * list sits in tells these lists apart.
         */
        private List<IssueHandoverParam.TargetInfo> nexthzllys;
        private List<IssueHandoverParam.TargetInfo> onwerhzllys;
        /**
         * Unlike nexthzbs, which holds NextHzbsBean groups each with its own member list, this
         * list holds flat TargetInfo entries with no grouping.
         */
        private List<IssueHandoverParam.TargetInfo> hzbs;
        /**
         * Each LlbmsBean carries the same unit fields as OwnerHzbBean plus its own TargetInfo
         * member list and a parentDepKey.
         */
        private List<LlbmsBean> llbms;

        public OwnerHzbBean getOwnerHzb() {
            return ownerHzb;
        }

        public void setOwnerHzb(OwnerHzbBean ownerHzb) {
            this.ownerHzb = ownerHzb;
        }

        /**
         * Returns the stored list itself, not a copy; adding to or clearing it changes this bean,
         * and the same holds for every list getter in DataBean.
         */
        public List<IssueHandoverParam.TargetInfo> getXcy() {
            return xcy;
        }

        public void setXcy(List<IssueHandoverParam.TargetInfo> xcy) {
            this.xcy = xcy;
        }

        public boolean isAllowNextHzLly() {
            return allowNextHzLly;
        }

        public void setAllowNextHzLly(boolean allowNextHzLly) {
            this.allowNextHzLly = allowNextHzLly;
        }

        public List<IssueHandoverParam.TargetInfo> getNexthzllys() {
            return nexthzllys;
        }

        public void setNexthzllys(List<IssueHandoverParam.TargetInfo> nexthzllys) {
            this.nexthzllys = nexthzllys;
        }

        public List<IssueHandoverParam.TargetInfo> getOnwerhzllys() {
            return onwerhzllys;
        }

        public void setOnwerhzllys(List<IssueHandoverParam.TargetInfo> onwerhzllys) {
            this.onwerhzllys = onwerhzllys;
        }

        public List<IssueHandoverParam.TargetInfo> getHzbs() {
            return hzbs;
        }

        public void setHzbs(List<IssueHandoverParam.TargetInfo> hzbs) {
            this.hzbs = hzbs;
        }

        public List<LlbmsBean> getLlbms() {
            return llbms;
        }

        public void setLlbms(List<LlbmsBean> llbms) {
            this.llbms = llbms;
        }

        public List<NextHzbsBean> getNexthzbs() {
            return nexthzbs;
        }

        public void setNexthzbs(List<NextHzbsBean> nexthzbs) {
            this.nexthzbs = nexthzbs;
        }

        /**
         * Single unit record with no member list. Numeric fields are primitive ints, so unset
         * values read as 0, and string fields read as null. groupParentID is a String while
         * groupID is an int, so comparing a parent ID with a group ID needs a conversion first.
         */
        public static class OwnerHzbBean {

            /**
             * Defaults to 0 when not set, so a 0 can mean either absent or a real zero; the same
             * applies to groupID, groupSort and groupType.
             */
            private int adcdLevel;
            private String groupAdcd;
            private int groupID;
            private String groupName;
            private String groupParentAdcd;
            private String groupParentID;
            private int groupSort;
            private int groupType;
            private String groupUnitCode;

            public int getAdcdLevel() {
                return adcdLevel;
            }

            public void setAdcdLevel(int adcdLevel) {
                this.adcdLevel = adcdLevel;
            }

            public String getGroupAdcd() {
                return groupAdcd;
            }

            public void setGroupAdcd(String groupAdcd) {
                this.groupAdcd = groupAdcd;
            }

            public int getGroupID() {
                return groupID;
            }

            public void setGroupID(int groupID) {
                this.groupID = groupID;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getGroupParentAdcd() {
                return groupParentAdcd;
            }

            public void setGroupParentAdcd(String groupParentAdcd) {
                this.groupParentAdcd = groupParentAdcd;
            }

            public String getGroupParentID() {
                return groupParentID;
            }

            public void setGroupParentID(String groupParentID) {
                this.groupParentID = groupParentID;
            }

            public int getGroupSort() {
                return groupSort;
            }

            public void setGroupSort(int groupSort) {
                this.groupSort = groupSort;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public String getGroupUnitCode() {
                return groupUnitCode;
            }

            public void setGroupUnitCode(String groupUnitCode) {
                this.groupUnitCode = groupUnitCode;
            }
        }

        /**
         * Next-step unit entry carrying its own TargetInfo member list. Its fields differ from
         * OwnerHzbBean: it has level and adcd in place of adcdLevel and groupAdcd, and sort is a
         * String. Ordering by sort is therefore lexical unless converted, so "10" sorts before "9"
         * as text.
         */
        public static class NextHzbsBean {

            private int groupID;
            private String groupName;
            private String adcd;
            private String alias;
            private int level;
            private String parentDepKey;
            /**
             * Plain String with no format check in the setter.
             */
            private String roleId;
            private String sort;
            /**
             * Null until set; setList keeps the caller's list reference, so later changes to that
             * list show through getList.
             */
            private List<IssueHandoverParam.TargetInfo> list;

            public int getGroupID() {
                return groupID;
            }

            public void setGroupID(int groupID) {
                this.groupID = groupID;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getParentDepKey() {
                return parentDepKey;
            }

            public void setParentDepKey(String parentDepKey) {
                this.parentDepKey = parentDepKey;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getAdcd() {
                return adcd;
            }

            public void setAdcd(String adcd) {
                this.adcd = adcd;
            }

            public String getRoleId() {
                return roleId;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public List<IssueHandoverParam.TargetInfo> getList() {
                return list;
            }

            public void setList(List<IssueHandoverParam.TargetInfo> list) {
                this.list = list;
            }
        }

        /**
         * Shares the nine unit fields of OwnerHzbBean with the same names and types, and adds a
         * TargetInfo member list and a parentDepKey string. The two classes are unrelated types,
         * so code that treats both alike must copy them field by field.
         */
        public static class LlbmsBean {

            private int adcdLevel;
            private String groupAdcd;
            private int groupID;
            private String groupName;
            private String groupParentAdcd;
            private String groupParentID;
            private int groupSort;
            private int groupType;
            private String groupUnitCode;
            private List<IssueHandoverParam.TargetInfo> list;
            /**
             * Same name and String type as NextHzbsBean.parentDepKey.
             */
            private String parentDepKey;

            public String getParentDepKey() {
                return parentDepKey;
            }

            public void setParentDepKey(String parentDepKey) {
                this.parentDepKey = parentDepKey;
            }

            public List<IssueHandoverParam.TargetInfo> getList() {
                return list;
            }

            public void setList(List<IssueHandoverParam.TargetInfo> list) {
                this.list = list;
            }

            public int getAdcdLevel() {
                return adcdLevel;
            }

            public void setAdcdLevel(int adcdLevel) {
                this.adcdLevel = adcdLevel;
            }

            public String getGroupAdcd() {
                return groupAdcd;
            }

            public void setGroupAdcd(String groupAdcd) {
                this.groupAdcd = groupAdcd;
            }

            public int getGroupID() {
                return groupID;
            }

            public void setGroupID(int groupID) {
                this.groupID = groupID;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getGroupParentAdcd() {
                return groupParentAdcd;
            }

            public void setGroupParentAdcd(String groupParentAdcd) {
                this.groupParentAdcd = groupParentAdcd;
            }

            public String getGroupParentID() {
                return groupParentID;
            }

            public void setGroupParentID(String groupParentID) {
                this.groupParentID = groupParentID;
            }

            public int getGroupSort() {
                return groupSort;
            }

            public void setGroupSort(int groupSort) {
                this.groupSort = groupSort;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public String getGroupUnitCode() {
                return groupUnitCode;
            }

            public void setGroupUnitCode(String groupUnitCode) {
                this.groupUnitCode = groupUnitCode;
            }
        }
    }
}
