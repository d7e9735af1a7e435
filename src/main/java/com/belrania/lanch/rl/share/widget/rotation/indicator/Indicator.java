/*
 * A horizontal row of tab views that an adapter supplies, with one selected index. The child at
 * that index is marked selected, and the ScrollBar is drawn as a rectangle over it in
 * dispatchDraw. IndicatorViewPager drives it: it calls setTabs when its adapter changes,
 * setCurrentItem when a page is selected, and receives tab taps through the listener. Those wiring
 * setters are package-private.
 */
package com.belrania.lanch.rl.share.widget.rotation.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belrania.lanch.rl.share.widget.rotation.indicator.slidebar.ScrollBar;

/**
 * Row of tab views (one per page, from the IndicatorViewPager's adapter) with a scroll bar drawn
 * at the selected tab.
 */
public class Indicator extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * When null, no bar is drawn.
     */
    private ScrollBar scrollBar;
    /**
     * Not range-checked on set; drawBar checks it against the child count before drawing.
     */
    private int currentItem = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Read only inside setTabs, so a change takes effect at the next rebuild.
     */
    private boolean itemClickable = true;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    /**
     * Rebuilds the tabs from the adapter, reusing the existing tab views as convert views.
     */
    void setTabs(IndicatorViewPager.IndicatorViewPagerAdapter adapter) {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child already at this index is offered to the adapter as the convert view.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getViewForTab(i, old, this);
            // A different view from the adapter replaces the old child at the same index;
            // returning the same view keeps it in place.
            if (tab != old) {
                if (old != null) removeViewAt(i);
                addView(tab, i);
            }
            final int position = i;
            // The click listener is set again on every rebuild, or cleared when items are not
            // clickable; position is a final copy so each lambda keeps its own index.
            tab.setOnClickListener(itemClickable ? v -> {
                if (itemSelectedListener != null) itemSelectedListener.onItemSelected(position);
            } : null);
        }
        // Drops the extra tabs left over when the count shrank.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        // Keeps the selection inside the new range, for example 4 with 3 tabs becomes 2, and 0
        // tabs gives 0; it also marks the reused or new views as selected or not.
        setCurrentItem(Math.min(currentItem, Math.max(0, count - 1)));
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A CENTENT_BACKGROUND bar is drawn before the children so the tabs cover it; every other
        // gravity draws it on top.
        boolean background = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (background) drawBar(canvas);
        super.dispatchDraw(canvas);
        if (!background) drawBar(canvas);
    }

    private void drawBar(Canvas canvas) {
        if (scrollBar == null || currentItem >= getChildCount()) return;
        View tab = getChildAt(currentItem);
        int width = scrollBar.getWidth(tab.getWidth());
        int height = scrollBar.getHeight(tab.getHeight());
        // Centres the bar horizontally: a 100px tab with a 40px bar starts 30px inside the tab's
        // left edge.
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        int top;
        // TOP and TOP_FLOAT align with the tab's top edge, BOTTOM and BOTTOM_FLOAT with its bottom
        // edge, and the centre gravities centre the bar vertically.
        switch (scrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                top = tab.getTop();
                break;
            case BOTTOM:
            case BOTTOM_FLOAT:
                top = tab.getBottom() - height;
                break;
            default:
                top = tab.getTop() + (tab.getHeight() - height) / 2;
                break;
        }
        paint.setColor(scrollBar.getColor());
        canvas.drawRect(left, top, left + width, top + height, paint);
    }
}
