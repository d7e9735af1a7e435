/*
 * A tree of basin nodes. data holds the top level, and each DataBean carries an id, a name, an int
 * type and a children list of the same type, so the tree can nest to any depth. Every field is
 * plain, behind a getter and setter with no checks.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 流域树
 */
public class BasinDataInfo extends BaseBizInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * A plain int that reads 0 when unset; no meaning is assigned to it here.
         */
        private int type;
        /**
         * Null when unset, so code walking the tree has to treat a null children list as a leaf,
         * just like an empty one.
         */
        private List<DataBean> children;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }
    }
}
