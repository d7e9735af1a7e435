/*
 * Base for map positions: subclasses supply latitude, longitude, altitude, bearing and speed
 * through the abstract accessors, and the static helpers work only through those accessors.
 * WgsLocation.transform uses outOfChina to decide whether an offset applies, then feeds
 * transformLat and transformLon offsets from a fixed origin and turns their output into degrees
 * with these constants. distanceBetween measures metres via Android's Location, and MapTrack uses
 * it to filter points.
 */
package com.belrania.develop.map.mode;

import android.location.Location;

import com.lh.features.LhCoordinate;

/**
 * Description  地图上的定位基类
 */
public abstract class MapLocation {
    /**
     * a and ee enter only the metre-to-degree conversion in WgsLocation.transform; PI and a_ee are
     * plain aliases of pi and ee.
     */
    protected static final double a         = 6378245.0;
    protected static final double ee        = 0.00669342162296594323;
    protected static final double pi        = 3.1415926535897932384626;
    protected static final double PI        = pi;
    protected static final double a_ee      = ee;
    protected static final double X_PI      = pi * 3000.0 / 180.0;

    public LhCoordinate to(){
        return LhCoordinate.fromDegrees(getLatitude(),getLongitude(),getAltitude());
    }

    /**
     * Bounding box test: true when longitude lies outside 72.004..137.8347 or latitude outside
     * 0.8293..55.8271. Because the longitude test is negated, a NaN longitude counts as outside,
     * while a NaN latitude passes.
     */
    protected static boolean outOfChina(final MapLocation point) {
        final double latitude = point.getLatitude();
        final double longitude = point.getLongitude();
        if (!(longitude >= 72.004) || !(longitude <= 137.8347)) {
            return true;
        }
        if (latitude < 0.8293 || latitude > 55.8271) {
            return true;
        }
        return false;
    }

    /**
     * x and y are offsets from an origin chosen by the caller (WgsLocation passes longitude minus
     * 105 and latitude minus 35); the last sine pair here depends on y, while transformLon's
     * depends on x.
     */
    protected static double transformLat(final double x, final double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    protected static double transformLon(final double x, final double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 两个位置的距离
     * @param p1 位置1
     * @param p2 位置2
     * @return 距离，单位米
     */
    public static double distanceBetween (MapLocation p1, MapLocation p2) {
        // Stays 0 if Location.distanceBetween throws, so a failed measurement reads as zero
        // distance; otherwise Location writes the metres into results[0].
        double result = 0f;
        final float[] results = new float[1];
        try {
            Location.distanceBetween(p1.getLatitude(), p1.getLongitude(), p2.getLatitude(), p2.getLongitude(), results);
            result = (double) results[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public abstract double getLatitude();

    public abstract void   setLatitude(double lat);

    public abstract double getLongitude();

    public abstract void   setLongitude(double lon);

    public abstract double getAltitude();

    public abstract void   setAltitude(double altitude);

    public abstract float  getBearing();

    public abstract void   setBearing(float bearing);

    public abstract float  getSpeed();

    public abstract void   setSpeed(float speed);

}
