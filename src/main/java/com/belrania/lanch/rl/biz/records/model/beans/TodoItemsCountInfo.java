/*
 * Holds a to-do count as a plain int, so an absent value reads as 0.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

/**
 * 待办数量
 */
public class TodoItemsCountInfo extends BaseBizInfo {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
