/*
 * Consumes touch events, reports whether a scale or drag is in progress, and notifies one
 * listener.
 */
package com.belrania.lanch.photo.widget.gesture;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);
    boolean isScaling();
    boolean isDragging();
    void setOnGestureListener(OnGestureListener listener);
}
