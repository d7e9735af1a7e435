/*
 * Immutable snapshot of a visible map area, given as a latitude and longitude bounding box plus
 * the eye distance at that moment. The constructor takes the values in the order min latitude, max
 * latitude, min longitude, max longitude, and checks none of them. A caller who swaps two values
 * gets a box whose minimum is greater than its maximum.
 */
package com.belrania.develop.map.mode;

/**
 * 地图视野范围（WGS84经纬度）及当时的视距
 */
public class MapScope {
    private final double minLatitude;
    private final double maxLatitude;
    private final double minLongitude;
    private final double maxLongitude;
    /**
     * The unit is not set by this class; it is whatever the caller supplied.
     */
    private final double eyeDistance;

    public MapScope(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude, double eyeDistance) {
        this.minLatitude = minLatitude;
        this.maxLatitude = maxLatitude;
        this.minLongitude = minLongitude;
        this.maxLongitude = maxLongitude;
        this.eyeDistance = eyeDistance;
    }

    public double getMinLatitude() {
        return minLatitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }

    public double getEyeDistance() {
        return eyeDistance;
    }

    @Override
    public String toString() {
        return "MapScope{" +
                "minLatitude=" + minLatitude +
                ", maxLatitude=" + maxLatitude +
                ", minLongitude=" + minLongitude +
                ", maxLongitude=" + maxLongitude +
                ", eyeDistance=" + eyeDistance +
                '}';
    }
}
