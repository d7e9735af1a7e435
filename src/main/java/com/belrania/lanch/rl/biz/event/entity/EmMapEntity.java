/*
 * Response wrapper for the code tables used by events. Data groups eight lists of MapItem, one per
 * table, such as categories, handling methods and statuses. Each MapItem pairs an id, a numeric
 * value and a remark, and can point to a parent MapItem, so entries can form a chain of parents.
 */
package com.belrania.lanch.rl.biz.event.entity;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class EmMapEntity extends BaseBizInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each list is null until it is set, not empty.
     */
    public static class Data {
        private List<MapItem> item;//立案类别
        private List<MapItem> subItem;//立案子类别
        private List<MapItem> detail;//立案子子类别
        private List<MapItem> invaild;//无效事件类别
        private List<MapItem> handle;//事件处理方式
        private List<MapItem> soos;//信息来源
        private List<MapItem> source;//事件来源
        private List<MapItem> status;//事件状态

        public List<MapItem> getItem() {
            return item;
        }

        public void setItem(List<MapItem> item) {
            this.item = item;
        }

        public List<MapItem> getSubItem() {
            return subItem;
        }

        public void setSubItem(List<MapItem> subItem) {
            this.subItem = subItem;
        }

        public List<MapItem> getDetail() {
            return detail;
        }

        public void setDetail(List<MapItem> detail) {
            this.detail = detail;
        }

        public List<MapItem> getInvaild() {
            return invaild;
        }

        public void setInvaild(List<MapItem> invaild) {
            this.invaild = invaild;
        }

        public List<MapItem> getHandle() {
            return handle;
        }

        public void setHandle(List<MapItem> handle) {
            this.handle = handle;
        }

        public List<MapItem> getSoos() {
            return soos;
        }

        public void setSoos(List<MapItem> soos) {
            this.soos = soos;
        }

        public List<MapItem> getSource() {
            return source;
        }

        public void setSource(List<MapItem> source) {
            this.source = source;
        }

        public List<MapItem> getStatus() {
            return status;
        }

        public void setStatus(List<MapItem> status) {
            this.status = status;
        }
    }

    public static class MapItem {
        private String id;
        /**
         * A primitive int, so it reads 0 until a value is set.
         */
        private int itemValue;
        private String itemRemark;
        /**
         * Holds a reference to another MapItem, not an id. getParent returns null until setParent
         * links one.
         */
        private MapItem parent;

        public MapItem getParent() {
            return parent;
        }

        public void setParent(MapItem parent) {
            this.parent = parent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getItemValue() {
            return itemValue;
        }

        public void setItemValue(int itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemRemark() {
            return itemRemark;
        }

        public void setItemRemark(String itemRemark) {
            this.itemRemark = itemRemark;
        }
    }
}
