package com.belrania.lanch.rl.share.video;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

/**
 * Base of the news lists that play videos inline: a lifecycle navigation activity with its
 * ViewModel and toolbar. Screens add their video views and tiny-window handling themselves.
 */
public abstract class VideoActivity<T extends LonHViewMode> extends BaseLifecycleNavigationActivity<T> {
}
