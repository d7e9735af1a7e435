package com.belrania.lanch.rl.share.base;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.design.lifecycle.LonHViewMode;

/**
 * 带Lifecycle的Fragment
 */
public abstract class BaseLifecycleFragment<T extends LonHViewMode> extends LonHLifecycleFragment<T> {
}
