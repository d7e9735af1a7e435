/*
 * Ground distance in metres between two LhCoordinate values, found by wrapping both as WGS84
 * locations and passing them to MapLocation.distanceBetween; elevation is dropped and the double
 * result is narrowed to float.
 */
package com.belrania.develop.map.util;

import com.belrania.develop.map.mode.MapLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.lh.features.LhCoordinate;

/**
 * 地图计算工具
 */
public class LhMapUtils {

    /**
     * 两点间的地面距离
     *
     * @return 距离，单位米
     */
    public static float calculateLineDistance(LhCoordinate start, LhCoordinate end) {
        return (float) MapLocation.distanceBetween(new WgsLocation(start.getLatitude(), start.getLongitude()),
                new WgsLocation(end.getLatitude(), end.getLongitude()));
    }
}
