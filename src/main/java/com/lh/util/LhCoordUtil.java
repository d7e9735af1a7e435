/*
 * Static conversions between WGS-84, GCJ-02 and bd09ll latitude and longitude. transformLat and
 * transformLon give polynomial-plus-sine offsets around 105°E 35°N, which transform and
 * gps84_To_Gcj02 scale to degrees using a and ee. gcj_To_Wgs84 inverts by reflecting the forward
 * offset, and bd09_To_Wgs84 chains the bd09ll-to-GCJ step with it. A point outside the bounding
 * box is returned unshifted by transform but gives null from gps84_To_Gcj02.
 */
package com.lh.util;

import com.lh.features.LhCoordinate;

public class LhCoordUtil {
    /**
     * These are mutable public statics, so changing one affects every conversion.
     */
    public static double pi = Math.PI;
    /**
     * a and ee act as the ellipsoid semi-major axis and squared eccentricity in the curvature
     * terms of transform.
     */
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;
    /**
     * Label for the bd09ll coordinate type; no method here reads it.
     */
    public static final String BAIDU_LBS_TYPE = "bd09ll";
    /**
     * 判断坐标是否在中国范围之外
     */
    public static boolean outOfChina(LhCoordinate coordinate) {
        double bLat = coordinate.getLatitude();
        double bLng = coordinate.getLongitude();
        // A plain bounding box; e.g. longitude 139.7 exceeds 137.8347, so it counts as outside.
        return (bLng < 72.004 || bLng > 137.8347 || (bLat < 0.8293 || bLat > 55.8271));
    }

    public static double transformLat(double x, double y) {
        // x and y are offsets from 105° longitude and 35° latitude; e.g. x = y = 0 gives -100 here
        // and zero from every sine term below.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(double x, double y) {
        // At x = y = 0 this starts at 300, and every sine term adds zero.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    public static LhCoordinate transform(LhCoordinate coordinate) {
        double bLat = coordinate.getLatitude();
        double bLng = coordinate.getLongitude();
        if (outOfChina(coordinate)) {
            return coordinate;
        }
        // Both offsets are computed at the input point itself.
        double dLat = transformLat(bLng - 105.0, bLat - 35.0);
        double dLng = transformLon(bLng - 105.0, bLat - 35.0);
        double radLat = bLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 − ee·sin²(lat); dLat is divided by the meridian radius a(1−ee)/magic^1.5
        // times pi/180, and dLng by the parallel radius a/√magic·cos(lat) times pi/180, which
        // turns both offsets into degrees.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return LhCoordinate.fromDegrees(bLat + dLat, bLng + dLng);
    }


    /**
     * GCJ02(火星坐标系) 转GPS84
     *
     * @param coordinate 火星坐标
     * @return GPS84坐标
     */

    public static LhCoordinate gcj_To_Wgs84(LhCoordinate coordinate) {
        double bLat = coordinate.getLatitude();
        double bLng = coordinate.getLongitude();
        LhCoordinate gps = transform(coordinate);
        double adjustLat = gps.getLatitude();
        double adjustLon = gps.getLongitude();
        // One-step inverse: with G the input and G+d the forward result, 2G−(G+d) = G−d; e.g.
        // latitude 40 shifted to 40.0013 gives 39.9987, and since d is taken at G rather than at
        // the WGS point, the result is approximate.
        return LhCoordinate.fromDegrees(bLat * 2 - adjustLat, bLng * 2 - adjustLon);
    }

    /**
     * 百度坐标系(bd09ll) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     *
     * @param coordinate 百度坐标
     * @return 谷歌坐标
     */
    public static LhCoordinate bd09_To_Gcj(LhCoordinate coordinate) {
        // x_pi is pi scaled by 3000/180 and sets the frequency of the small sine and cosine
        // corrections.
        double x_pi = pi * 3000.0 / 180.0;
        double bLat = coordinate.getLatitude();
        double bLng = coordinate.getLongitude();
        // Removes the fixed bd09ll shift, then corrects the radius z and angle theta of the point
        // in polar form before converting back.
        double x = bLng - 0.0065, y = bLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gLng = z * Math.cos(theta);
        double gLat = z * Math.sin(theta);
        return LhCoordinate.fromDegrees(gLat, gLng);
    }

    /**
     * 百度坐标系(bd09ll) 转 GPS84
     *
     * @param coordinate 百度坐标
     * @return GPS84坐标
     */
    public static LhCoordinate bd09_To_Wgs84(LhCoordinate coordinate) {
        // There is no bounding-box check here; outside the box gcj_To_Wgs84 returns the GCJ point
        // unchanged.
        LhCoordinate gcj02 = bd09_To_Gcj(coordinate);
        return gcj_To_Wgs84(gcj02);
    }

    /**
     * WGS-84 转GCJ-02
     *
     * @param coordinate GPS84坐标
     * @return 火星坐标
     */
    public static LhCoordinate gps84_To_Gcj02(LhCoordinate coordinate) {
        double bLat = coordinate.getLatitude();
        double bLng = coordinate.getLongitude();
        if (outOfChina(coordinate)) {
            // Unlike transform, this returns null outside the box, so callers must handle null.
            return null;
        }
        double dLat = transformLat(bLng - 105.0, bLat - 35.0);
        double dLng = transformLon(bLng - 105.0, bLat - 35.0);
        double radLat = bLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return LhCoordinate.fromDegrees(bLat + dLat, bLng + dLng);
    }
}
