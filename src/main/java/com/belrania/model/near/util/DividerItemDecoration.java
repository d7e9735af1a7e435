/*
 * Draws list-divider lines beside RecyclerView items and reserves room for them. The constructor
 * loads the theme's listDivider drawable, and the orientation bit flags decide which of two passes
 * run. getItemOffsets calls both offset helpers to inset each item, while onDraw calls both draw
 * helpers to paint the drawable once per visible child. needsHorizontalDecoration and
 * needsVerticalDecoration gate every step, so a change made through setOrientation affects both
 * offsets and drawing on the next layout and draw.
 */
package com.belrania.model.near.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private static final String TAG = "DividerItemDecoration";
  /**
   * Current orientation. Either {@link #HORIZONTAL}, {@link #VERTICAL} or {@link #BOTH}
   */
  private int mOrientation;

  /**
   * Shared by every divider; its intrinsic width and height set both the item offsets and the
   * drawn size.
   */
  private Drawable mDrawable;

  private static final int[] LIST_DIVIDER_ATTRS = new int[]{
      android.R.attr.listDivider,
  };

  /**
   * Draws horizontal and/or vertical dividers onto the parent RecyclerView.
   */
  public static final int HORIZONTAL = 0x01;
  public static final int VERTICAL = 0x02;
  /**
   * BOTH is 0x01 | 0x02 = 3, so both flag checks pass and each item gets a top and a right inset.
   */
  public static final int BOTH = HORIZONTAL | VERTICAL;

  public DividerItemDecoration(Context context) {
    this(context, BOTH);
  }

  public DividerItemDecoration(Context context, int orientation) {
    // Reads android.R.attr.listDivider from the context's theme; index 0 matches the single entry
    // of LIST_DIVIDER_ATTRS, and the array is recycled right after the read.
    TypedArray receiver = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
    mDrawable = receiver.getDrawable(0);
    receiver.recycle();
    setOrientation(orientation);
  }

  public void setDrawable(Drawable drawable) {
    if (drawable == null) {
      throw new IllegalArgumentException("Drawable cannot be null.");
    }
    mDrawable = drawable;
  }

  public void setOrientation(int orientation) {
    mOrientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State unused) {
    // Horizontal lines are painted first, so vertical lines are drawn over them where the two
    // meet.
    drawHorizontalDecorations(c, parent);
    drawVerticalDecorations(c, parent);
  }

  @Override
  public void getItemOffsets(Rect outRect, View unused, RecyclerView parent,
      RecyclerView.State unused2) {
    // Orientation 0 sets no bits, so every item gets zero insets.
    if (!needsHorizontalDecoration() && !needsVerticalDecoration()) {
      outRect.set(0, 0, 0, 0);
      return;
    }
    setOffsetAlongMainAxis(outRect);
    setOffsetAlongCrossAxis(outRect);
  }

  /**
   * With HORIZONTAL set, each item gets a top inset equal to the drawable's intrinsic height; the
   * bottom inset is always 0.
   */
  private void setOffsetAlongCrossAxis(final Rect outRect) {
    if (!needsHorizontalDecoration()) {
      outRect.top = 0;
      outRect.bottom = 0;
      return;
    }
    outRect.top = mDrawable.getIntrinsicHeight();
    outRect.bottom = 0;
  }

  /**
   * With VERTICAL set, each item gets a right inset equal to the drawable's intrinsic width; the
   * left inset is always 0.
   */
  private void setOffsetAlongMainAxis(final Rect outRect) {
    if (!needsVerticalDecoration()) {
      outRect.left = 0;
      outRect.right = 0;
      return;
    }
    outRect.right = mDrawable.getIntrinsicWidth();
    outRect.left = 0;
  }

  private void drawVerticalDecorations(final Canvas c, final RecyclerView recyclerView) {
    if (!needsVerticalDecoration()) {
      return;
    }
    final int childCount = recyclerView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = recyclerView.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line starts at the child's right margin edge, is as wide as the drawable, and covers
      // the child's full height including its vertical margins.
      final int left = child.getRight() + params.rightMargin;
      final int right = left + mDrawable.getIntrinsicWidth();
      final int top = child.getTop() - params.topMargin;
      final int bottom = child.getBottom() + params.bottomMargin;
      mDrawable.setBounds(left, top, right, bottom);
      mDrawable.draw(c);
    }
  }

  private void drawHorizontalDecorations(final Canvas c, final RecyclerView recyclerView) {
    if (!needsHorizontalDecoration()) {
      return;
    }
    // Upper bound for each line's right edge: the parent's right edge plus its right padding.
    final int parentRight = recyclerView.getRight() + recyclerView.getPaddingRight();
    final int childCount = recyclerView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = recyclerView.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line sits just below the child's bottom margin and is as tall as the drawable.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + mDrawable.getIntrinsicHeight();

      // Extends the line past the child by the drawable's width so it reaches under a vertical
      // divider; for example, child right 300, margin 0 and width 2 give 302, which is kept unless
      // parentRight is smaller.
      final int width = child.getRight() + params.rightMargin + mDrawable.getIntrinsicWidth();
      final int right = Math.min(width, parentRight);
      final int left = child.getLeft() - params.leftMargin;

      mDrawable.setBounds(left, top, right, bottom);
      mDrawable.draw(c);
    }
  }

  private boolean needsHorizontalDecoration() {
    // Masks the flag: orientation 3 & 1 = 1, which is greater than 0, so true; orientation 2 & 1 =
    // 0, so false.
    return (mOrientation & HORIZONTAL) > 0;
  }

  private boolean needsVerticalDecoration() {
    return (mOrientation & VERTICAL) > 0;
  }
}
