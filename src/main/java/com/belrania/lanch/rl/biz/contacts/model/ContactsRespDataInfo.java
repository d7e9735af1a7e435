/*
 * Reply of the address book as a tree: a DataBean holds one department's id and name, its
 * sub-departments as further DataBeans and its people as UserInfo entries, nested to any depth.
 */
package com.belrania.lanch.rl.biz.contacts.model;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import java.util.List;

/**
 * 通讯录节点: departments and persons
 */
public class ContactsRespDataInfo extends BaseBizInfo {
    /**
     * The root department; the rest of the tree hangs from it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One department; the same type recurses through children.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * Sub-departments of this department, each with its own children and persons.
         */
        private List<DataBean> children;
        /**
         * The people listed directly under this department.
         */
        private List<UserInfo> persons;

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

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        public List<UserInfo> getPersons() {
            return persons;
        }

        public void setPersons(List<UserInfo> persons) {
            this.persons = persons;
        }
    }
}
