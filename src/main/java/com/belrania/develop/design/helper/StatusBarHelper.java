/*
 * Window and decor-view flag changes that lay content under the status bar and switch its icons
 * between dark and light.
 */
package com.belrania.develop.design.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：沉浸式（内容延伸到状态栏下）与状态栏图标深浅。
 */
public class StatusBarHelper {

    /** 状态栏透明，内容绘制到状态栏下面。 */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        // The bar colour only applies when the translucent flag is cleared and the window draws
        // the system bar backgrounds. This call alone does not move content under the bar;
        // setTranslucentStatus does that.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** 设置内容根视图是否为系统栏留出空间。 */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        // The first child of the content frame is the layout given to setContentView, so calling
        // this earlier does nothing.
        View root = content.getChildAt(0);
        if (root != null) root.setFitsSystemWindows(fitSystemWindows);
    }

    /** 让布局延伸到状态栏区域。 */
    public static void setTranslucentStatus(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR keeps the flags already set. LAYOUT_STABLE keeps the insets steady when system bars
        // show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** 深色状态栏图标（用于浅色背景）。 */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    /** 浅色状态栏图标（用于深色或彩色标题栏）。 */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean darkIcons) {
        // The light-status-bar flag exists from API 23; on older releases both icon methods do
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The platform flag named light status bar is what turns the icons dark, so darkIcons true
        // sets that one bit and false clears only it.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
