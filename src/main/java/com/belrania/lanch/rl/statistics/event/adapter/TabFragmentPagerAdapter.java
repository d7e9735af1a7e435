/*
 * Pages through a caller-supplied list of fragments, with a matching caller-supplied list of tab
 * titles. The page count follows the fragment list, so the title list needs at least as many
 * entries.
 */
package com.belrania.lanch.rl.statistics.event.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private  ArrayList<String> tab_title_list;

    public TabFragmentPagerAdapter(FragmentManager fm,ArrayList<String> tab_title_list, List<Fragment> fragments) {
        super(fm);
        this.tab_title_list = tab_title_list;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // Positions out of range return null instead of throwing.
        if (i < fragments.size() && i >= 0) {
            return fragments.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Left empty, so the base class's detaching of off-screen fragments is skipped and each page
     * keeps its fragment attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_title_list.get(position);
    }
}
