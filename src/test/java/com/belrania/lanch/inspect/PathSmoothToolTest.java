/*
 * Checks the track smoothing on two built tracks. A 60-point straight walk north with tiny
 * sideways jitter, run at intensity 2, must shrink below 10 points and keep its first and last
 * points and their ids. A right-angle track, run at intensity 0, must come down to its start, its
 * corner and its end.
 */
package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.util.PathSmoothTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Track smoothing: a dense, slightly noisy straight walk is thinned to few points that keep its
 * ends and ids; a real corner survives.
 */
@RunWith(RobolectricTestRunner.class)
public class PathSmoothToolTest {

    @Test
    public void thinsAStraightTrackButKeepsItsEnds() {
        List<InspectLocation> track = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Even indexes go east and odd ones go west by 0.0000005 degrees, a twentieth of the
            // 0.00001 step north, so the points zigzag just off a straight line.
            double noise = (i % 2 == 0 ? 1 : -1) * 0.0000005;
            track.add(new InspectLocation(25.0 + i * 0.00001, 102.7 + noise, "2024030109" + String.format("%04d", i)));
        }
        PathSmoothTool tool = new PathSmoothTool();
        tool.setIntensity(2);
        List<InspectLocation> smooth = tool.pathOptimize(track);

        assertTrue(smooth.size() < 10);
        assertEquals(track.get(0).getId(), smooth.get(0).getId());
        assertEquals(track.get(59).getId(), smooth.get(smooth.size() - 1).getId());
        assertEquals(track.get(59).getLatitude(), smooth.get(smooth.size() - 1).getLatitude(), 1e-12);
        // The input list still holds all 60 points after the call.
        assertEquals(60, track.size());
    }

    @Test
    public void keepsACorner() {
        List<InspectLocation> track = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            track.add(new InspectLocation(25.0 + i * 0.0001, 102.7, "t" + i));
        }
        for (int i = 1; i <= 20; i++) {
            track.add(new InspectLocation(25.002, 102.7 + i * 0.0001, "u" + i));
        }
        PathSmoothTool tool = new PathSmoothTool();
        tool.setIntensity(0);
        List<InspectLocation> smooth = tool.pathOptimize(track);

        // 21 points go north up to 25.002, then 20 go east from 102.7001 to 102.702, so only the
        // two ends and the turn at t20 should remain.
        assertEquals(3, smooth.size());
        assertEquals(25.002, smooth.get(1).getLatitude(), 1e-9);
        assertEquals(102.7, smooth.get(1).getLongitude(), 1e-9);
    }
}
