/*
 * Draws a rounded bar that rests centred at one quarter or three quarters of the view width and
 * slides and stretches between them. init sets the bar size and colour, then posts the setup that
 * needs the laid-out size. updatePosition rebuilds the shared Path from a fraction between 0 and
 * 1, and onDraw fills that path. Callers move the bar by calling updatePosition again with new
 * fractions.
 */
package com.belrania.lanch.rl.biz.mission.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.share.util.Utils;

/**
 * Description: 动态指示条
 */
public class TabIndicator extends View {

    /**
     * Built on the first updatePosition call and reset on each later one; while it is null, onDraw
     * draws nothing.
     */
    private Path path;
    private Paint paint;

    private int mBarWidth;
    private int mBarHeight;

    private float mCurrentX;
    private float mStartX;
    private float mStartY;
    /**
     * Distance the bar's left edge travels between the two resting places; fraction 1 moves it by
     * exactly this much.
     */
    private float mDistance;

    private float mRadius;

    public TabIndicator(Context context) {
        super(context);
        init(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBarWidth = Utils.dp2px(context, 30);
        mBarHeight = Utils.dp2px(context, 3);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BizUtils.getColorFromStyle(context, R.attr.attr_rl_color_thumb_main));
        paint.setAntiAlias(true);

        // Posted so that getWidth and getHeight are read after layout, when they hold the real
        // size instead of 0.
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                int height = getHeight();

                mBarHeight = Math.min(mBarHeight, height);
                // Integer division, so an odd height rounds down: a 9 px bar gets a 4 px radius.
                mRadius = mBarHeight / 2;
                // Worked example with a 400 px view and a 90 px bar: mStartX = 100 - 45 = 55 and
                // mDistance = 400 - 110 - 90 = 200, so fraction 1 puts the left edge at 255,
                // centring the bar at 300, three quarters of the width.
                mStartX = width / 4 - mBarWidth / 2;
                mStartY = (height - mBarHeight) / 2;
                mDistance = width - (mStartX * 2) - mBarWidth;

                updatePosition(0);
            }
        });
    }

    public void updatePosition(float fraction) {
        if(path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        mCurrentX = mStartX + fraction * mDistance;
        // The width grows mid-move. 1.5 * sin(fraction * 180°) is 0 at both ends and 1.5 at the
        // midpoint, so at fraction 0.5 the bar is 2.5 times mBarWidth.
        float wf = (float) (mBarWidth * (1 + getWidthFactor(fraction)));
        path.moveTo(mCurrentX, mStartY);
        path.lineTo(mCurrentX + wf, mStartY);
        path.lineTo(mCurrentX + wf, mStartY + mBarHeight);
        path.lineTo(mCurrentX, mStartY + mBarHeight);
        path.lineTo(mCurrentX, mStartY);
        // The two circles round off both ends and reach mRadius beyond mCurrentX and mCurrentX +
        // wf.
        path.addCircle(mCurrentX, mStartY + mRadius, mRadius, Path.Direction.CW);
        path.addCircle(mCurrentX + wf, mStartY + mRadius, mRadius, Path.Direction.CW);

        invalidate();
    }

    private double getWidthFactor(double fraction) {
        double radians = Math.toRadians(fraction * 180);
        return 1.5 * Math.sin(radians);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(path != null) {
            canvas.drawPath(path, paint);
        }
    }
}
