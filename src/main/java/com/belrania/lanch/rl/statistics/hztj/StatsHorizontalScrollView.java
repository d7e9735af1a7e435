/*
 * Horizontal scroller that lets its parent intercept touches again when a move happens while it
 * sits at its left or right edge, and always on up or cancel, so an enclosing scrollable can take
 * the gesture. It also passes every scroll change to its registered listeners in the order they
 * were added. When nested scrolling is turned off, it consumes every touch without scrolling.
 */
package com.belrania.lanch.rl.statistics.hztj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断HorizontalScrollView是否已滚动到最右侧或者最左侧，如果是，则允许父视图拦截事件。
 */
public class StatsHorizontalScrollView extends HorizontalScrollView {

    /**
     * Mirrors the last setNestedScrollingEnabled value; when false, dispatchTouchEvent returns
     * true before the superclass sees the event, so touch no longer scrolls this view.
     */
    private boolean isNestedScrollingEnabled = true;
    private List<OnScrollChangeListener> mScrollChangeListeners = new ArrayList<>();

    public StatsHorizontalScrollView(Context context) {
        super(context);
    }

    public StatsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatsHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 已滚动到最左侧或者最右侧
                if (isScrollToLeft() || isScrollToRight()) {
                    // 允许父视图拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 允许父视图拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // This check comes after the switch, so the parent is still released on up and cancel even
        // while touch scrolling is off.
        if (!isNestedScrollingEnabled) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        for (OnScrollChangeListener listener : mScrollChangeListeners) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void addOnScrollChangeListener(OnScrollChangeListener listener) {
        // Null is ignored, but the same listener can be added twice and is then called twice per
        // scroll.
        if (listener != null) {
            mScrollChangeListeners.add(listener);
        }
    }

    public void removeOnScrollChangeListener(OnScrollChangeListener listener) {
        if (listener != null) {
            mScrollChangeListeners.remove(listener);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);

        isNestedScrollingEnabled = enabled;
    }

    private boolean isScrollToRight() {
        // The last child's right edge is the content width. For example, with a child right edge
        // of 1200, a width of 400 and a scrollX of 800, 800 + 400 = 1200 and the view counts as
        // scrolled fully right. The view must have a child here.
        int childWidth = getChildAt(getChildCount() - 1).getRight();

        return childWidth == (getScrollX() + getWidth());
    }

    private boolean isScrollToLeft() {
        return getScrollX() == 0;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View view, int l, int t, int oldl, int oldt);
    }
}
