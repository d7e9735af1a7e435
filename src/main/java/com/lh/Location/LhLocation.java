/*
 * Static helpers that ask native code to move a view to a coordinate at a given distance, sending
 * the coordinate as its "lat,lon,elev" string. Both do nothing when SysUtil.IsshnNotNull() returns
 * false.
 */
package com.lh.Location;

import com.lh.LhEarthSurfaceView;
import com.lh.features.LhCoordinate;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

/**
 * 定位相关操作的工具类
 * */
public class LhLocation {
    /**
     * 按指定经纬度定位
     *
     * @param coordinate    需要定位的坐标
     * @param distance      定位距离
     */
    public static void Locate(LhCoordinate coordinate, double distance) {
        if (SysUtil.IsshnNotNull()) {
            // An empty string is passed where the other overload passes a view's objectId. A null
            // coordinate fails on toString() only when this branch runs.
            SysUtil.sh.NativeLocate("", coordinate.toString(), distance);
        }
    }

    /**
     * 按指定经纬度定位到指定窗口
     *
     * @param earth         需要作用的窗口
     * @param coordinate    需要定位的坐标
     * @param distance      定位距离
     * @throws IllegalArgumentException
     */
    public static void Locate(LhEarthSurfaceView earth, LhCoordinate coordinate, double distance) {
        if (SysUtil.IsshnNotNull()) {
            // The null check sits inside the IsshnNotNull branch, so a null earth throws only when
            // the native call would run.
            if (earth == null) {
                String msg = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
                Logging.error(msg);
                throw new IllegalArgumentException(msg);
            }

            SysUtil.sh.NativeLocate(earth.getStringValue("LhEarth.kvkey.objectId"), coordinate.toString(), distance);
        }
    }
}
