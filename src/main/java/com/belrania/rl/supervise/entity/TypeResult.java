/*
 * Wraps the list of supervision level entries returned by the dictionary request. levels is
 * read-only from outside.
 */
package com.belrania.rl.supervise.entity;

import java.util.List;

/**
 * 督察类型（级别）字典
 */
public class TypeResult {

    private List<ItemData> levels;

    public List<ItemData> getLevels() {
        return levels;
    }

    /**
     * One dictionary entry: a value string and a remark string, both settable.
     */
    public static class ItemData {

        private String itemRemark;
        private String itemValue;

        public String getItemRemark() {
            return itemRemark;
        }

        public void setItemRemark(String itemRemark) {
            this.itemRemark = itemRemark;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }
    }
}
