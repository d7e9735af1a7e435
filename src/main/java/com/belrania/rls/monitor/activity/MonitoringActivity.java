/*
 * Hosts one river or lake banner page. For its lifetime it puts an AliMediaPlayer into the shared
 * MediaPlayerController. It then shows either the monitoring tabs or a river-info fragment,
 * depending on the banner's id. Its data arrives only through the Intent extras written by
 * start(). On destroy it releases the player and view and puts an ExoMediaPlayer back into the
 * controller for the screens that follow.
 */
package com.belrania.rls.monitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.media.ExoMediaPlayer;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rl.info.river.activity.RiverInfoFragment;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rls.monitor.AliMediaPlayer;
import com.belrania.rls.monitor.R;

/**
 * 监控页面
 */

public class MonitoringActivity extends BaseNavigationActivity {
    /**
     * Extra keys shared by start() and the delayed read in onCreate(); both sides must use the
     * same strings.
     */
    private static final String KEY_RIVER = "river";
    private static final String KEY_BANNER = "banner";
    private static final String FLAG_JCJK = "jcjk";//监测监控

    /**
     * The banner must not be null, because onCreate() reads its name without a check.
     */
    public static void start(Context context, RiverLake riverLake, RiverBanner banner) {
        Intent intent = new Intent(context, MonitoringActivity.class);
        intent.putExtra(KEY_RIVER, riverLake);
        intent.putExtra(KEY_BANNER, banner);
        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_monitoring);
        // The player is swapped before any content fragment is added.
        MediaPlayerController.instance().setMediaPlayer(new AliMediaPlayer());
        final boolean restored = savedInstanceState != null;
        // The extras are read and the title is set 50 ms after creation. The content fragment is
        // added only on a fresh start, because after a restore the fragment manager brings back
        // the earlier fragment itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RiverLake riverLake = getIntent().getParcelableExtra(KEY_RIVER);
                RiverBanner riverBanner = getIntent().getParcelableExtra(KEY_BANNER);
                String name = riverBanner.getName();
                setTitle(name);
                if (!restored) {
                    init(riverLake, riverBanner);
                }
            }
        }, 50);

    }

    private void init(RiverLake riverLake, RiverBanner riverBanner) {
        // A banner whose id equals "jcjk" gets the video and water-quality tabs. Any other id,
        // null included, gets RiverInfoFragment with the river's id.
        if (TextUtils.equals(riverBanner.getShowBannerId(), FLAG_JCJK)) {
            MonitoringFragment fragment = MonitoringFragment.newInstance(riverLake);
            getSupportFragmentManager().beginTransaction().add(
                    R.id.root_content, fragment).commit();
        } else {
            RiverInfoFragment fragment = RiverInfoFragment.newInstance(riverBanner,riverLake.getId());
            getSupportFragmentManager().beginTransaction().add(
                    R.id.root_content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance to handle Back; when it returns true the activity
        // stays open.
        if (MediaPlayerController.instance().backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(this.getWindow().getDecorView());
        // Playback is paused whenever the screen leaves the foreground, and onResume() does not
        // restart it.
        MediaPlayerController.instance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The current player is released along with this activity before the controller is
        // switched back to an ExoMediaPlayer.
        MediaPlayerController.instance().releasePlayerAndView(this);
        MediaPlayerController.instance().setMediaPlayer(new ExoMediaPlayer(getApplicationContext()));
        super.onDestroy();
    }

}
