/*
 * Feeds a ViewPager from a list of InfoFragment entries. Each page's fragment and its tab title
 * come from the same list position, and a null list is treated as zero pages.
 */
package com.belrania.rl.info.river.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrania.rl.info.river.mode.InfoFragment;

import java.util.List;

public class InfoFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<InfoFragment> fragments;

    public InfoFragmentPagerAdapter(FragmentManager fm, List<InfoFragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state; the neighbouring pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (null == fragments) {
            return null;
        } else {
            return fragments.get(position).getFragment();
        }
    }

    @Override
    public int getCount() {
        if (null == fragments) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (null == fragments) {
            return "";
        } else {
            return fragments.get(position).getTitle();
        }
    }
}
