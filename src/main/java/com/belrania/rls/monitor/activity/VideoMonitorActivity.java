/*
 * Hosts the video monitoring list with no river filter. It puts an AliMediaPlayer into the shared
 * MediaPlayerController and adds VideoMonitorFragment with a null river, so the list shows every
 * camera. On destroy it restores an ExoMediaPlayer. Back presses and pausing go to the controller
 * first.
 */
package com.belrania.rls.monitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.media.ExoMediaPlayer;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rls.monitor.AliMediaPlayer;
import com.belrania.rls.monitor.R;

public class VideoMonitorActivity extends BaseNavigationActivity {

    public static void startMonitor(Context context) {
        Intent intent = new Intent(context, VideoMonitorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrania.rls.monitor.R.layout.activity_monitor_main);
        MediaPlayerController.instance().setMediaPlayer(new AliMediaPlayer());
        // Only on first creation; after a restore the fragment manager re-adds the saved fragment.
        if (savedInstanceState == null) {
            VideoMonitorFragment fragment = VideoMonitorFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (MediaPlayerController.instance().backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(this.getWindow().getDecorView());
        MediaPlayerController.instance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases first and only then swaps the player back, the same order as
        // MonitoringActivity.
        MediaPlayerController.instance().releasePlayerAndView(this);
        MediaPlayerController.instance().setMediaPlayer(new ExoMediaPlayer(getApplicationContext()));
        super.onDestroy();
    }

}
