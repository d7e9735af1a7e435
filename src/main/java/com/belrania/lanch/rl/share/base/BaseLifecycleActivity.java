/*
 * Generic lifecycle activity base for the share module, typed by a LonHViewMode subclass, with
 * dark mode turned off.
 */
package com.belrania.lanch.rl.share.base;

import com.belrania.develop.design.compat.LonHLifecycleActivity;
import com.belrania.develop.design.lifecycle.LonHViewMode;

/**
 * 带Lifecycle的Activity
 */
public abstract class BaseLifecycleActivity<T extends LonHViewMode> extends LonHLifecycleActivity<T> {

    @Override
    protected boolean useDarkMode() {
        return false;
    }
}
