/*
 * A press-and-hold text button that drives voice recording through a VoiceRecorderWindow. A touch
 * down schedules a long-press message on mHandler, and when it fires, showVoiceWindow opens a
 * window that records and reports to this view's listener. Dragging up marks the gesture as
 * cancelled, and lifting or cancelling the touch stops recording with that flag and drops the
 * window. The window can end the gesture itself through onCancel.
 */
package com.belrania.lanch.im.widget.voice;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrania.lanch.im.R;

/**
 * 录音按钮
 */
public class VoiceRecorderView extends androidx.appcompat.widget.AppCompatTextView {

    private static final String TAG = "VoiceRecorderButton";

    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    private static final int LONG_PRESS = 1;
    private VoiceRecorderWindow mVoiceRecorderWindow;
    private OnVoiceRecorderListener mVoiceRecorderListener;
    private int mDownY;
    /**
     * True while the finger is more than 200 pixels above the down point; it is passed to the
     * window when the touch ends.
     */
    private boolean isCancel = false;

    public VoiceRecorderView(Context context) {
        super(context);
        initData();
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking the gesture, so MOVE and UP keep arriving here.
        getParent().requestDisallowInterceptTouchEvent(true);//不让父容器拦截触摸事件
        // The copy is what onCancel replays, so onCancel needs at least one touch to have been
        // dispatched first.
        motionEvent = MotionEvent.obtain(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCancel = false;
                mDownY = (int) event.getY(0);
                mHandler.removeMessages(LONG_PRESS);
                // getDownTime is on the Handler's uptime clock, so with a 100 ms tap and a 400 ms
                // long-press timeout the window opens 500 ms after down, unless UP removes the
                // message first.
                mHandler.sendEmptyMessageAtTime(LONG_PRESS,
                        event.getDownTime() + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVoiceRecorderWindow != null) {
                    // Positive dy means the finger moved up: down at y=600 and now at 350 gives
                    // 250, which is over 200 and sets cancel.
                    float dy = mDownY - event.getY(0);
                    if (dy > 200) {
                        Log.i(TAG, "松开取消");
                        isCancel = true;
                        setText(R.string.im_chat_voice_cancel);
                    } else {
                        Log.i(TAG, "上滑取消");
                        isCancel = false;
                        setText(R.string.im_chat_voice_cancel);
                    }
                    mVoiceRecorderWindow.setCancel(isCancel);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i(TAG, "取消");
                mHandler.removeMessages(LONG_PRESS);
                setText(R.string.im_chat_voice_hold_talk);
                if (mVoiceRecorderWindow != null) {
                    mVoiceRecorderWindow.stopRecoding(isCancel);
                    // Dropped so the next long press builds a fresh window.
                    mVoiceRecorderWindow = null;
                }
                isCancel = false;
                break;
        }
        return true;
    }

    private MotionEvent motionEvent;
    private Handler mHandler = new Handler(msg -> {
        if (msg.what == LONG_PRESS) {
            showVoiceWindow();
        }
        return false;
    });

    private void showVoiceWindow() {
        if (mVoiceRecorderWindow == null) {
            mVoiceRecorderWindow = new VoiceRecorderWindow(getContext(), this);
            mVoiceRecorderWindow.setOnVoiceRecorderListener(mVoiceRecorderListener);
            mVoiceRecorderWindow.show();
        }
    }

    public void setOnVoiceRecorderListener(OnVoiceRecorderListener listener) {
        this.mVoiceRecorderListener = listener;
    }

    public void onCancel() {
        // Sends the stored copy through the UP/CANCEL branch, which stops recording with the
        // current isCancel.
        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending long-press message so no window opens for a detached view.
        mHandler.removeCallbacksAndMessages(null);
    }
}
