/*
 * Holds one row of the basic-overview list: type picks the row kind, name and value fill
 * name/value rows, and data is an extra text the row carries. Every field starts at 0 or null
 * until set.
 */
package com.teltetix.lonh.rl.infomation.entity;

/**
 * 基本概况列表的一行：type 1 标题、3 分割线、4 文件、5 新闻，其余为名称/值信息行
 */
public class BaseInfoEntity {
    private int type;
    private String name;
    private String value;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
