/*
 * A shutter button driven by a small touch state machine. Touching down posts mStartRecord after
 * 400 ms. Releasing earlier cancels it and clicks, which takes a picture. If mStartRecord fires,
 * recording begins and tick redraws the progress ring every 50 ms until release, cancel or the
 * maximum duration stops it. Detaching cancels a pending start and clears the recording flag
 * without calling the listener.
 */
package com.belrania.module.camera.recorder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shutter button: a tap takes a picture, holding it records a video until it is let go or the
 * maximum duration is reached. While recording a ring shows the time used.
 */
public class VideoRecorderButton extends View {

    /**
     * Holding longer than this starts a recording instead of a picture.
     */
    private static final long LONG_PRESS_MILLIS = 400;
    /**
     * 50 ms gives 20 ring updates a second; a 10 s recording is drawn in about 200 steps.
     */
    private static final long FRAME_MILLIS = 50;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private OnVideoRecorderListener mListener;
    /**
     * Defaults to 10000 ms. It is read on every tick and draw, so a change during recording
     * applies from the next frame.
     */
    private long mMaxDuration = 10 * 1000L;
    /**
     * In SystemClock.uptimeMillis time, matching the clock used by tick and onDraw.
     */
    private long mRecordStart;
    /**
     * True from touch down until the touch is handled. A timeout also clears it, so the later
     * release neither stops nor clicks.
     */
    private boolean mPressed;
    /**
     * Set only by mStartRecord; cleared by stopRecord and on detach.
     */
    private boolean mRecording;

    public VideoRecorderButton(Context context) {
        this(context, null);
    }

    public VideoRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnVideoRecorderListener(OnVideoRecorderListener listener) {
        mListener = listener;
    }

    /**
     * 最长录制时长，毫秒
     */
    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }

    /**
     * Runs only if the finger is still down after LONG_PRESS_MILLIS, since release and cancel
     * remove it.
     */
    private final Runnable mStartRecord = () -> {
        mRecording = true;
        mRecordStart = SystemClock.uptimeMillis();
        if (mListener != null) {
            mListener.onStartRecord();
        }
        invalidate();
        // The first tick comes one frame after recording starts; each tick posts the next.
        postDelayed(this::tick, FRAME_MILLIS);
    };

    /**
     * tick is posted as a new method reference each time, so it cannot be removed. It stops itself
     * by returning once mRecording is false.
     */
    private void tick() {
        if (!mRecording) {
            return;
        }
        // For example, with a maximum of 10000 and a start at 1000, the tick at 11000 or later
        // stops the recording. Clearing mPressed first makes the later release a no-op.
        if (SystemClock.uptimeMillis() - mRecordStart >= mMaxDuration) {
            mPressed = false;
            stopRecord();
        } else {
            invalidate();
            postDelayed(this::tick, FRAME_MILLIS);
        }
    }

    /**
     * The guard ensures onStopRecord fires at most once per recording, even when timeout, release
     * and cancel all reach here.
     */
    private void stopRecord() {
        if (mRecording) {
            mRecording = false;
            invalidate();
            if (mListener != null) {
                mListener.onStopRecord();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button does not consume the touch, so it neither records nor clicks.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                // The ring shrinks to the pressed size at once; recording waits for the delay.
                postDelayed(mStartRecord, LONG_PRESS_MILLIS);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // After an automatic stop mPressed is false, so this release is consumed without a
                // picture.
                if (mPressed) {
                    mPressed = false;
                    // A release before 400 ms cancels the pending start, so mRecording is still
                    // false and a picture is taken instead.
                    removeCallbacks(mStartRecord);
                    if (mRecording) {
                        stopRecord();
                    } else {
                        performClick();
                    }
                    invalidate();
                }
                return true;
            // A cancelled gesture stops any recording but never takes a picture.
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                removeCallbacks(mStartRecord);
                stopRecord();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any click listener and accessibility handling. The picture
        // callback always follows it.
        super.performClick();
        if (mListener != null) {
            mListener.onTakePicture();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // onStopRecord is not called here. Any tick still queued returns on the cleared flag.
        removeCallbacks(mStartRecord);
        mRecording = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a size of 120 gives an outer radius of 60, an inner radius of 40 when idle
        // and 30 when pressed or recording, and a stroke of 10.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = size / 12f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99DDDDDD);
        canvas.drawCircle(cx, cy, size / 2f, mPaint);
        mPaint.setColor(mRecording ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, (mRecording || mPressed) ? size / 4f : size / 3f, mPaint);
        if (mRecording) {
            // For example, 2500 ms into a 10000 ms limit gives 0.25, which draws a 90 degree
            // sweep. The value is capped at 1 so the ring never exceeds a full circle.
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - mRecordStart) / (float) mMaxDuration);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(0xFF2E7DFF);
            // The rectangle is inset by half the stroke, 5 in the example above, so the ring stays
            // inside the outer circle.
            mArcRect.set(cx - size / 2f + stroke / 2, cy - size / 2f + stroke / 2,
                    cx + size / 2f - stroke / 2, cy + size / 2f - stroke / 2);
            // The sweep starts at -90 degrees, the top of the circle, and grows clockwise.
            canvas.drawArc(mArcRect, -90, 360 * progress, false, mPaint);
        }
    }

    /**
     * All three callbacks run on the UI thread, from touch handling or from runnables posted to
     * this view.
     */
    public interface OnVideoRecorderListener {
        void onStartRecord();

        void onStopRecord();

        void onTakePicture();
    }
}
