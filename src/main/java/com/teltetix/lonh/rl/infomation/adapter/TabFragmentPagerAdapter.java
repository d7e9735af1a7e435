/*
 * Supplies a ViewPager with a fixed list of fragments, one page per fragment. The tab title for
 * each page comes from a parallel list of strings at the same index.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> tab_title_list;
    private List<Fragment> fragments;

    /**
     * 构建 一个PagerAdapter
     *
     * @param fm             使用fragmentManager来获取对应的fragment
     * @param tab_title_list 用来说明每个pager对应的标题
     * @param fragments      本pager对应的所有fragment
     */
    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<String> tab_title_list, List<Fragment> fragments) {
        super(fm);
        // Both lists are kept by reference, so later changes to them are seen here. Page count
        // comes from the fragment list only.
        this.tab_title_list = tab_title_list;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        //防止下标越界
        if (position < fragments.size() && position >= 0) {
            return fragments.get(position);
        } else {
            // Any index outside 0..size-1 yields null instead of an exception.
            return null;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check here, so the title list needs at least getCount() entries or
        // this throws IndexOutOfBoundsException.
        return tab_title_list.get(position);
    }

    /**
     * The body is empty and super is not called, so the base adapter's usual teardown of a page
     * moving out of range does not run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
