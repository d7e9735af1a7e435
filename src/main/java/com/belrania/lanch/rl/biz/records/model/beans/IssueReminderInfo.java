/*
 * Carries a Data object with three lists: depts and personals, both of SingleObjectItem, and
 * cbjlLogs of ReminderInfo.Data. IssueDetailInfo.DataBean declares the same three lists with these
 * element types, so the two beans share their entries' shape. data and each list start null.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 问题（事件）的催办对象与催办记录
 */
public class IssueReminderInfo extends BaseBizInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Three independent lists; any of them may be null when unset, so check each one before
     * iterating.
     */
    public static class Data {
        private List<SingleObjectItem> depts;
        private List<SingleObjectItem> personals;
        private List<ReminderInfo.Data> cbjlLogs;

        public List<SingleObjectItem> getDepts() {
            return depts;
        }

        public void setDepts(List<SingleObjectItem> depts) {
            this.depts = depts;
        }

        public List<SingleObjectItem> getPersonals() {
            return personals;
        }

        public void setPersonals(List<SingleObjectItem> personals) {
            this.personals = personals;
        }

        public List<ReminderInfo.Data> getCbjlLogs() {
            return cbjlLogs;
        }

        public void setCbjlLogs(List<ReminderInfo.Data> cbjlLogs) {
            this.cbjlLogs = cbjlLogs;
        }

        /**
         * One shape serves both depts and personals, so an item carries id, name, code, dept and
         * hz fields, and only some may be filled for a given list. Unset fields stay null.
         */
        public static class SingleObjectItem {
            private String id;
            private String name;
            private String code;
            private String deptId;
            private String deptNm;
            /**
             * hzId and hznm are set apart from id and name; nothing here copies one into the
             * other.
             */
            private String hzId;
            private String hznm;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDeptId() {
                return deptId;
            }

            public void setDeptId(String deptId) {
                this.deptId = deptId;
            }

            public String getDeptNm() {
                return deptNm;
            }

            public void setDeptNm(String deptNm) {
                this.deptNm = deptNm;
            }

            public String getHzId() {
                return hzId;
            }

            public void setHzId(String hzId) {
                this.hzId = hzId;
            }

            public String getHznm() {
                return hznm;
            }

            public void setHznm(String hznm) {
                this.hznm = hznm;
            }
        }
    }
}
