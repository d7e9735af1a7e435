/*
 * Collects paging and filter values and turns them into the positional map the list request sends.
 * A new map is built on each call, so setter calls made later never change a map that was already
 * returned.
 */
package com.belrania.rl.ninelake.supervise.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * findAPPLakeWorkList 的参数：按服务端的参数顺序放在 "1".."6"，未设置的按空串发送
 */
public class ParamListObj {

    private int pageIndex;
    private int pageSize;
    private String riverId;
    private String typeId;
    private String stateId;
    private String year;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRiverId(String riverId) {
        this.riverId = riverId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The keys are the strings "1" to "6". The paging numbers are always written, and null strings
     * become "". For example, pageIndex 1, pageSize 20 and only riverId "r" set give {1=1, 2=20,
     * 3=r, 4=, 5=, 6=}.
     */
    public Map<String, String> createParamMap() {
        Map<String, String> map = new HashMap<>();
        map.put("1", String.valueOf(pageIndex));
        map.put("2", String.valueOf(pageSize));
        map.put("3", riverId == null ? "" : riverId);
        map.put("4", typeId == null ? "" : typeId);
        map.put("5", stateId == null ? "" : stateId);
        map.put("6", year == null ? "" : year);
        return map;
    }
}
