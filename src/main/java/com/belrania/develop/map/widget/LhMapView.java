/*
 * Starts the Lh earth SDK by calling SysUtil.init first, then the SDK's file setup, which is given
 * the application context rather than the context passed in.
 */
package com.belrania.develop.map.widget;

import android.content.Context;

import com.lh.lhearthandroidsdk.SysUtil;

/**
 * Lh地球SDK的启动：创建底层接口对象并初始化应用的数据目录。
 * 须在任何地图视图创建之前调用（MapBuilder.init）。
 */
public class LhMapView {

    public static void init(Context context) {
        SysUtil.init();
        SysUtil.InitSysFile(context.getApplicationContext());
    }
}
