/*
 * Shows one video page made of a cover image, a play button and an ExoPlayer view. onCreate reads
 * the MediaData from the arguments and gets the activity-scoped PlayerHelper. onViewCreated binds
 * the views and reattaches any existing player. Playback goes through playVideo, which only
 * continues when the page is visible, attached and has a path. start then creates the player if
 * needed, prepares it from the helper's cached source and sets play-when-ready. Visibility changes
 * and onResume play or pause, onDetach releases the player, and the cover stays until the player
 * is both ready and playing.
 */
package com.belrania.lanch.common.widget.preview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.R;
import com.belrania.lanch.common.glide.GlideLoader;

public class VideoPlayerFragment extends Fragment {
    private static final String TAG = "VideoPlayerFragment";
    /**
     * Argument key under which newInstance stores the Parcelable MediaData.
     */
    public static final String KEY_VIDEO = "video";
    public MediaData mMediaData;
    private String mVideoPath;
    private String mThumbPath;
    public PlayerView mPlayerView;
    public ImageView ivCover;
    public View btnPlay;
    public ProgressBar progressBar;
    private SimpleExoPlayer mExoPlayer;
    private PlayerHelper mPlayerHelper;
    private boolean isVisibleCover;

    public static VideoPlayerFragment newInstance(MediaData mediaData) {
        Bundle data = new Bundle();
        data.putParcelable(KEY_VIDEO, mediaData);
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMediaData = getArguments().getParcelable(KEY_VIDEO);
        }
        if (mMediaData != null) {
            mVideoPath = mMediaData.getPath();
            mThumbPath = mMediaData.getThumbUrl();
        }
        mPlayerHelper = PlayerHelper.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses a view the fragment already has; otherwise inflates without attaching, since the
        // container attaches the returned view.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_video_player, container, false);
        }
        return getView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mPlayerView = view.findViewById(R.id.player_view);
        ivCover = view.findViewById(R.id.iv_cover);
        btnPlay = view.findViewById(R.id.btn_play);
        progressBar = view.findViewById(R.id.progress_bar);
        // Uses the thumbnail as the cover, or the video path when the thumbnail is empty.
        GlideLoader.loadOriginalImage(ivCover, TextUtils.isEmpty(mThumbPath) ? mVideoPath : mThumbPath);
        ivCover.setVisibility(View.VISIBLE);
        // The player lives until onDetach, so after a view is rebuilt it must be rebound to the
        // new PlayerView. The cover is hidden at once only if playback is already running.
        if (mExoPlayer != null) {
            mPlayerView.setPlayer(mExoPlayer);
            if (mExoPlayer.getPlayWhenReady() && mExoPlayer.getPlaybackState() == Player.STATE_READY) {
                ivCover.setVisibility(View.GONE);
            }
        }
        // Hides the button first, then tries to play.
        btnPlay.setOnClickListener(v -> {
            showPlayBtn(false);
            playVideo();
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playVideo();
        } else {
            pauseVideo();
        }
        setTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
        // Rechecked on resume because the visibility hint is not set again when the activity comes
        // back.
        if (getUserVisibleHint()) {
            playVideo();
        } else {
            pauseVideo();
        }
        setTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        // Only the visible, resumed page sets the title, so neighbouring pages the pager creates
        // do not overwrite it.
        if (getUserVisibleHint() && isResumed()) {
            getActivity().setTitle("视频");
        }
    }

    /**
     * 设置数据
     */
    public void setData(MediaData mediaData) {
        // mediaData must be non-null. An existing player keeps its prepared source, and only a
        // newly created player reads the updated path.
        mMediaData = mediaData;
        mVideoPath = mediaData.getPath();
        mThumbPath = mediaData.getThumbUrl();
        playVideo();
    }

    /**
     * 设置播放进度条是否显示
     */
    public void showProgress(boolean visibility) {
        // Call only after onViewCreated, which sets progressBar; showPlayView and showPlayBtn have
        // the same rule for their views.
        progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置播放View是否显示
     */
    public void showPlayView(boolean visibility) {
        mPlayerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void showPlayBtn(boolean visibility) {
        btnPlay.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Any failed check returns without creating or starting a player.
        if (!getUserVisibleHint()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        start();
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        // Clearing play-when-ready keeps the buffer and position, so start resumes from the same
        // point.
        if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    //开始播放
    @SuppressLint("WrongConstant")
    protected void start() {
        if (mExoPlayer == null) {
            //初始化播放器
            mExoPlayer = ExoPlayerFactory.newSimpleInstance(getContext());
            //播放时缓冲显示加载状态
            mPlayerView.setShowBuffering(1);
            //绑定播放View
            mPlayerView.setPlayer(mExoPlayer);
            mPlayerView.setControllerAutoShow(true);
            // The cover stays shown until the listener sees the ready and playing state.
            ivCover.setVisibility(View.VISIBLE);
            //添加监听
            mExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady,
                                                 int playbackState) {
                    Log.i(TAG, "playbackState " + playbackState);
                    // The listener reads the ivCover field each time, so after a view is rebuilt
                    // it hides the new cover. Pausing or buffering leaves the cover as it is.
                    if (playWhenReady && playbackState ==
                            Player.STATE_READY) {
                        ivCover.setVisibility(View.GONE);
                        Log.i(TAG, "playbackState 播放");
                    } else if (playWhenReady) {
                        Log.i(TAG, "playbackState 其他");
                    } else {
                        Log.i(TAG, "playbackState 暂停");
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    ToastHelper.showLongToast(requireContext(),getString(R.string.preview_video_play_error));
                }
            });
            // The source comes from the activity-scoped helper, so all pages share one disk cache.
            mExoPlayer.prepare(mPlayerHelper.getMediaSource(mVideoPath));
        } else if (mExoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            // A finished video restarts from window 0, position 0; setting play-when-ready alone
            // does not replay it.
            mExoPlayer.seekTo(0, 0);
        }
        if (!mExoPlayer.getPlayWhenReady()) {
            //设置开始播放
            mExoPlayer.setPlayWhenReady(true);
        }
    }
}
