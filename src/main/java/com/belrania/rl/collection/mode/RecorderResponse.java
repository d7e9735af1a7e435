/*
 * Holds one page of point records together with paging counters. It exposes getters only, so
 * nothing in this class assigns the fields.
 */
package com.belrania.rl.collection.mode;

import java.util.List;

public class RecorderResponse {

    private int currentPage;
    private int currentSize;
    /**
     * Until the fields are assigned, the list is null and every counter is 0.
     */
    private List<PointInformation> dataList;
    private int pageSize;
    private int totalPage;
    private int totalSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public List<PointInformation> getDataList() {
        return dataList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }

}
