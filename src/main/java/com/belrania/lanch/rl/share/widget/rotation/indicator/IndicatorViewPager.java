/*
 * Links an Indicator and a ViewPager through one user adapter. The pager gets an internal
 * PagerAdapter that asks the user adapter for page views, while the Indicator asks it for tab
 * views. A selected page updates the indicator, and a tapped tab moves the pager, which then
 * reports the page back. notifyDataSetChanged on the user adapter reaches an observer that
 * rebuilds both sides. The pager receives no adapter from this class until setAdapter is called.
 */
package com.belrania.lanch.rl.share.widget.rotation.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Binds an Indicator to a ViewPager: one adapter gives both the tab views and the page views, and
 * the indicator follows the pager (and a tab tap moves the pager).
 */
public class IndicatorViewPager {

    /**
     * Source of the tab and page views.
     */
    public static abstract class IndicatorViewPagerAdapter {
        /**
         * Observers are registered here only by IndicatorViewPager.setAdapter, and
         * notifyDataSetChanged sends the change to each of them.
         */
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    protected final Indicator indicatorView;
    protected final ViewPager viewPager;
    protected IndicatorViewPagerAdapter adapter;
    private final PageAdapter pageAdapter = new PageAdapter();
    /**
     * On a data change, the pager rebuilds its pages (getItemPosition reports every one as gone)
     * and the indicator rebuilds its tabs from the same adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pageAdapter.notifyDataSetChanged();
            indicatorView.setTabs(adapter);
        }
    };

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this(indicator, viewPager, true);
    }

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setItemClickable(indicatorClickable);
        // A tap scrolls the pager with animation; the pager's onPageSelected then moves the
        // indicator.
        indicator.setOnItemSelectedListener(position -> viewPager.setCurrentItem(position, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        // Unregisters the old adapter so its changes no longer rebuild this pair; the new adapter
        // must not be null, since the observer is registered on it.
        if (this.adapter != null) this.adapter.unregisterObserver(observer);
        this.adapter = adapter;
        adapter.registerObserver(observer);
        // Setting the same PageAdapter again makes the pager reload its count from the new user
        // adapter.
        viewPager.setAdapter(pageAdapter);
        indicatorView.setTabs(adapter);
    }

    public IndicatorViewPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        // Also updates the indicator directly, since the pager calls onPageSelected only when the
        // item actually changes.
        indicatorView.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private class PageAdapter extends PagerAdapter {
        /**
         * The last view built for each position, passed back as the convert view; destroyItem
         * leaves its entry in place, so a position created again can reuse its view.
         */
        private final SparseArray<View> pages = new SparseArray<>();

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = adapter.getViewForPage(position, pages.get(position), container);
            pages.put(position, page);
            // A reused view may still have a parent, and addView throws for a child that has one,
            // so it is detached first.
            if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the page view itself.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged, so all of them are rebuilt.
            return POSITION_NONE;
        }
    }
}
