/*
 * Global debounce: one static timestamp shared by all callers, so an accepted click anywhere makes
 * any click within 500 ms report as fast.
 */
package com.belrania.lanch.inspect.util;

/**
 * 防重复点击
 */
public class FastClickUtil {
    private static final int SPACE_TIME = 500;

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long current = System.currentTimeMillis();
        boolean fastClick;
        // Only accepted clicks move lastClickTime, so rapid taps are measured from the last
        // accepted one. With an accept at 0, a tap at 300 is fast and a tap at 600 is accepted; a
        // gap of exactly 500 counts as fast.
        if (current - lastClickTime > SPACE_TIME) {
            fastClick = false;
            lastClickTime = current;
        } else {
            fastClick = true;
        }
        return fastClick;
    }
}
