package com.android.dahua.playmanager;

/**
 * PTZ gestures on the play window: long presses and slips in a direction (window index -1 for a
 * slip) and pinch zooms.
 */
public interface IPTZListener {

    enum PtzOperation {
        up,
        down,
        left,
        right,
        leftUp,
        leftDown,
        rightUp,
        rightDown,
        zoomin,
        zoomout,
        deFault
    }

    enum PtzZoomState {
        zoomBegin,
        zooming,
        zoomEnd
    }

    /**
     * isStop and isLongPress arrive with every call, so one operation may be reported more than
     * once for a single gesture.
     */
    void onPTZControl(int winIndex, PtzOperation operation, boolean isStop, boolean isLongPress);

    /**
     * scale comes with a PtzZoomState, so one pinch can be followed from zoomBegin through zooming
     * to zoomEnd.
     */
    void onPTZZooming(int winIndex, float scale, PtzOperation operation, PtzZoomState state);
}
