/*
 * Pages patrol statistics, with one StatsPatrolItemFragment per title, for a region code and year
 * set through setData. The page count equals the number of titles, and getItem derives each page's
 * level from that count. Created fragments are cached by position until setData or clear empties
 * the cache. getItemPosition returns POSITION_NONE, so the pager rebuilds every page after
 * notifyDataSetChanged.
 */
package com.belrania.lanch.rl.statistics.xhtj.adapter;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.statistics.xhtj.ui.StatsPatrolItemFragment;

import java.util.List;

/**
 * Description:an Fragment PagerAdapter for Patrol statistic data
 */

public class PatrolStatsPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;
    private String mAdcd;
    private String mYear;
    /**
     * Fragments keyed by page position. getItem reuses a cached fragment for a position until
     * clear() empties the map.
     */
    private SparseArray<StatsPatrolItemFragment> mFragments = new SparseArray<>();

    public PatrolStatsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<String> titles, String adcd, String year) {
        // Clearing first drops the fragments built for the old region and year, so getItem creates
        // new ones with the new arguments.
        clear();
        mTitles = titles;
        mAdcd = adcd;
        mYear = year;
        notifyDataSetChanged();
    }

    public void clear() {
        mFragments.clear();
        mTitles = null;
        notifyDataSetChanged();
    }

    @Override
    public StatsPatrolItemFragment getItem(int position) {
        StatsPatrolItemFragment fragment = mFragments.get(position);
        if (fragment == null) {
            // The base level shrinks as the count grows, so with one to four titles the last page
            // is always level 4. With three titles the base is 2, so positions 0, 1 and 2 get
            // levels 2, 3 and 4. With more than four titles the base stays 0 and the level equals
            // the position.
            int level = 0;
            if (getCount() == 1) {
                // 取镇级的巡河情况
                level = 4;
            } else if (getCount() == 2) {
                // 取县级的巡河情况
                level = 3;
            } else if (getCount() == 3) {
                // 取市级的巡河情况
                level = 2;
            } else if (getCount() == 4) {
                // 取省级的巡河情况
                level = 1;
            }
            fragment = StatsPatrolItemFragment.newInstance(mAdcd, level + position, position, mYear);
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return ArrayUtil.size(mTitles);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
