package com.mm.uc;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mm.Api.WindowControlApi;

/**
 * Turns what happens on a play window's cells into IWindowListener calls: selection changes,
 * control taps, double taps (which maximise or restore a cell when a page shows several),
 * electronic zoom, surfaces, and the size report after a maximise or restore.
 */
public class WindowEventHandle {

    private final PlayWindow mParent;
    /**
     * Starts as a BaseWindowListener, and setWindowListener swaps null for a new one, so mListener
     * is never null.
     */
    private IWindowListener mListener = new BaseWindowListener();
    private final GestureDetector mGestureDetector;
    private int mPendingSizeWindow = -1;
    private boolean mPendingMax;

    public WindowEventHandle(PlayWindow parent) {
        mParent = parent;
        mGestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick();
                return true;
            }
        });
    }

    void setWindowListener(IWindowListener listener) {
        mListener = listener != null ? listener : new BaseWindowListener();
    }

    IWindowListener getWindowListener() {
        return mListener;
    }

    private int winIndexOf(CellWindow cell) {
        WindowControlApi api = mParent.getPageHandle();
        return api == null ? -1 : api.getWinIndexByPostion(cell.getPosition());
    }

    /**
     * The selection moved from the cell at prePosition to the one at curPosition (may be the same).
     */
    public void onCurrentSelecteChange(int prePosition, int curPosition) {
        WindowControlApi api = mParent.getPageHandle();
        // api is not null-checked here, so this may only run once PlayWindow.init has made a page
        // handle.
        int pre = api.getWinIndexByPostion(prePosition);
        int cur = api.getWinIndexByPostion(curPosition);
        // No unselect is sent when the selection stays on the same window or the previous cell
        // showed no window.
        if (pre >= 0 && pre != cur) {
            mListener.onWindowUnSelected(pre);
        }
        mListener.onWindowSelected(cur);
        mListener.onSelectWinIndexChange(cur, pre);
    }

    public boolean onEvent(IWindowListener.EventType type, String action, String msg) {
        return mListener.onEvent(type, action, msg);
    }

    /** Watches for double taps; never consumes the event, so the cells still get it. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return false;
    }

    /** Cells are not dragged between positions by this window, so a layout is never held back. */
    public boolean isDraging() {
        return false;
    }

    /**
     * Double tap on the selected window: with several cells per page it is maximised or
     * restored. The listener gets type 0 when the window now fills the page, 1 otherwise.
     */
    private void onDoubleClick() {
        WindowControlApi api = mParent.getPageHandle();
        if (api == null) {
            return;
        }
        int winIndex = api.getSelectWinIndex();
        // With one cell per page there is nothing to maximise, but the listener is still told.
        if (api.getSplitNumber() > 1) {
            if (api.isMaxingCell()) {
                mParent.resumeWindow(winIndex);
            } else {
                mParent.maximizeWindow(winIndex);
            }
        }
        // Read after the toggle so it gives the new state. If the window was off the page,
        // maximise and restore did nothing and the old state is reported.
        boolean full = api.isMaxingCell() || api.getSplitNumber() == 1;
        mListener.onWindowDBClick(winIndex, full ? 0 : 1);
    }

    /** The next layout reports the window's new size as maximised (true) or restored. */
    void requestSizeNotify(int winIndex, boolean max) {
        // Only the latest request is kept; a second one before the report replaces the first.
        mPendingSizeWindow = winIndex;
        mPendingMax = max;
    }

    public void notifyMaxResume() {
        if (mPendingSizeWindow < 0) {
            return;
        }
        // The pending index is cleared before the listener runs, so each request is reported once,
        // and a listener that maximises again arms a fresh report.
        int winIndex = mPendingSizeWindow;
        mPendingSizeWindow = -1;
        if (mPendingMax) {
            mListener.onMaximineWindowSize(winIndex, mParent.getWidth(), mParent.getHeight());
        } else {
            mListener.onResumeWindowSize(winIndex, mParent.getWidth(), mParent.getHeight());
        }
    }

    void onControlClick(CellWindow cell, IWindowListener.ControlType type) {
        mListener.onControlClick(winIndexOf(cell), type);
    }

    void onSurfaceCreated(CellWindow cell) {
        mListener.onSurfaceCreated(cell, winIndexOf(cell));
    }

    void onSurfaceChanged(CellWindow cell) {
        mListener.onSurfaceChanged(cell, winIndexOf(cell));
    }

    void onEZoomBegin(CellWindow cell) {
        mListener.onEZoomBegin(winIndexOf(cell));
    }

    void onEZooming(CellWindow cell, float zoom) {
        mListener.onEZooming(winIndexOf(cell), zoom);
    }

    void onEZoomEnd(CellWindow cell) {
        mListener.onEZoomEnd(winIndexOf(cell));
    }
}
