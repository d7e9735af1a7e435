/*
 * Feeds the guide's pager from a list of fragments that the caller builds, returning each one by
 * position.
 */
package com.belrania.lanch.rl.share.guide.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrania.lanch.rl.share.guide.activity.GuidFragment;

import java.util.List;

/**
 * Pages of the guide, one fragment per guide content.
 */
public class GuidFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given, not copied, and its size is the page count.
     */
    private List<GuidFragment> fragments;

    public GuidFragmentAdapter(FragmentManager fm, List<GuidFragment> fragments) {
        // Only the visible page reaches the resumed state, while its neighbours stay merely
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
