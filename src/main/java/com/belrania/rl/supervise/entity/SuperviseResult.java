/*
 * Wraps a supervise list result. records stays null until setRecords is called.
 */
package com.belrania.rl.supervise.entity;

import java.util.List;

/**
 * 督办列表结果实体类
 */
public class SuperviseResult {

    private List<SuperviseData> records;

    public List<SuperviseData> getRecords() {
        return records;
    }

    public void setRecords(List<SuperviseData> records) {
        this.records = records;
    }

}
