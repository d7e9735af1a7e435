/*
 * Converts an LhCoordinate from WGS84 to GCJ-02 or BD-09 by wrapping it, elevation included, as a
 * WgsLocation. GcjLocation or BdLocation does the conversion, and to() returns the result as an
 * LhCoordinate.
 */
package com.belrania.develop.map.util;

import com.belrania.develop.map.mode.BdLocation;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.lh.features.LhCoordinate;

/**
 * LhCoordinate之间的坐标系转换（WGS84 转 GCJ-02 / BD-09），换算由地图坐标模型完成；
 * 中国范围外的坐标不做偏移。
 */
public class LocationUtils {

    public static LhCoordinate gps84_To_Gcj02(LhCoordinate coordinate) {
        return GcjLocation.fromWgs84(toWgs84(coordinate)).to();
    }

    public static LhCoordinate gps84_To_bd09(LhCoordinate coordinate) {
        return BdLocation.fromWgs84(toWgs84(coordinate)).to();
    }

    private static WgsLocation toWgs84(LhCoordinate coordinate) {
        return new WgsLocation(coordinate.getLatitude(), coordinate.getLongitude(), coordinate.getElevation());
    }
}
