/*
 * Draws a circular progress ring: a light grey full circle with a blue arc on top whose length
 * follows the last percentage given to setPercent, redrawn on each call.
 */
package com.belrania.lanch.rl.biz.mission.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrania.lanch.rl.share.util.Utils;

public class CircleProgressView extends View {

    /**进度处的角度*/
    private int angel;
    /**画笔*/
    private Paint circlePaint;
    /**圆半径*/
    private float radius;
    /**圆外接矩形中心点x y坐标*/
    private float cx,cy;
    /**圆环宽度*/
    private int ringWidth;
    /**背景圆环颜色*/
    private int bgColor;
    /**进度颜色*/
    private int ringColor;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setPercent(int percent) {
        // Converts percent to a sweep angle, e.g. 25 gives 360 * 0.25 = 90 degrees; the cast drops
        // any fraction, so 33 gives 118.
        angel = (int) (360*(percent/100f));
        invalidate();
    }

    private void init() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        // Ring thickness is 3 dp converted to pixels for the screen density.
        ringWidth = Utils.dp2px(getContext(), 3);
        bgColor = Color.parseColor("#E5E5E5");
        ringColor = Color.parseColor("#3187ff");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division halves the smaller side before the ring width is taken off, leaving a
        // margin: a 100 by 80 view with a 9 px ring gives radius 31 centred at (50, 40).
        radius = Math.min(width, height)/2 - ringWidth;
        cx = width/2;
        cy = height/2;
        RectF rectF = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        circlePaint.setColor(bgColor);
        circlePaint.setStrokeWidth(ringWidth);
        canvas.drawArc(rectF, 0, 360, false, circlePaint);

        circlePaint.setColor(ringColor);
        circlePaint.setStrokeWidth(ringWidth);
        // Android measures arc angles clockwise from three o'clock, so starting at 90 puts the
        // beginning of the progress arc at the bottom of the circle.
        canvas.drawArc(rectF, 90, angel, false, circlePaint);
    }
}
