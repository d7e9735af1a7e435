/*
 * Builds one fixed, width-sharing tab per page of the ViewPager's adapter, titled with the page
 * title or an empty string when the adapter gives none, then hands the pager to bindViewPager.
 * Calling setViewPager again clears the old tabs first.
 */
package com.belrania.lanch.rl.share.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs for a fragment ViewPager, titled with the adapter's page titles and sharing the width.
 */
public class FragmentTabLayout extends BaseTabLayout {

    public FragmentTabLayout(Context context) {
        this(context, null);
    }

    public FragmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setViewPager(ViewPager vp) {
        clearTabs();
        PagerAdapter adapter = vp.getAdapter();
        // A pager without an adapter yields no tabs but is still passed to bindViewPager.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(title == null ? "" : title);
        }
        bindViewPager(vp);
    }
}
