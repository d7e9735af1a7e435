/*
 * Builds text tabs from a caller-given title array and binds them to a ViewPager. It passes false
 * to the base constructor where the fixed layouts pass true.
 */
package com.belrania.lanch.rl.share.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable text tabs following a ViewPager, with titles given by the caller.
 */
public class SlidingTabLayout extends BaseTabLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        clearTabs();
        // Titles must not be null; their count is used as given, independent of the pager's page
        // count.
        for (String title : titles) {
            addTab(title);
        }
        bindViewPager(vp);
    }
}
