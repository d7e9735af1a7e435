/*
 * A horizontally scrolling row of TextView tabs that subclasses fill through addTab. It keeps
 * currentTab, colours the selected tab, scrolls to centre it and draws a 2dp underline under it in
 * onDraw. Selection comes from a tap, from setCurrentTab or from a bound ViewPager. With a pager
 * bound, a tap moves the pager, and the pager's page listener then calls setCurrentTab, so the row
 * follows the pager. The fill flag chooses between equal-width tabs and tabs as wide as their
 * text.
 */
package com.belrania.lanch.rl.share.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.widget.tablayout.listener.OnTabSelectListener;

/**
 * Common part of the tab layouts: a row of text tabs with an underline under the selected one,
 * a select listener, and optional binding to a ViewPager.
 */
abstract class BaseTabLayout extends HorizontalScrollView {

    /**
     * ARGB colours for the selected and normal tab text; the selected colour also paints the
     * underline.
     */
    private static final int COLOR_SELECTED = 0xFF4988FD;
    private static final int COLOR_NORMAL = 0xFF373737;

    protected final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int currentTab = 0;
    private OnTabSelectListener listener;
    protected ViewPager viewPager;

    BaseTabLayout(Context context, AttributeSet attrs, boolean fill) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(fill);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The only child of the scroll view; with fillViewport it stretches to the viewport width
        // so that weighted tabs can share it.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    protected int dp(float value) {
        // The result is truncated, not rounded: 2dp at density 2.625 gives 5.25, which becomes 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Adds one tab; with fill the tabs share the width equally, otherwise each is as wide as its
     * text.
     */
    protected TextView addTab(CharSequence title) {
        // The index is taken when the tab is added and captured by its click listener, so after
        // clearTabs the tabs have to be added again from the start to keep positions matching.
        final int position = tabsContainer.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setOnClickListener(v -> onTabClick(position));
        // isFillViewport is read when each tab is added; changing it later does not resize tabs
        // that already exist.
        LinearLayout.LayoutParams lp = isFillViewport()
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, lp);
        return tab;
    }

    protected void clearTabs() {
        tabsContainer.removeAllViews();
    }

    private void onTabClick(int position) {
        // Tapping the selected tab only reports a reselect; nothing scrolls and the pager does not
        // move.
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        // With a pager, the selection is finished by its onPageSelected callback; without one, the
        // layout selects the tab itself.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        } else {
            setCurrentTab(position);
        }
        if (listener != null) listener.onTabSelect(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * No range check: an out-of-range position highlights no tab and draws no underline, because
     * getChildAt returns null.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        // This check stops the pager from being set again when the call comes from its own
        // onPageSelected.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred: a tab at x=400, 100 wide, in a 300-wide view gives
            // 400 - (300 - 100) / 2 = 300, and tabs near the start clamp to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            child.setSelected(i == currentTab);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_NORMAL);
            }
            // Called after the text colour is set, so a subclass's onTabStyle can override it.
            onTabStyle(child, i == currentTab);
        }
    }

    /**
     * Hook for tab decorations that depend on the selection (icons).
     */
    protected void onTabStyle(View tab, boolean selected) {
    }

    /**
     * Follows the pager's page changes; tab titles come from the caller.
     */
    protected void bindViewPager(ViewPager vp) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips the update when setCurrentTab has already set this position.
                if (position != currentTab) setCurrentTab(position);
            }
        });
        // Takes the pager's current page without moving the pager or scrolling the row.
        currentTab = vp.getCurrentItem();
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        int bottom = getHeight();
        // The tab's edges are in container coordinates, and the container starts after the left
        // padding, so that padding is added; the underline fills the bottom indicatorHeight
        // pixels.
        canvas.drawRect(tab.getLeft() + getPaddingLeft(), bottom - indicatorHeight,
                tab.getRight() + getPaddingLeft(), bottom, indicatorPaint);
    }
}
