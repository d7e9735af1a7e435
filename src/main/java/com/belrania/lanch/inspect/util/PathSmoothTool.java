package com.belrania.lanch.inspect.util;

import com.belrania.lanch.inspect.entity.InspectLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑处理: smooths a recorded track and thins it out. The coordinates are first run through a
 * simple Kalman filter (one pass per intensity level, so a higher intensity smooths more), then
 * points that lie within the threshold of the line through their neighbours are dropped
 * (Douglas-Peucker). The first and last point are always kept; the points keep their ids, times
 * and other fields, only the coordinates change. The input list is not changed.
 */
public class PathSmoothTool {

    /**
     * Equatorial radius in metres. distanceToLine uses it to turn degree differences into metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 平滑等级 (Kalman passes)
     */
    private int mIntensity = 3;
    /**
     * 抽稀阈值 in metres
     */
    private float mThreshold = 0.3f;
    /**
     * Measurement noise of the filter, in squared degrees; larger means the filter trusts the
     * fixes less and smooths more.
     */
    private float mNoise = 1e-10f;

    public int getIntensity() {
        return mIntensity;
    }

    public void setIntensity(int intensity) {
        // Negative values become 0, which means no smoothing passes: kalmanFilter then only copies
        // the points.
        this.mIntensity = Math.max(0, intensity);
    }

    public float getThreshold() {
        return mThreshold;
    }

    public void setThreshold(float threshold) {
        this.mThreshold = threshold;
    }

    public void setNoise(float noise) {
        this.mNoise = noise;
    }

    public List<InspectLocation> pathOptimize(List<InspectLocation> originList) {
        // A null track gives null back here. Calling kalmanFilter directly with null would throw.
        if (originList == null) {
            return null;
        }
        List<InspectLocation> list = kalmanFilter(originList, mIntensity);
        return reduceNoisePoint(list, mThreshold);
    }

    /**
     * Smooths the points, intensity passes over the whole track.
     */
    public List<InspectLocation> kalmanFilter(List<InspectLocation> originList, int intensity) {
        // Everything below works on these copies, so the caller's points are never modified.
        List<InspectLocation> list = new ArrayList<>(originList.size());
        for (InspectLocation location : originList) {
            list.add(copy(location));
        }
        // With two points or fewer there is nothing between the two ends to smooth.
        if (list.size() <= 2) {
            return list;
        }
        // Each pass runs on the output of the previous one, so the smoothing compounds with
        // intensity.
        for (int pass = 0; pass < intensity; pass++) {
            // Each pass starts from the first point, and the loop never writes to it, so the track
            // keeps its start.
            double lat = list.get(0).getLatitude();
            double lng = list.get(0).getLongitude();
            // The error is reset on every pass. Starting at 1 against a noise of 1e-10 makes the
            // first gain almost 1, so the second point is barely moved.
            double errLat = 1;
            double errLng = 1;
            // Process noise: how far a point may move between two fixes.
            double q = 1e-10;
            for (int i = 1; i < list.size(); i++) {
                InspectLocation point = list.get(i);
                errLat += q;
                errLng += q;
                // With noise and q both about 1e-10 the gain goes 1, then 2/3, then settles near
                // 0.62. Each estimate then moves about 62% of the way towards the new fix.
                double gainLat = errLat / (errLat + mNoise);
                double gainLng = errLng / (errLng + mNoise);
                lat = lat + gainLat * (point.getLatitude() - lat);
                lng = lng + gainLng * (point.getLongitude() - lng);
                errLat = (1 - gainLat) * errLat;
                errLng = (1 - gainLng) * errLng;
                // The last point stays where it was measured, so the track still ends there.
                if (i < list.size() - 1) {
                    point.setLatitude(lat);
                    point.setLongitude(lng);
                }
            }
        }
        return list;
    }

    /**
     * Drops the points closer than threshold metres to the line between the points kept around
     * them.
     */
    public List<InspectLocation> reduceNoisePoint(List<InspectLocation> list, float threshold) {
        // A short or null list comes back as the same instance, not a new list.
        if (list == null || list.size() <= 2) {
            return list;
        }
        // The ends are marked before the recursion, so they are kept whatever the threshold.
        boolean[] keep = new boolean[list.size()];
        keep[0] = true;
        keep[list.size() - 1] = true;
        douglasPeucker(list, 0, list.size() - 1, threshold, keep);
        List<InspectLocation> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (keep[i]) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    private void douglasPeucker(List<InspectLocation> list, int first, int last, float threshold, boolean[] keep) {
        // Fewer than one point between first and last leaves nothing to drop.
        if (last - first < 2) {
            return;
        }
        // Starting below zero makes sure an inner point is chosen even when every distance is 0.
        double maxDistance = -1;
        int index = first;
        for (int i = first + 1; i < last; i++) {
            double distance = distanceToLine(list.get(i), list.get(first), list.get(last));
            if (distance > maxDistance) {
                maxDistance = distance;
                index = i;
            }
        }
        // Distances are in metres. A point exactly at the threshold is dropped. A negative
        // threshold keeps every point.
        if (maxDistance > threshold) {
            keep[index] = true;
            // The kept point becomes the end of both halves, so it is measured against in each.
            douglasPeucker(list, first, index, threshold, keep);
            douglasPeucker(list, index, last, threshold, keep);
        }
    }

    /**
     * Distance in metres from p to the segment a-b, on a local flat projection around a.
     */
    static double distanceToLine(InspectLocation p, InspectLocation a, InspectLocation b) {
        // This is a flat projection around a, with longitude scaled by cos(latitude). At 30°
        // latitude, 0.00001° of latitude is about 1.11 m and the same of longitude about 0.96 m.
        double cos = Math.cos(Math.toRadians(a.getLatitude()));
        double px = Math.toRadians(p.getLongitude() - a.getLongitude()) * cos * EARTH_RADIUS;
        double py = Math.toRadians(p.getLatitude() - a.getLatitude()) * EARTH_RADIUS;
        double bx = Math.toRadians(b.getLongitude() - a.getLongitude()) * cos * EARTH_RADIUS;
        double by = Math.toRadians(b.getLatitude() - a.getLatitude()) * EARTH_RADIUS;
        double length2 = bx * bx + by * by;
        // When a and b coincide, the distance is simply to a.
        if (length2 == 0) {
            return Math.hypot(px, py);
        }
        // Clamping t to [0, 1] measures to the segment, not the infinite line. Points beyond an
        // end are measured to that end.
        double t = Math.max(0, Math.min(1, (px * bx + py * by) / length2));
        return Math.hypot(px - t * bx, py - t * by);
    }

    /**
     * Only the fields set here survive smoothing. A field added to InspectLocation must be copied
     * here too, or the results lose it.
     */
    private static InspectLocation copy(InspectLocation source) {
        InspectLocation location = new InspectLocation();
        location.setId(source.getId());
        location.setLatitude(source.getLatitude());
        location.setLongitude(source.getLongitude());
        location.setAddress(source.getAddress());
        location.setPartId(source.getPartId());
        location.setTime(source.getTime());
        location.setCity(source.getCity());
        location.setDistrict(source.getDistrict());
        location.setProvince(source.getProvince());
        location.setAioName(source.getAioName());
        location.setUpdate(source.getUpdate());
        location.setAccuracy(source.getAccuracy());
        location.setLocationType(source.getLocationType());
        location.setTrustedLevel(source.getTrustedLevel());
        location.setSpeed(source.getSpeed());
        location.setBearing(source.getBearing());
        location.setGpsAccuracyStatus(source.getGpsAccuracyStatus());
        return location;
    }
}
