/*
 * Draws a row of filled dots, with one child view stretched over them to show paging progress.
 * onDraw paints mCount circles at fixed spacing, and onMeasure sizes the view to fit them.
 * onLayout sizes the child so that its right edge follows the current position plus a fractional
 * offset. The count, radius and padding setters return this so calls can be chained.
 * setPositionAndOffset requests a new layout so the child moves.
 */
package com.belrania.lanch.rl.share.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrania.develop.design.R;
import com.belrania.develop.design.helper.ResourceHelper;

public class PointIndicator extends LinearLayout {

    private static final int DEFAULT_COUNT = 1;
    private static final int DEFAULT_PADDING = 10;
    private static final int DEFAULT_RADIUS = 10;
    private int mCurrentPosition = 0;
    private float mPositionOffset;

    private Paint mPaint;
    private View mMoveView;

    private int mCount = DEFAULT_COUNT;

    private int mPadding = DEFAULT_PADDING;

    private int mRadius = DEFAULT_RADIUS;

    /**
     * Computed once from the defaults when the object is built; setRadius and setPadding recompute
     * it, because changing mRadius or mPadding directly would leave the spacing stale.
     */
    private int mDistanceBtwItem = mRadius * 2 + mPadding;

    public PointIndicator(Context context) {
        this(context, null);
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each dot takes a diameter plus padding, with one extra padding at the end; with radius
        // 10, padding 10 and count 1 the size is (20 + 10) * 1 + 10 = 40 wide and 20 + 20 = 40
        // high.
        int contentWidth = (mRadius * 2 + mPadding) * mCount + mPadding;// 内容的宽度
        int contentHeight = mRadius * 2 + mPadding * 2;// 内容的高度

        setMeasuredDimension(contentWidth, contentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int left = mPadding;
        int top = mPadding;
        // The child always starts at the first dot and grows to the right: with spacing 30,
        // position 0 and offset 0 give right 30, covering exactly the first dot, and position 1
        // with offset 0.5 gives right 75.
        int right = ((int) ((mCurrentPosition + 1 + mPositionOffset) * mDistanceBtwItem));
        int bottom = top + mRadius * 2;
        mMoveView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx, cy, radius, lead;
        radius = mRadius;
        lead = mPadding;
        for (int i = 0; i < mCount; i++) {
            // Dot centres step by one diameter plus padding, so with the defaults dot 0 sits at x
            // 20 and dot 1 at x 50.
            cx = radius + lead + radius * 2 * i + lead * i;
            cy = radius + lead;
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // ViewGroup 默认不调用 onDraw(),需要绘制圆点
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_design_2F3134));
        mMoveView = new MoveView(getContext());
        addView(mMoveView);
    }

    private class MoveView extends View {
        private Paint mPaint;

        public MoveView(Context context) {
            super(context);
            setBackground(ResourceHelper.drawableFrom(context, com.belrania.lanch.rl.share.R.drawable.shape_rl_cir_round_49));
        }

    }

    /**
     * Requests neither layout nor redraw, so call update afterwards for a new count to show.
     */
    public PointIndicator setItemCount(int count) {
        mCount = count;
        return this;
    }

    public PointIndicator setRadius(int radius) {
        mRadius = radius;
        mDistanceBtwItem = mRadius * 2 + mPadding;
        return this;
    }

    public PointIndicator setPadding(int padding) {
        mPadding = padding;
        mDistanceBtwItem = mRadius * 2 + mPadding;
        return this;
    }

    public void setPositionAndOffset(int position, float positionOffset) {
        mCurrentPosition = position;
        mPositionOffset = positionOffset;
        update();
    }

    public void update() {
        requestLayout();
    }
}
