/*
 * Supplies two pages: the detail fragment at 0 and the event list at 1. The constructor takes back
 * fragments the FragmentManager already holds, for example after the activity is recreated, so
 * getItem returns those instead of new copies. Any page not found there is created on first
 * request and cached by position.
 */
package com.belrania.rl.supervise.record.adapter;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrania.rl.supervise.record.DetailFragment;
import com.belrania.rl.supervise.record.EventListFragment;

import java.util.List;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>(2);

    public DetailPagerAdapter(FragmentManager fm) {
        // Only the visible page is moved to the resumed state; the other page stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        List<Fragment> fs = fm.getFragments();
        for (Fragment f : fs) {
            if (f instanceof DetailFragment) {
                fragments.put(0, f);
            } else if (f instanceof EventListFragment) {
                fragments.put(1, f);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (null == fragment) {
            if (position == 0) {
                fragment = new DetailFragment();
            } else {
                fragment = new EventListFragment();
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "督察督导详情" : "督察事件";
    }
}
