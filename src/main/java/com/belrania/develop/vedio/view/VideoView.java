/*
 * Shows one video as a TextureView with an optional control panel stacked over it, and ties it to
 * the shared MediaPlayerController. Taps start, pause or resume playback, the texture's surface
 * goes to the controller, and controller states become control-panel info codes. The picture is
 * resized to keep the video's aspect ratio whenever the video or view size changes. LIST rows use
 * a Comparator to recognise the playing video. setUp() and onAttachedToWindow() take playback back
 * when a row binds or reappears, and onDetachedFromWindow() lets the host move it to a TINY window
 * over the activity content.
 */
package com.belrania.develop.vedio.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.inter.Comparator;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.lanch.rl.share.video.ControlPanel;

/**
 * A video on screen: a picture surface with a control panel laid over it. A tap plays the video
 * through the shared {@link MediaPlayerController} (or pauses / resumes it). A list row that plays
 * and scrolls away tells its {@link OnWindowDetachedListener}; the host may then go on in a small
 * window ({@link #startTinyWindow}), which hands the playback back when the row comes back.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public enum WindowType {
        NORMAL, LIST, TINY
    }

    /**
     * What the engine plays; the controller reads it through getDataSourceObject() when this view
     * starts.
     */
    private Object mSource;
    private Object mData;
    /**
     * NORMAL unless setUp() or startTinyWindow() changes it. Only LIST rows act on attach and
     * detach, and the controller removes TINY views from their parent when it stops them or moves
     * playback away.
     */
    private WindowType mWindowType = WindowType.NORMAL;
    private ControlPanel mControlPanel;
    private Comparator mComparator;
    private OnWindowDetachedListener mOnWindowDetachedListener;
    private VideoView mParentVideoView;
    private final TextureView mTextureView;
    /**
     * Surface built from the TextureView's SurfaceTexture. It is null until the texture is
     * available and again after it is destroyed.
     */
    private Surface mSurface;
    /**
     * Video size in pixels as reported by the engine. It stays 0 until known, which keeps
     * fitPicture() from resizing.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        // Centred so the texture stays in the middle once fitPicture() shrinks one of its sides.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> onTap());
    }

    public void setUp(String url) {
        setUp(url, WindowType.NORMAL, null);
    }

    /**
     * Binds a source and its data. A recycled list row that now shows the playing video takes the
     * playback back (from a small window).
     */
    public void setUp(Object source, WindowType windowType, Object data) {
        mSource = source;
        mWindowType = windowType;
        mData = data;
        MediaPlayerController controller = MediaPlayerController.instance();
        // Three cases. If this view already plays but now holds a different video, playback stops.
        // If another view plays this view's video, this view takes it over. Otherwise the panel is
        // reset to its idle look.
        if (controller.getCurrentVideoView() == this) {
            if (!matchesCurrent()) {
                controller.releasePlayerAndView(getContext());
            }
        } else if (matchesCurrent() && controller.getPlayerState() != MediaPlayerController.PlayerState.IDLE) {
            controller.takeOver(this);
        } else {
            onStateChanged(MediaPlayerController.PlayerState.IDLE);
        }
    }

    private boolean matchesCurrent() {
        // False without a comparator, so such a view can never take playback over and loses its
        // own playback when it is bound again.
        return mComparator != null && mComparator.compare(this);
    }

    public void start() {
        MediaPlayerController.instance().play(this);
    }

    private void onTap() {
        MediaPlayerController controller = MediaPlayerController.instance();
        // A tap pauses only when this view is the one playing. Any other tap, including on PAUSED,
        // calls start(), which the controller turns into a resume for the same paused view.
        if (controller.getCurrentVideoView() == this
                && controller.getPlayerState() == MediaPlayerController.PlayerState.PLAYING) {
            controller.pause();
        } else if (mSource != null) {
            start();
        }
    }

    public Object getDataSourceObject() {
        return mSource;
    }

    public Object getData() {
        return mData;
    }

    public WindowType getWindowType() {
        return mWindowType;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public ControlPanel getControlPanel() {
        return mControlPanel;
    }

    public void setControlPanel(ControlPanel controlPanel) {
        // The old panel is removed first so only one panel sits over the texture; passing null
        // just removes it.
        if (mControlPanel != null) {
            removeView(mControlPanel);
        }
        mControlPanel = controlPanel;
        if (controlPanel != null) {
            addView(controlPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setComparator(Comparator comparator) {
        mComparator = comparator;
    }

    public void setOnWindowDetachedListener(OnWindowDetachedListener listener) {
        mOnWindowDetachedListener = listener;
    }

    /** The list view this small window plays for. */
    public void setParentVideoView(VideoView parentVideoView) {
        mParentVideoView = parentVideoView;
    }

    public VideoView getParentVideoView() {
        return mParentVideoView;
    }

    /**
     * Shows this view as a small window over the screen's content and moves the playback to it.
     */
    public void startTinyWindow(FrameLayout.LayoutParams params) {
        // Without an Activity in the context chain there is no content frame, so the view stays
        // where it is.
        Activity activity = activityOf(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Set before takeOver(), so the controller's backPress() and stopCurrent() treat this view
        // as a small window.
        mWindowType = WindowType.TINY;
        // A view can have only one parent, and addView() throws if the view is still attached
        // elsewhere.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        content.addView(this, params);
        // takeOver() resets the row that played to IDLE and moves the surface if this view already
        // has one. Otherwise onSurfaceTextureAvailable() hands it over once the new texture is
        // ready.
        MediaPlayerController.instance().takeOver(this);
    }

    /** Takes a small window off the screen. */
    public void removeFromWindow() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Shows the player state on the control panel. */
    public void onStateChanged(MediaPlayerController.PlayerState state) {
        if (mControlPanel == null) {
            return;
        }
        // PREPARED and PAUSED fall to default and leave the panel as it is. The three end states
        // stop the buffering indicator and show the thumbnail again.
        switch (state) {
            case PREPARING:
                mControlPanel.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                break;
            case PLAYING:
                mControlPanel.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                mControlPanel.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                break;
            case IDLE:
            case ERROR:
            case PLAYBACK_COMPLETED:
                mControlPanel.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                View thumb = mControlPanel.findViewById(com.belrania.lanch.rl.share.R.id.iv_thumb);
                if (thumb != null) {
                    thumb.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /** Keeps the picture's aspect ratio inside the view. */
    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Uses the current view size. Before layout both sides are 0, and fitPicture() waits for
        // onSizeChanged().
        fitPicture(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, so the texture's layout params change outside the layout pass that reported the
        // new size.
        post(() -> fitPicture(w, h));
    }

    private void fitPicture(int viewWidth, int viewHeight) {
        // Does nothing until both the video and the view have a positive size.
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        // Compares aspect ratios by cross-multiplying in long, so large sizes cannot overflow int.
        // For a 1920x1080 video in a 1080x1920 view, 1920*1920 > 1080*1080, so the video is
        // relatively wider: width 1080, height 1080*1080/1920 = 607.
        if ((long) mVideoWidth * viewHeight > (long) viewWidth * mVideoHeight) {
            lp.width = viewWidth;
            lp.height = (int) ((long) viewWidth * mVideoHeight / mVideoWidth);
        } else {
            lp.height = viewHeight;
            lp.width = (int) ((long) viewHeight * mVideoWidth / mVideoHeight);
        }
        mTextureView.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A list row scrolled back into view takes the playback back from the small window.
        MediaPlayerController controller = MediaPlayerController.instance();
        // Only a LIST row that is not already playing, while something plays and the comparator
        // says the video is this row's.
        if (mWindowType == WindowType.LIST && controller.getCurrentVideoView() != this
                && controller.getPlayerState() != MediaPlayerController.PlayerState.IDLE && matchesCurrent()) {
            controller.takeOver(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MediaPlayerController controller = MediaPlayerController.instance();
        if (mWindowType == WindowType.LIST && controller.getCurrentVideoView() == this
                && controller.getPlayerState() != MediaPlayerController.PlayerState.IDLE
                && mOnWindowDetachedListener != null) {
            Activity activity = activityOf(getContext());
            // Skipped while the activity finishes, so leaving the screen does not open a small
            // window.
            if (activity != null && !activity.isFinishing()) {
                mOnWindowDetachedListener.onDetached(this);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The controller forwards this surface to the engine only if this view is the one playing.
        mSurface = new Surface(surfaceTexture);
        MediaPlayerController.instance().onSurfaceChanged(this, mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The engine lets go of the surface before the surface is released below.
        MediaPlayerController.instance().onSurfaceChanged(this, null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Unwraps ContextWrappers until it finds an Activity, and returns null if the chain ends
     * without one.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
