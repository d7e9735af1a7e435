package com.belrania.lanch.rl.share.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrania.lanch.rl.share.R;

/**
 * Controls laid over a video view: the thumbnail shown until the first frame (R.id.iv_thumb) and a
 * loading indicator while seeking.
 */
public class ControlPanel extends FrameLayout {

    private ImageView ivThumb;
    private View loading;

    public ControlPanel(Context context) {
        this(context, null);
    }

    public ControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become this panel's children.
        // iv_thumb and pro_loading must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_rl_share_video_control_panel, this, true);
        ivThumb = findViewById(R.id.iv_thumb);
        loading = findViewById(R.id.pro_loading);
    }

    /**
     * Player info: the thumbnail is hidden once the first video frame is rendered, and the loading
     * indicator follows buffering.
     */
    public void onInfo(int what, int extra) {
        // Only these three info codes are acted on; other codes and extra are ignored.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            ivThumb.setVisibility(GONE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loading.setVisibility(VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loading.setVisibility(GONE);
        }
    }

    /**
     * Hides the indicator at seek end even when no buffering start was reported.
     */
    public void onSeekComplete() {
        loading.setVisibility(GONE);
    }
}
