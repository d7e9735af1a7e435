/*
 * Holds one nearby point: its type, name, two coordinates and three codes. It is Serializable so
 * that an ArrayList of points can travel as an intent extra, and setType is its only setter.
 */
package com.belrania.model.near.model;

import java.io.Serializable;

/**
 * 周边的一个点：所属类型（表名）、名称、经纬度及业务编码
 */
public class NearPoint implements Serializable {

    private String type;
    private String name;
    private double lttd;
    private double lgtd;
    private String code;
    private String pmid;
    private String adcd;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public double getLttd() {
        return lttd;
    }

    public double getLgtd() {
        return lgtd;
    }

    public String getCode() {
        return code;
    }

    public String getPmid() {
        return pmid;
    }

    public String getAdcd() {
        return adcd;
    }
}
