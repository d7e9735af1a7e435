/*
 * Read-only page of supervision results: the requested page index and size, the overall total, and
 * the items on this page.
 */
package com.belrania.rl.ninelake.supervise.entity;

import java.util.List;

/**
 * 督查整改列表的一页
 */
public class SupervisionListData {

    private int pageIndex;
    private int pageSize;
    private int total;
    private List<SupervisionItemEntity> dataList;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<SupervisionItemEntity> getDataList() {
        return dataList;
    }
}
