/*
 * Stacks a full-size SurfaceView under a full-size CellPlayWindow and keeps the cell's play state,
 * focus flag and zoom. refreshCellWindow gives the cell and its state to two ControlImageStrategy
 * objects, one built from Control_Image_Strategy and one from six SurfaceType values. Surface
 * callbacks, control taps and zoom steps go to the WindowEventHandle, but none are forwarded
 * before initCellWindow sets that handle. Pinches are parsed by CellWindowZoomDeal, which calls
 * back through the ICellWinow methods.
 */
package com.mm.uc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * One cell of the play window: the video surface, the controls over it (CellPlayWindow) and the
 * cell's play state, which ControlImageStrategy turns into what is shown. A pinch zooms the
 * video when electronic zoom is on.
 */
public class CellWindow extends RelativeLayout implements IWindow, ICellWinow {

    /**
     * Upper bound for electronic zoom; onDoingZoom clamps mZoom between 1 and this.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Grid position that WindowEventHandle converts to a window index through the page handle, so
     * it must match where the cell sits.
     */
    private int mPosition;
    private final SurfaceView mSurfaceView;
    private final CellPlayWindow mCellPlayWin;
    private WindowCustomResource mResource;
    private WindowEventHandle mEventHandle;
    /**
     * Remembered so that every refresh re-applies the focused or normal background.
     */
    private boolean mShowFocus;
    private int mState = ControlImageStrategy.state_empty;
    private boolean mElectronZoom;
    /**
     * Total scale of the surface, 1 when unzoomed; each pinch step multiplies it.
     */
    private float mZoom = 1f;

    private final ControlImageStrategy mControlStrategy =
            new ControlImageStrategy(ControlImageStrategy.Control_Image_Strategy);
    private final ControlImageStrategy mSurfaceStrategy = new ControlImageStrategy(
            ControlImageStrategy.SurfaceType.Surface_hide, ControlImageStrategy.SurfaceType.Surface_show,
            ControlImageStrategy.SurfaceType.Surface_show, ControlImageStrategy.SurfaceType.Surface_hide,
            ControlImageStrategy.SurfaceType.Surface_show, ControlImageStrategy.SurfaceType.Surface_show);
    private final CellWindowZoomDeal mZoomDeal = new CellWindowZoomDeal(this);

