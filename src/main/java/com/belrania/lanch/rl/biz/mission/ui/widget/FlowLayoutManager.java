/*
 * Positions every item in one pass per layout, advancing along the main axis and wrapping when the
 * next item would pass the padded edge. lineSize tracks the thickest item in the current row or
 * column, so the next row or column starts past it plus the gap. The setters only store fields, so
 * a change takes effect on the next layout pass.
 */
package com.belrania.lanch.rl.biz.mission.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in rows, wrapping to the next row when one is full (vertical) or in
 * columns (horizontal), with the given gaps between items.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int orientation = LinearLayout.VERTICAL;
    private int horizontalSpace;
    private int verticalSpace;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSpace(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All current views go to scrap first, so each pass rebuilds the layout from position 0
        // and reuses views through the recycler.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Far edge inside the padding: width minus right padding for rows, height minus bottom
        // padding for columns.
        int limit = orientation == LinearLayout.VERTICAL
                ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        int x = left;
        int y = top;
        int lineSize = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (orientation == LinearLayout.VERTICAL) {
                // Wraps only when the row already holds an item, the item would cross limit, and
                // limit lies past left. Example: with limit 300, left 0, width 100 and a gap of
                // 10, items go at x 0 and 110. A third item would end at 320, so it starts a new
                // row. An item wider than the row still sits alone on its row.
                if (x > left && x + w > limit && limit > left) {
                    x = left;
                    // The next row starts below the tallest item of the row just finished, plus
                    // verticalSpace.
                    y += lineSize + verticalSpace;
                    lineSize = 0;
                }
                layoutDecoratedWithMargins(child, x, y, x + w, y + h);
                x += w + horizontalSpace;
                lineSize = Math.max(lineSize, h);
            } else {
                if (y > top && y + h > limit && limit > top) {
                    y = top;
                    x += lineSize + horizontalSpace;
                    lineSize = 0;
                }
                layoutDecoratedWithMargins(child, x, y, x + w, y + h);
                y += h + verticalSpace;
                lineSize = Math.max(lineSize, w);
            }
        }
    }
}
