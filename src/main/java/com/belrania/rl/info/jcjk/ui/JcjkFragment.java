/*
 * Hosts the monitoring tabs for one river or lake. newInstance stores a parcelable RiverLake in
 * the arguments; onActivityCreated reads it, builds the tab list and hands it to a
 * FragmentStatePagerAdapter that backs the ViewPager, which the tab layout then follows. The list
 * currently holds one tab: water quality for the current calendar year.
 */
package com.belrania.rl.info.jcjk.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.lanch.rl.share.widget.tablayout.FragmentTabLayout;
import com.belrania.rl.info.R;
import com.belrania.rl.info.river.mode.InfoFragment;
import com.belrania.rl.info.wq.activity.WaterQualityDetailFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JcjkFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and onActivityCreated.
     */
    private static final String KEY_RIVER = "riveLake";
    private FragmentTabLayout tabs;
    private ViewPager         tabContent;

    private JcjkPagerAdapter mPagerAdapter;

    private RiverLake riverLake;

    public static JcjkFragment newInstance(RiverLake riverLake) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_RIVER, riverLake);
        JcjkFragment fragment = new JcjkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_info_jcjk;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = view.findViewById(R.id.tabs);
        tabContent = view.findViewById(R.id.tabcontent);
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // Must be read before getTabs below, which passes riverLake into the water-quality
            // page; without arguments it stays null and null is passed on.
            riverLake = getArguments().getParcelable(KEY_RIVER);
        }

        // The child fragment manager makes this fragment the owner of the page fragments.
        mPagerAdapter = new JcjkPagerAdapter(getChildFragmentManager(), getTabs());
        tabContent.setAdapter(mPagerAdapter);
        tabs.setViewPager(tabContent);
    }

    private List<InfoFragment> getTabs() {
        List<InfoFragment> list = new ArrayList<>();
        // Uses the device clock's current year as a decimal string, so the page always starts on
        // this year's data.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        WaterQualityDetailFragment fragment = WaterQualityDetailFragment.newInstance(riverLake, year);
        list.add(new InfoFragment("水质情况", fragment));

        return list;
    }

    /**
     * Serves a fixed list of prebuilt title and fragment pairs to the ViewPager.
     */
    static class JcjkPagerAdapter extends FragmentStatePagerAdapter {

        private List<InfoFragment> fragments;

        public JcjkPagerAdapter(FragmentManager fm, List<InfoFragment> list) {
            // Only the visible page is resumed; the other pages are held at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in getTabs rather than a new fragment on each call.
            return fragments.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-add every page instead of
            // keeping existing ones.
            return POSITION_NONE;
        }
    }

}
