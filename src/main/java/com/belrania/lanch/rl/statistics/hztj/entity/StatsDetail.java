/*
 * Generic holder that Gson fills from a statistics response: a payload of type T, plus the list of
 * level numbers, a level-to-name map and a level-to-prefix map that describe it. Each
 * @SerializedName lists alternate JSON keys, so responses that name the payload "list", "result"
 * or "hzMap", or the levels "adlevels" and "adlevelNmMap", fill the same fields.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class StatsDetail<T> {

    /**
     * 可能为各级河长数据，也可能是综合查询河长个数详细信息，待定
     */
    @SerializedName(value = "data", alternate = {"list", "result", "hzMap"})
    private T data;

    /**
     * 河长层级数
     */
    @SerializedName(value = "levels",alternate = "adlevels")
    private List<Integer> levels;

    /**
     * Gson accepts either key for this field; if one JSON object carries both, only one value is
     * kept.
     */
    @SerializedName(value = "leveNmMap",alternate = "adlevelNmMap")
    private Map<Integer, String> leveNmMap;

    /**
     * 层级前缀
     */
    @SerializedName(value = "levePrefixMap")
    private Map<Integer, String> levePrefixMap;

    public List<Integer> getLevels() {
        return levels;
    }

    public void setLevels(List<Integer> levels) {
        this.levels = levels;
    }

    public Map<Integer, String> getLeveNmMap() {
        return leveNmMap;
    }

    public void setLeveNmMap(Map<Integer, String> leveNmMap) {
        this.leveNmMap = leveNmMap;
    }

    public Map<Integer, String> getLevePrefixMap() {
        return levePrefixMap;
    }

    public void setLevePrefixMap(Map<Integer, String> levePrefixMap) {
        this.levePrefixMap = levePrefixMap;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
