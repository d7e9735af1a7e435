/*
 * Wraps a list of to-do entries, each with an id, a title, a numeric type, a step status and the
 * string fields groupnm and systm. There are only getters and setters. The list and every string
 * stay null until set, and the ints default to 0, so a zero type or status reads the same as a
 * missing one.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 河长待办：巡查记录表与督办单
 */
public class NewTodoItemInfo extends BaseBizInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String id;
        private String title;
        private int type;
        private String groupnm;
        private int stepstatus;
        /**
         * systm is a String here, while ReminderInfo keeps a field of the same name as a Date.
         */
        private String systm;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGroupnm() {
            return groupnm;
        }

        public void setGroupnm(String groupnm) {
            this.groupnm = groupnm;
        }

        public int getStepstatus() {
            return stepstatus;
        }

        public void setStepstatus(int stepstatus) {
            this.stepstatus = stepstatus;
        }

        public String getSystm() {
            return systm;
        }

        public void setSystm(String systm) {
            this.systm = systm;
        }
    }
}
