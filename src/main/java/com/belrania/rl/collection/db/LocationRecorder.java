/*
 * Holds one recorded location as plain fields: coordinates and elevation as doubles, region codes
 * and names down to township, the user id, and timestamp and remark strings.
 */
package com.belrania.rl.collection.db;

import com.google.gson.annotations.Expose;

/**
 * 地址记录表
 */
public class LocationRecorder {

    @Expose
    private String id;

    @Expose
    private String title;//标题

    @Expose
    private String description;//描述

    @Expose
    private double longitude;//经度

    @Expose
    private double latitude;//纬度

    @Expose
    private double elevation;//高程

    @Expose
    private String adCode;//区域编码

    @Expose
    private String cityCode;//城市编码

    @Expose
    private String detailAddress;//详细位置

    @Expose
    private String province;//省

    @Expose
    private String city;//市

    @Expose
    private String region;//区

    @Expose
    String aoiName;//点位名称

    @Expose
    private String TwonCode;//乡镇编码

    @Expose
    private String twonShip;//乡镇

    @Expose
    private String userId;//人员编码

    @Expose
    private String createTime;

    @Expose
    private String editTime;

    @Expose
    private String remark;
}
