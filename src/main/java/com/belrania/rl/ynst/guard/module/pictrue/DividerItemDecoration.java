/*
 * Reserves space for a divider drawable around RecyclerView children and paints it, with a bit
 * mask choosing horizontal lines, vertical lines or both. getItemOffsets sets a top inset of the
 * drawable's height for the horizontal bit and a right inset of its width for the vertical bit.
 * onDraw paints horizontal lines below each child and vertical lines to its right. The drawable
 * starts as the theme's listDivider and can be replaced with setDrawable.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] LIST_DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * The flags are separate bits so they can be OR-ed together; BOTH is 1 | 2 = 3.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 1 << 1;
    public static final int BOTH = HORIZONTAL | VERTICAL;
    private static final String TAG = "DividerItemDecoration";

    private Drawable mDrawable;
    private int mOrientation;

    public DividerItemDecoration(Context context) {
        this(context, BOTH);
    }

    public DividerItemDecoration(Context context, int orientation) {

        // Takes the theme's listDivider as the default drawable; the TypedArray is recycled once
        // the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
        mDrawable = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setDrawable(Drawable drawable) {
        // Null is rejected because offsets and drawing use mDrawable without null checks.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDrawable = drawable;
    }

    /**
     * Any int is accepted, but only bits 1 and 2 are tested, so 0 turns off both offsets and
     * drawing.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDecorations(c, parent);
        drawVerticalDecorations(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With neither bit set, all four insets are cleared to zero.
        if (needsHorizontalDecoration() || needsVerticalDecoration()) {
            setOffsetAlongMainAxis(outRect);
            setOffsetAlongCrossAxis(outRect);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Here the cross axis means top and bottom. With the horizontal bit, a drawable 2px high gives
     * top 2 and bottom 0. Without it, both are 0.
     */
    private void setOffsetAlongCrossAxis(Rect outRect) {
        if (!needsHorizontalDecoration()) {
            outRect.top = 0;
            outRect.bottom = 0;
            return;
        }

        outRect.top = mDrawable.getIntrinsicHeight();
        outRect.bottom = 0;
    }

    /**
     * Here the main axis means left and right. Only the right inset receives the drawable's width;
     * left is always 0.
     */
    private void setOffsetAlongMainAxis(Rect outRect) {
        if (!needsVerticalDecoration()) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }

        outRect.right = mDrawable.getIntrinsicWidth();
        outRect.left = 0;
    }

    private void drawVerticalDecorations(Canvas canvas, RecyclerView parent) {
        if (!needsVerticalDecoration()) return;

        final int childCount = parent.getChildCount();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View childView = parent.getChildAt(childViewIndex);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView
                    .getLayoutParams();
            // Each vertical line starts just past the child's right edge plus its margin. It spans
            // the child's height, including the top and bottom margins.
            final int left = childView.getRight() + params.rightMargin;
            final int right = left + mDrawable.getIntrinsicWidth();
            final int top = childView.getTop() - params.topMargin;
            final int bottom = childView.getBottom() + params.bottomMargin;
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }
    }

    private void drawHorizontalDecorations(Canvas canvas, RecyclerView parent) {
        if (!needsHorizontalDecoration()) {
            return;
        }

        // Upper limit for each line's right edge: the parent's right plus its right padding.
        final int right = parent.getRight() + parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View childView = parent.getChildAt(childViewIndex);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView
                    .getLayoutParams();
            final int top = childView.getBottom() + params.bottomMargin;
            final int bottom = top + mDrawable.getIntrinsicHeight();
            final int left = childView.getLeft() - params.leftMargin;
            // The line runs past the child's right edge by the drawable's width, into the column
            // where a vertical line would sit. For example, child right 300, margin 0 and width 2
            // give 302, unless the parent limit is smaller.
            final int right2 = Math.min(right, childView.getRight() + params.rightMargin + mDrawable.getIntrinsicWidth());
            mDrawable.setBounds(left, top, right2, bottom);
            mDrawable.draw(canvas);
        }
    }

    private boolean needsHorizontalDecoration() {
        // Tests a single bit. For example, BOTH (3) & HORIZONTAL (1) = 1, so the result is true.
        return (mOrientation & HORIZONTAL) > 0;
    }

    private boolean needsVerticalDecoration() {
        return (mOrientation & VERTICAL) > 0;
    }
}
