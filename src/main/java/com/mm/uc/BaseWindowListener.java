/*
 * Default listener that WindowEventHandle holds from construction and falls back to when
 * setWindowListener gets null, so it always has a listener to call. PlayWindow.playAsync hands
 * whichever listener is current to NativePlayer.open, so a subclass should be set before streams
 * are opened.
 */
package com.mm.uc;

import android.view.MotionEvent;

import com.mm.Api.Time;

/**
 * IWindowListener with nothing done: every event is left unconsumed. Listeners extend it and
 * override what they handle.
 */
public class BaseWindowListener implements IWindowListener {

    /**
     * Player callbacks such as this one go to the listener that PlayWindow.playAsync passed to
     * NativePlayer.open, which may not be the one set later.
     */
    @Override
    public void onPlayerResult(int nWinIndex, int nCode, int nPlayHandler) {
    }

    @Override
    public void onStreamStartRequest(int nWinIndex) {
    }

    @Override
    public void onStreamPlayed(int nWinIndex) {
    }

    @Override
    public void onNetworkDisconnected(int nWinIndex) {
    }

    @Override
    public void onPlayReady(int winIndex) {
    }

    @Override
    public void onPlayFinished(int nWinIndex) {
    }

    @Override
    public void onBadFile(int nWinIndex) {
    }

    @Override
    public void onFileTime(int nWinIndex, Time start, Time end) {
    }

    @Override
    public void onPlayerTime(int winIndex, Time time, int stamp) {
    }

    @Override
    public void onPlayerTimeAndStamp(int winIndex, String showString, long position, long duration) {
    }

    @Override
    public void onFrameLost(int nWinIndex) {
    }

    @Override
    public void onReceiveData(int nWinIndex, int nDataLength) {
    }

    @Override
    public void onReceiveData(int nWinIndex, byte[] data, int length) {
    }

    @Override
    public void onRecordStop(int nWinIndex, int nlen) {
    }

    @Override
    public void onResolutionChanged(int nWinIndex, int nWidth, int nHeight) {
    }

    /**
     * winIndex is -1 while the play window has no page handle, because WindowEventHandle maps the
     * cell's position through that handle. The same holds for onControlClick and the zoom
     * callbacks.
     */
    @Override
    public void onSurfaceCreated(CellWindow cellwindow, int winIndex) {
    }

    @Override
    public void onSurfaceChanged(CellWindow cellwindow, int winIndex) {
    }

    /**
     * WindowEventHandle calls this on every selection change, even when the same cell is chosen
     * again. onWindowUnSelected comes only when the previous index is non-negative and differs.
     */
    @Override
    public void onWindowSelected(int nWinIndex) {
    }

    @Override
    public void onWindowUnSelected(int nWinIndex) {
    }

    /**
     * Arguments come current first, then previous.
     */
    @Override
    public void onSelectWinIndexChange(int nCurSel, int nPreSel) {
    }

    @Override
    public void onPageChange(int nCurCellNumber, int nPreCellNumber, int nCursel) {
    }

    @Override
    public void onSplitNumber(int nCurCellNumber, int nPreCellNumber, int nTotalCellNumber, int nCursel) {
    }

    @Override
    public void onNoMorePage(boolean bRight) {
    }

    @Override
    public void onSwapCell(int src, int dest) {
    }

    /**
     * The sizes are the whole PlayWindow's width and height, read in notifyMaxResume after
     * PlayWindow.maximizeWindow or resumeWindow asked for a report.
     */
    @Override
    public void onMaximineWindowSize(int nWinIndex, int nSrcWidth, int nSrcHeight) {
    }

    @Override
    public void onResumeWindowSize(int nWinIndex, int nSrcWidth, int nSrcHeight) {
    }

    @Override
    public void onControlClick(int nWinIndex, ControlType controltype) {
    }

    /**
     * The cell has already been maximised or restored when this arrives, and WindowEventHandle
     * ignores the returned value, so returning true cannot stop the resize.
     */
    @Override
    public boolean onWindowDBClick(int nWinIndex, int nHandler) {
        return false;
    }

    @Override
    public boolean onWindowLongPressed(int nWinIndex) {
        return false;
    }

    @Override
    public boolean onWindowLongPressBegin(int nWinIndex, Direction direction) {
        return false;
    }

    @Override
    public boolean onWindowLongPressing(int nWinIndex, Direction direction) {
        return false;
    }

    @Override
    public boolean onWindowLongPressEnd(int nWinIndex, Direction direction) {
        return false;
    }

    @Override
    public void onSlippingBegin(Direction direction) {
    }

    @Override
    public void onSlippingEnd(Direction direction) {
    }

    @Override
    public void onMoveWindowBegin(int nWinIndex) {
    }

    @Override
    public void onMovingWindow(int nWinIndex, float x, float y) {
    }

    @Override
    public boolean onMoveWindowEnd(int nWinIndex, float x, float y) {
        return false;
    }

    @Override
    public void onEZoomBegin(int nWinIndex) {
    }

    /**
     * fZoom is the cell's total surface scale, which CellWindow clamps to between 1 and 4. It is
     * not the per-step pinch factor.
     */
    @Override
    public void onEZooming(int nWinIndex, float fZoom) {
    }

    @Override
    public void onEZoomEnd(int nWinIndex) {
    }

    @Override
    public void onPTZZoomBegin(int nWinIndex) {
    }

    @Override
    public void onPTZZooming(int nWinIndex, float fZoom) {
    }

    @Override
    public void onPTZZoomEnd(int nWinIndex, ZoomType zoomtype) {
    }

    @Override
    public boolean onTranslateBegin(int nWinIndex) {
        return false;
    }

    @Override
    public void onTranslate(int nWinIndex, float fx, float fy) {
    }

    @Override
    public boolean onTranslateEnd(int nWinIndex) {
        return false;
    }

    @Override
    public boolean onDirectionEvent(Direction direction) {
        return false;
    }

    /**
     * WindowEventHandle.onEvent returns this result unchanged to its caller.
     */
    @Override
    public boolean onEvent(EventType enType, String strAction, String strMsg) {
        return false;
    }

    @Override
    public boolean onFlingMoveing(int winIndex, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, Direction direction) {
        return false;
    }

    @Override
    public boolean onScrollMoveing(int winIndex, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, Direction direction) {
        return false;
    }

    @Override
    public boolean onTouch(int winIndex, MotionEvent e) {
        return false;
    }
}
