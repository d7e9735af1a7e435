/*
 * Feeds a ViewPager a fixed fragment list and tab titles given at construction. Page count follows
 * the fragment list and titles are read at the same index, so the title list must be at least as
 * long. destroyItem is empty, so the base class never detaches or removes pages.
 */
package com.belrania.lanch.rl.statistics.mission.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private ArrayList<String> tab_title_list;

    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<String> tab_title_list, List<Fragment> fragments) {
        super(fm);
        this.tab_title_list = tab_title_list;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position >= fragments.size()||position<0) {
            return null;
        }
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_title_list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
