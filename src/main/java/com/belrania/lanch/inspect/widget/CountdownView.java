/*
 * Draws a ring around an IconTextView that fills clockwise while the view is held down, and
 * reports completion through a listener. A touch-down resets the progress and starts a linear
 * ValueAnimator. The animator's updates turn its 0–100 value into a sweep angle and redraw.
 * Lifting the finger, cancelling the gesture or detaching the view cancels the animator. The touch
 * handler and the animator listener share the cancel flag, so only a run that reaches its end
 * calls onEnd, and a run cut short does not.
 */
package com.belrania.lanch.inspect.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.belrania.lanch.inspect.R;

public class CountdownView extends IconTextView {

    /**
     * Stroke width in pixels; it stays 8 when the view is built without attributes, and it also
     * sets the inset of mRectF.
     */
    private int mRingWidth = 8;
    private RectF mRectF;

    /**
     * 背景颜色
     */
    @ColorInt
    private int strokeBackgroundColor;

    /**
     * 进度条颜色
     */
    @ColorInt
    private int strokeColor;

    private Paint mPaint;
    /**
     * Current sweep angle in degrees, from 0 to 360, written by the animator and read by onDraw.
     */
    private int mCurrentProgress = 0;
    /**
     * True while a press is in progress; onDraw paints the ring only then.
     */
    private boolean isClick = false;
    /**
     * Countdown length in milliseconds, read when the animator is first built.
     */
    private long mMillisInFuture = 1000;
    private ValueAnimator mValueAnimator;
    private OnCountdownListener mOnCountdownListener;
    /**
     * Set when the animator is cancelled and cleared on each new touch-down; it keeps onEnd from
     * firing for an interrupted run.
     */
    private boolean isCancel = false;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray obtain = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
            strokeBackgroundColor = obtain.getColor(R.styleable.CountdownView_strokeBackgroundColor, Color.TRANSPARENT);
            strokeColor = obtain.getColor(R.styleable.CountdownView_strokeColor, Color.BLACK);
            mRingWidth = obtain.getDimensionPixelSize(R.styleable.CountdownView_strokeSize, 8);
            obtain.recycle();
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setAntiAlias(true);

        mRectF = new RectF();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Insets the arc bounds by half the stroke so the stroke stays inside the view: with width
        // 8 on a 100×100 view the rect runs from 4,4 to 96,96.
        mRectF.set(mRingWidth / 2F, mRingWidth / 2F, getMeasuredWidth() - mRingWidth / 2F, getMeasuredHeight() - mRingWidth / 2F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isClick) {
            // 绘制背景色
            mPaint.setColor(strokeBackgroundColor);
            // A 360° sweep paints the full background ring, so the start angle makes no difference
            // here.
            canvas.drawArc(mRectF, 90, 360, false, mPaint);

            // 绘制进度条
            mPaint.setColor(strokeColor);
            // Starts at -90°, the top of the ring, and sweeps clockwise by the current angle.
            canvas.drawArc(mRectF, -90, mCurrentProgress, false, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detach stops the animator from invalidating a view that is no longer
        // shown.
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Progress is reset and isCancel is cleared before start, so a previously
                // cancelled run doesn't suppress this run's onEnd.
                isClick = true;
                isCancel = false;
                mCurrentProgress = 0;
                invalidate();
                start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isClick = false;
                invalidate();
                cancel();
                break;
        }
        // Returning true for every event keeps the view receiving the UP or CANCEL that follows
        // the DOWN.
        return true;
    }

    void start() {
        // The animator is built once and reused, so its duration comes from mMillisInFuture at the
        // first start; later setCountdown calls don't change it.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0f, 100.0f);
            mValueAnimator.setDuration(mMillisInFuture);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.setRepeatCount(0);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.addUpdateListener(animation -> {
                // Maps the animated 0–100 value to degrees: at 50 the sweep is 50 / 100 * 360 =
                // 180.
                mCurrentProgress = (int) (Float.valueOf(String.valueOf(animation.getAnimatedValue())) / 100 * 360);
                invalidate();
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    // ValueAnimator also calls onAnimationEnd after a cancel, so this flag is what
                    // tells the two cases apart.
                    CountdownView.this.isCancel = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The posted check runs later on the view's message queue and reads isCancel
                    // at that time.
                    post(() -> {
                        if (mOnCountdownListener != null && !isCancel)
                            mOnCountdownListener.onEnd();
                    });
                }
            });
        }
        mValueAnimator.start();
    }

    void cancel() {
        if (mValueAnimator != null) mValueAnimator.cancel();
    }

    public void setCountdown(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public void setRingWidth(int ringWidth) {
        // Only the paint is updated here; mRectF keeps its old inset until the next measure pass.
        mRingWidth = ringWidth;
        if (mPaint != null) {
            mPaint.setStrokeWidth(mRingWidth);
            postInvalidate();
        }
    }

    public void setOnCountdownListener(OnCountdownListener onCountdownListener) {
        mOnCountdownListener = onCountdownListener;
    }

    public interface OnCountdownListener {
        void onEnd();
    }
}
