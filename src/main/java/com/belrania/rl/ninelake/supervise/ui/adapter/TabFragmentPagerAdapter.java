/*
 * Feeds a tabbed pager from two caller-supplied lists read by the same index: fragments give the
 * pages and the page count, titles give each tab's label. destroyItem is empty, so pages are not
 * detached from the fragment manager when scrolled away.
 */
package com.belrania.rl.ninelake.supervise.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {


    private ArrayList<String> tab_title_list;
    private List<Fragment> fragments;

    public TabFragmentPagerAdapter(@NonNull FragmentManager fm, ArrayList<String> tab_title_list, List<Fragment> fragments) {
        super(fm);
        this.tab_title_list = tab_title_list;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position < fragments.size() && position >= 0) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list is indexed by fragment position, so it needs at least as many entries as
        // fragments, or this throws IndexOutOfBoundsException.
        return tab_title_list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留 Fragment
    }
}
