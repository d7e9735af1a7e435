/*
 * Turns two-finger touch events into pinch-zoom callbacks on an ICellWinow listener, and keeps in
 * mode whether a pinch is in progress. dealZoomMode must be fed each touch event in order, since
 * it keeps the start distance and the scale reached so far between calls. It returns true for the
 * events it handles as part of a pinch.
 */
package com.mm.uc;

import android.view.MotionEvent;

public class CellWindowZoomDeal {

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;
    float zoomStartdis;
    float zoomEnddis;
    ICellWinow mListener;
    float currentScale = 1;
    
    CellWindowZoomDeal(ICellWinow li) {
        mListener = li;
    }
    
    public int getMode() {
        return mode;
    }

    /**
     * Distance between the first two pointers; it is only called after the pointer count has been
     * checked to be above one.
     */
    private float spacing(MotionEvent event) {
        float x = (event.getX(0) - event.getX(1));
        float y = (event.getY(0) - event.getY(1));
        return (float) Math.sqrt(x * x + y * y);
    }
    public boolean dealZoomMode(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            if (event.getPointerCount()>1) {
                mode = ZOOM;
                zoomStartdis = spacing(event);
                mListener.onZoomBegin();
                return true;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (mode == ZOOM) {
                // Reports 2 if the last measured spread was wider than at the start, otherwise 0.
                if (zoomEnddis>zoomStartdis) {
                    mListener.onZoomEnd(2);
                }else {
                    mListener.onZoomEnd(0);
                }
                currentScale = 1;
                mode = NONE;
                return true;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount()==1 && mode == ZOOM) {
                mode = NONE;
                mListener.onZoomEnd(0);
                return true;
            }else if (mode == ZOOM) {
                zoomEnddis = spacing(event);
                
                // The listener gets the change since the previous move, not the total. With a
                // start distance of 100, a move to 120 gives a step of 1.2; a move to 150 then
                // gives a total of 1.5 and a step of 1.5 / 1.2 = 1.25.
                float newscale = zoomEnddis/zoomStartdis;
                float stepScale = newscale/currentScale;
                mListener.onDoingZoom(stepScale);
                currentScale = newscale;
                return true;
            }
            break;
        }
        return false;
    }
    
    
}