    public CellWindow(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        // The surface is added first, so CellPlayWindow, added after it, draws on top.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCellPlayWin = new CellPlayWindow(context);
        addView(mCellPlayWin, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCellPlayWin.setOnControlListener(type -> {
            if (mEventHandle != null) {
                mEventHandle.onControlClick(this, type);
            }
        });
        // surfaceDestroyed is not forwarded, so listeners hear only of surface creation and
        // changes.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mEventHandle != null) {
                    mEventHandle.onSurfaceCreated(CellWindow.this);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mEventHandle != null) {
                    mEventHandle.onSurfaceChanged(CellWindow.this);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * Resets the cell to empty with the window's look and event handle (the policy is the
     * window's).
     */
    public void initCellWindow(WindowCustomResource resource, WindowEventHandle eventHandle, WindowPolicy policy) {
        mResource = resource;
        mEventHandle = eventHandle;
        mState = ControlImageStrategy.state_empty;
        mElectronZoom = false;
        // Turning zoom off and scaling back to 1 keeps an earlier pinch from carrying over.
        // mShowFocus is left as it was, so the refresh keeps the cell's focus look.
        resetZoom();
        refreshCellWindow();
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    // ---- state ----------------------------------------------------------------------------

    /** One of the ControlImageStrategy state_* values. */
    public void setPlayState(int state) {
        mState = state;
        refreshCellWindow();
    }

    public int getPlayState() {
        return mState;
    }

    public void refreshCellWindow() {
        // The focus background is re-applied from mShowFocus after both strategies run, so a state
        // change keeps the selection look.
        mControlStrategy.showPlayViewImage(this, mState);
        mSurfaceStrategy.showPlayViewImage(this, mState);
        if (mShowFocus) {
            showFocus();
        } else {
            lostFocus();
        }
    }

    public void reloadToolbarResource() {
        refreshCellWindow();
    }

    // ---- surface ----------------------------------------------------------------------------

    public SurfaceView getDispalyView() {
        return mSurfaceView;
    }

    public void playVideo() {
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * A SurfaceView made GONE releases its surface, so showing it again with playVideo brings a
     * new surfaceCreated callback.
     */
    public void stopVideo() {
        mSurfaceView.setVisibility(View.GONE);
    }

    public void hidePlayRander() {
        stopVideo();
    }

    // ---- controls --------------------------------------------------------------------------

    public CellPlayWindow getCellPlayWin() {
        return mCellPlayWin;
    }

    public void showDefaultView() {
        mControlStrategy.showEmptyImage(this);
    }

    public void hideAllBtn() {
        mCellPlayWin.hideAll();
    }

    public void showOpenBtn() {
        mCellPlayWin.showOpen();
    }

    public void showRefreshBtn() {
        mCellPlayWin.showRefresh();
    }

    public void showReplayBtn() {
        mCellPlayWin.showReplay();
    }

    public void showWaitProgress() {
        mCellPlayWin.showWait();
    }

    // ---- visibility and focus ----------------------------------------------------------------

    public void showCellWindow() {
        setVisibility(View.VISIBLE);
    }

    public void hideCellWindow() {
        setVisibility(View.GONE);
    }

    public void showFocus() {
        mShowFocus = true;
        // The flag is set even before initCellWindow supplies a resource; the background itself
        // only changes once mResource exists.
        if (mResource != null) {
            mResource.getCellColor().setFocusBackground(this);
        }
    }

    public void lostFocus() {
        mShowFocus = false;
        if (mResource != null) {
            mResource.getCellColor().setNormalBackground(this);
        }
    }

    public boolean isShowFocusState() {
        return mShowFocus;
    }

    /** Shows the cell as the selected one. */
    public void setFocusCell() {
        showFocus();
    }

    public void lostFocusCell() {
        lostFocus();
    }

    // ---- electronic zoom ----------------------------------------------------------------------

    public void setEnableElectronZoom(boolean enable) {
        mElectronZoom = enable;
        // Enabling keeps the current scale, while disabling returns the surface to 1 at once.
        if (!enable) {
            resetZoom();
        }
    }

    private void resetZoom() {
        mZoom = 1f;
        mSurfaceView.setScaleX(1f);
        mSurfaceView.setScaleY(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pinches are handled only while zoom is on. Events that CellWindowZoomDeal does not
        // consume fall through to normal handling.
        if (mElectronZoom && mZoomDeal.dealZoomMode(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With zoom on, multi-finger gestures are taken from the CellPlayWindow buttons so the
        // pinch reaches onTouchEvent. One-finger taps still go to the buttons.
        return mElectronZoom && ev.getPointerCount() > 1;
    }

    @Override
    public void onZoomBegin() {
        if (mEventHandle != null) {
            mEventHandle.onEZoomBegin(this);
        }
    }

    @Override
    public void onDoingZoom(float scale) {
        // Example: at 3.5, a step of 1.5 gives 5.25, which is clamped to 4. At 1, a step of 0.8
        // gives 0.8, which is clamped to 1, so the video never shrinks below the cell.
        mZoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * scale));
        mSurfaceView.setScaleX(mZoom);
        mSurfaceView.setScaleY(mZoom);
        if (mEventHandle != null) {
            mEventHandle.onEZooming(this, mZoom);
        }
    }

    @Override
    public void onZoomEnd(int zoomType) {
        // The end type from CellWindowZoomDeal is not passed on: the listener gets only the
        // window, and the scale stays where the pinch left it.
        if (mEventHandle != null) {
            mEventHandle.onEZoomEnd(this);
        }
    }
}
