/*
 * Keeps the statistics payload as a raw JsonObject because its entry keys vary. The parsed results
 * are attached afterwards through the setters.
 */
package com.belrania.rl.info.yhyd.mode;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 入河湖情况统计(findRecordStatis)：{data:{code, type, <条目代码>:数量...}}；
 * riverLakeCode、type、items 由仓库从 data 解析后填入
 */
public class RespEntryBean {
    private JsonObject data;

    /**
     * The transient modifier keeps these derived fields out of Gson serialization and parsing, so
     * they stay unset until they are filled after parsing.
     */
    private transient String riverLakeCode;
    private transient int type;
    private transient List<EntryItem> items;

    public JsonObject getData() {
        return data;
    }

    public String getRiverLakeCode() {
        return riverLakeCode;
    }

    public void setRiverLakeCode(String riverLakeCode) {
        this.riverLakeCode = riverLakeCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<EntryItem> getItems() {
        return items;
    }

    public void setItems(List<EntryItem> items) {
        this.items = items;
    }
}
