/*
 * Feeds a ViewPager with fragments and titles from two parallel lists passed in at construction,
 * taking the page count from the fragment list.
 */
package com.belrania.lanch.rl.biz.event.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页卡适配器
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> tab_title_list;
    private List<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<String> tab_title_list
            , List<Fragment> fragments) {
        super(fm);
        this.tab_title_list = tab_title_list;
        this.fragments = fragments;

    }


    /**
     * 得到每个页面
     */
    @Override
    public Fragment getItem(int position) {
        // A position outside the fragment list yields null instead of throwing.
        return (position >= fragments.size() || position < 0)
                ? null : fragments.get(position);
    }

    /**
     * 每个页面的Title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check here, so the title list needs at least as many entries as there
        // are fragments.
        return tab_title_list.get(position);
    }

    /**
     * 页面的总个数
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 不销毁页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
