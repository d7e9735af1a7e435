/*
 * Caller-side settings that LhMapLocationClient.setLocationOption turns into SDK options. Most
 * setters return this for chaining, but setLocationCacheEnable returns nothing.
 */
package com.belrania.develop.map.location;

/**
 * LhMapLocationClient 选项配置
 */
public class LhMapLocationClientOption {

    // 定位间隔  默认为2秒 最小800毫秒
    private long interval = 2000;

    // 是否单次定位
    private boolean isOnceLocation;

    //是否允许定位缓存
    private boolean isLocationCacheEnable;

    // 是否允许模拟位置,默认为false，不允许模拟位置
    private boolean isMockEnable;

    /**
     * 设置定位间隔
     * @param interval interval
     * @return LhMapLocationClientOption
     */
    public LhMapLocationClientOption setInterval(long interval) {
        // Values at or below 800 become 800. For example, setInterval(500) and setInterval(800)
        // both store 800, while setInterval(3000) stores 3000. If it is never called, the default
        // 2000 applies.
        this.interval = interval > 800 ? interval : 800;
        return this;
    }

    /**
     * 设置是否一次性定位(默认false)
     * @param onceLocation onceLocation
     * @return LhMapLocationClientOption
     */
    public LhMapLocationClientOption setOnceLocation(boolean onceLocation) {
        // Single-shot also makes the client prefer GPS and stop after the first non-null result.
        isOnceLocation = onceLocation;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isOnceLocation() {
        return isOnceLocation;
    }


    public void setLocationCacheEnable(boolean locationCacheEnable) {
        isLocationCacheEnable = locationCacheEnable;
    }

    public boolean isLocationCacheEnable() {
        return isLocationCacheEnable;
    }

    public boolean isMockEnable() {
        return isMockEnable;
    }

    /**
     * 设置是否允许模拟位置,默认为false，不允许模拟位置
     * @param mockEnable 是否允许模拟位置
     */
    public LhMapLocationClientOption setMockEnable(boolean mockEnable) {
        isMockEnable = mockEnable;
        return this;
    }
}
