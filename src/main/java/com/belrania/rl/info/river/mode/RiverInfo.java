/*
 * Gson wrapper for the dataList array of RiverContent articles; the field is null if that key is
 * absent.
 */
package com.belrania.rl.info.river.mode;

import java.util.List;

public class RiverInfo {
    private List<RiverContent> dataList;

    public List<RiverContent> getDataList() {
        return dataList;
    }
}
