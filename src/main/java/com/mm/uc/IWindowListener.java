/*
 * Contract between the play window and the app. Cell events arrive through WindowEventHandle,
 * which turns a cell's grid position into a window index, or -1 while there is no page handle.
 * Stream callbacks come from NativePlayer, which PlayWindow.playAsync hands the listener that is
 * current at that open. BaseWindowListener stands in whenever no listener is set.
 */
package com.mm.uc;

import android.view.MotionEvent;

import com.mm.Api.Time;

/**
 * Everything a PlayWindow reports: the player's stream events and times, and the user's gestures
 * on its cells. Methods returning boolean report whether the event was consumed.
 */
public interface IWindowListener {

    /** The cell controls a user can tap: open (empty cell) and refresh/replay (failed cell). */
    enum ControlType {
        Control_Open,
        /**
         * Sent by both the refresh and the replay buttons of CellPlayWindow.
         */
        Control_Reflash
    }

    enum Direction {
        Up,
        Down,
        Left,
        Right,
        Left_up,
        Left_down,
        Right_up,
        Right_down
    }

    enum EventType {
        Event_Remove_All_Camera
    }

    enum ZoomType {
        ZOOM_IN,
        ZOOM_OUT
    }

    void onPlayerResult(int nWinIndex, int nCode, int nPlayHandler);

    void onStreamStartRequest(int nWinIndex);

    void onStreamPlayed(int nWinIndex);

    void onNetworkDisconnected(int nWinIndex);

    void onPlayReady(int winIndex);

    void onPlayFinished(int nWinIndex);

    void onBadFile(int nWinIndex);

    void onFileTime(int nWinIndex, Time start, Time end);

    void onPlayerTime(int winIndex, Time time, int stamp);

    void onPlayerTimeAndStamp(int winIndex, String showString, long position, long duration);

    void onFrameLost(int nWinIndex);

    void onReceiveData(int nWinIndex, int nDataLength);

    void onReceiveData(int nWinIndex, byte[] data, int length);

    void onRecordStop(int nWinIndex, int nlen);

    void onResolutionChanged(int nWinIndex, int nWidth, int nHeight);

    /**
     * The cell is passed so that its surface can be reached through getDispalyView.
     */
    void onSurfaceCreated(CellWindow cellwindow, int winIndex);

    void onSurfaceChanged(CellWindow cellwindow, int winIndex);

    void onWindowSelected(int nWinIndex);

    void onWindowUnSelected(int nWinIndex);

    /**
     * Current comes first, previous second. The previous index may be negative, in which case no
     * onWindowUnSelected comes before this call.
     */
    void onSelectWinIndexChange(int nCurSel, int nPreSel);

    void onPageChange(int nCurCellNumber, int nPreCellNumber, int nCursel);

    void onSplitNumber(int nCurCellNumber, int nPreCellNumber, int nTotalCellNumber, int nCursel);

    void onNoMorePage(boolean bRight);

    void onSwapCell(int src, int dest);

    /**
     * Both sizes are the whole PlayWindow's width and height, read when notifyMaxResume runs.
     */
    void onMaximineWindowSize(int nWinIndex, int nSrcWidth, int nSrcHeight);

    void onResumeWindowSize(int nWinIndex, int nSrcWidth, int nSrcHeight);

    void onControlClick(int nWinIndex, ControlType controltype);

    /**
     * Comes after the cell has already been maximised or restored; WindowEventHandle ignores the
     * result.
     */
    boolean onWindowDBClick(int nWinIndex, int nHandler);

    boolean onWindowLongPressed(int nWinIndex);

    boolean onWindowLongPressBegin(int nWinIndex, Direction direction);

    boolean onWindowLongPressing(int nWinIndex, Direction direction);

    boolean onWindowLongPressEnd(int nWinIndex, Direction direction);

    void onSlippingBegin(Direction direction);

    void onSlippingEnd(Direction direction);

    void onMoveWindowBegin(int nWinIndex);

    void onMovingWindow(int nWinIndex, float x, float y);

    boolean onMoveWindowEnd(int nWinIndex, float x, float y);

    void onEZoomBegin(int nWinIndex);

    /**
     * fZoom is the cumulative scale, between 1 and 4, not the step factor.
     */
    void onEZooming(int nWinIndex, float fZoom);

    void onEZoomEnd(int nWinIndex);

    void onPTZZoomBegin(int nWinIndex);

    void onPTZZooming(int nWinIndex, float fZoom);

    void onPTZZoomEnd(int nWinIndex, ZoomType zoomtype);

    boolean onTranslateBegin(int nWinIndex);

    void onTranslate(int nWinIndex, float fx, float fy);

    boolean onTranslateEnd(int nWinIndex);

    boolean onDirectionEvent(Direction direction);

    /**
     * WindowEventHandle.onEvent returns this result unchanged.
     */
    boolean onEvent(EventType enType, String strAction, String strMsg);

    boolean onFlingMoveing(int winIndex, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY,
                           Direction direction);

    boolean onScrollMoveing(int winIndex, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
                            Direction direction);

    boolean onTouch(int winIndex, MotionEvent e);
}
