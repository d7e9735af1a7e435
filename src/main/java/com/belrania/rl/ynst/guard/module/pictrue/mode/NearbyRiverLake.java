/*
 * Serializable result item: only type has a setter, so group and vector keep the maps the object
 * was built with, while type can be set afterwards to record the category.
 */
package com.belrania.rl.ynst.guard.module.pictrue.mode;

import java.io.Serializable;
import java.util.Map;

/**
 * findVectorObjectV2 返回的河流、湖泊、水库项：group 为河湖信息（name、adcd、groupId、lgtd、lttd...），
 * vector 为矢量要素属性；type 为所在分类（provinceriver、provincelake、reservoir_point）。
 */
public class NearbyRiverLake implements Serializable {

    private Map<String, String> group;
    private Map<String, String> vector;
    private String type;

    public Map<String, String> getGroup() {
        return group;
    }

    public Map<String, String> getVector() {
        return vector;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
