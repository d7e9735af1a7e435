/*
 * Holds one category with an id, a name, the string field rs and its list of
 * WSXcjlbProblemTypeItem entries. rs is kept as a String, so any arithmetic on it needs parsing
 * first. The list stays null until set.
 */
package com.belrania.lanch.rl.biz.records_ws.mode;

import java.util.List;

/**
 * 巡查记录表的问题大类及其人数
 */
public class WSXcjlbCategoryItem {
    private String id;
    private String category;
    private String rs;
    private List<WSXcjlbProblemTypeItem> wsXcjlbItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public List<WSXcjlbProblemTypeItem> getWsXcjlbItems() {
        return wsXcjlbItems;
    }

    public void setWsXcjlbItems(List<WSXcjlbProblemTypeItem> wsXcjlbItems) {
        this.wsXcjlbItems = wsXcjlbItems;
    }
}
