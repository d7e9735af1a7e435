/*
 * Navigation activity base without a view-model type; its only change is returning false from
 * useDarkMode.
 */
package com.belrania.lanch.rl.share.base;

import com.belrania.develop.design.compat.LonHNavigationActivity;

/**
 * 分享模块Activity基类, 没使用Lifecycle相关功能，仅有标准的Navigation布局和实现
 */
public abstract class BaseNavigationActivity extends LonHNavigationActivity {

    @Override
    protected boolean useDarkMode() {
        return false;
    }

}
