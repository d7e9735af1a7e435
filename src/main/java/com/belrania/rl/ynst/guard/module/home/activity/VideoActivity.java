/*
 * Each override calls MediaPlayerController.instance(), so subclasses need no player handling of
 * their own for back presses, pausing or closing.
 */
package com.belrania.rl.ynst.guard.module.home.activity;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

/**
 * 带视频播放的列表界面基类：返回键先交给播放器（退出全屏或小窗），离开界面时暂停，关闭时释放播放器。
 */
public abstract class VideoActivity<T extends LonHViewMode> extends BaseLifecycleNavigationActivity<T> {

    @Override
    public void onBackPressed() {
        // backPress returning true means the player used the press, so the activity stays open.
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
        // Player and views tied to this activity are released before the base class finishes
        // destroying it.
        MediaPlayerController.instance().releasePlayerAndView(this);
        super.onDestroy();
    }
}
