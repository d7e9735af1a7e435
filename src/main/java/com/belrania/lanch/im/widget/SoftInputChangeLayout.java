/*
 * On every layout pass it measures the window's visible frame and keeps the tallest height seen as
 * the closed-keyboard baseline. It tells the listener only when the open or closed state flips.
 */
package com.belrania.lanch.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Input bar that reports the soft keyboard opening or closing, seen as the window's visible
 * height shrinking or growing by more than a quarter of the screen.
 */
public class SoftInputChangeLayout extends LinearLayout {

    private OnSoftInputChangeListener mListener;
    /**
     * Starts at 0 and only grows, so the first layout with a visible frame sets the baseline.
     */
    private int mMaxVisibleHeight;
    private boolean isKeyboardShowing;

    public SoftInputChangeLayout(Context context) {
        super(context);
    }

    public SoftInputChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftInputChangeListener(OnSoftInputChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        android.graphics.Rect rect = new android.graphics.Rect();
        getWindowVisibleDisplayFrame(rect);
        int visible = rect.height();
        // An empty frame is skipped rather than read as an open keyboard.
        if (visible <= 0) {
            return;
        }
        mMaxVisibleHeight = Math.max(mMaxVisibleHeight, visible);
        int screen = getResources().getDisplayMetrics().heightPixels;
        // For example, with a 2000 px screen and a 1900 px baseline, a visible height of 1100
        // gives 800 > 500, so the keyboard counts as showing; a visible height of 1700 gives 200,
        // so it counts as closed.
        boolean showing = mMaxVisibleHeight - visible > screen / 4;
        if (showing != isKeyboardShowing) {
            isKeyboardShowing = showing;
            if (mListener != null) {
                mListener.onSoftInputChange(showing);
            }
        }
    }

    public interface OnSoftInputChangeListener {
        void onSoftInputChange(boolean isKeyboardShowing);
    }
}
