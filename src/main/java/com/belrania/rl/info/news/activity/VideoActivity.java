/*
 * Base class for navigation screens that play video through the shared MediaPlayerController
 * instance.
 */
package com.belrania.rl.info.news.activity;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

/**
 * 含视频播放的导航页：离开时暂停，返回键先交给播放器(退出全屏或小窗)，销毁时释放播放器
 */
public abstract class VideoActivity<T extends LonHViewMode> extends BaseLifecycleNavigationActivity<T> {

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (MediaPlayerController.instance().backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayerController.instance().pause();
    }

    @Override
    protected void onDestroy() {
        // The release runs before super.onDestroy, so the player detaches from this activity
        // before the base class tears it down.
        MediaPlayerController.instance().releasePlayerAndView(this);
        super.onDestroy();
    }
}
