/*
 * Lists which of three known map apps are installed on the device.
 */
package com.belrania.lanch.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class AppUtils {

    /** 支持导航的地图应用：百度、高德、腾讯。 */
    private static final String[] MAP_PACKAGES = {
            "com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"
    };

    /**
     * 已安装的地图应用，按百度、高德、腾讯的顺序。
     */
    public static ArrayList<PackageInfo> getMapPackageInfoList(Context context) {
        ArrayList<PackageInfo> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String name : MAP_PACKAGES) {
            // getPackageInfo throws for a package that is not installed, so each missing app is
            // simply left out. The list may end up empty.
            try {
                result.add(pm.getPackageInfo(name, 0));
            } catch (PackageManager.NameNotFoundException ignored) {
                // 未安装
            }
        }
        return result;
    }
}
