/*
 * Plays a single video on its own page: the VideoBean passed in the launch intent supplies the
 * title, thumbnail and URL, and playback starts at once in onCreate. Playback goes through the
 * shared MediaPlayerController, which gets the first chance at the back key, is paused in onPause
 * and is released in onDestroy.
 */
package com.belrania.rl.ynst.guard.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.VideoBean;

public class NewsVideoActivity extends BaseNavigationActivity {
    private final static String BEAN = "bean";
    VideoView videoView;
    VideoBean videoBean;

    public static void startNewVideo(Context context, VideoBean bean) {
        Intent intent = new Intent(context, NewsVideoActivity.class);
        // The bean travels as a Parcelable extra and is read back with getParcelableExtra in
        // onCreate.
        intent.putExtra(BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video_detail);
        videoView = findViewById(R.id.videoView);
        ControlPanel panel = new ControlPanel(this);
        videoView.setControlPanel(panel);
        // Requires a start through startNewVideo; without the extra the bean is null and the calls
        // below fail.
        videoBean = getIntent().getParcelableExtra(BEAN);
        setTitle(videoBean.getTitle());
        String url = videoBean.getThumb();
        ImageView thumb = videoView.getControlPanel().findViewById(R.id.iv_thumb);
        // The thumbnail is loaded only for a non-empty URL; otherwise the panel's image view keeps
        // its inflated state.
        if (!Helper.isEmpty(url)) {
            GlideLoader.loadRound(thumb, url, -1);
        }
        videoView.setUp(videoBean.getUrl());
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // When the controller consumes the back press by returning true, the activity stays open.
        if (MediaPlayerController.instance().backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getWindow().getDecorView());
        // Pausing here stops playback from continuing while the page is hidden.
        MediaPlayerController.instance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // The player and view are released before super.onDestroy, with this activity passed to
        // the controller.
        MediaPlayerController.instance().releasePlayerAndView(this);
        super.onDestroy();
    }

    @Override
    protected void requestBusiness() {

    }
}
