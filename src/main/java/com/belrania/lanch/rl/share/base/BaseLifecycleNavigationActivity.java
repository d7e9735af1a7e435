/*
 * Lifecycle activity base with the parent's navigation layout, typed by a LonHViewMode subclass;
 * it only returns false from useDarkMode.
 */
package com.belrania.lanch.rl.share.base;

import com.belrania.develop.design.compat.LonHLifecycleNavigationActivity;
import com.belrania.develop.design.lifecycle.LonHViewMode;

/**
 * 分享模块Activity基类, 包含Lifecycle相关功能，以及标准的Navigation布局和实现
 */
public abstract class BaseLifecycleNavigationActivity<T extends LonHViewMode> extends LonHLifecycleNavigationActivity<T> {

    @Override
    protected boolean useDarkMode() {
        return false;
    }

}
