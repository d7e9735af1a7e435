/*
 * Shows two tabs for one river or lake in a ViewPager linked to a tab strip: a video monitoring
 * list, and the water-quality detail for the current calendar year. The river comes from the
 * arguments set by newInstance(). onViewCreated() finds the views. Then onActivityCreated() builds
 * the tab list once and gives it to a FragmentStatePagerAdapter, which serves those prebuilt
 * fragments.
 */
package com.belrania.rls.monitor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.lanch.rl.share.widget.tablayout.FragmentTabLayout;
import com.belrania.rl.info.river.mode.InfoFragment;
import com.belrania.rl.info.wq.activity.WaterQualityDetailFragment;
import com.belrania.rls.monitor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonitoringFragment extends BaseFragment {
    /**
     * Argument key written by newInstance() and read in onActivityCreated(); both must use the
     * same string.
     */
    private static final String KEY_RIVER = "riveLake";

    private FragmentTabLayout tabs;
    private ViewPager tabContent;
    private RiverLake riverLake;
    private MonitoringPagerAdapter mPagerAdapter;

    public static MonitoringFragment newInstance(RiverLake riverLake) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_RIVER, riverLake);
        MonitoringFragment fragment = new MonitoringFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_monitoring_base;
    }

    @Override
    protected int contentResId() {
        return com.belrania.rl.info.R.id.status_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = view.findViewById(R.id.tabs);
        tabContent = view.findViewById(R.id.tabcontent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            riverLake = getArguments().getParcelable(KEY_RIVER);
        }
        // Relies on onViewCreated() having set tabContent and tabs. The child fragment manager
        // ties the tab fragments to this fragment's lifecycle.
        mPagerAdapter = new MonitoringPagerAdapter(getChildFragmentManager(), getTabs());
        tabContent.setAdapter(mPagerAdapter);
        tabs.setViewPager(tabContent);
    }

    @Override
    protected void requestBusiness() {
    }

    private List<InfoFragment> getTabs() {
        List<InfoFragment> infoFragments = new ArrayList<>();
        VideoMonitorFragment videoMonitorFragment = VideoMonitorFragment.newInstance(riverLake);
        infoFragments.add(new InfoFragment("视频监控", videoMonitorFragment));
        // The year comes from the device clock at the moment the tabs are built, as a four-digit
        // string.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        WaterQualityDetailFragment waterQualityDetailFragment = WaterQualityDetailFragment.newInstance(riverLake, year);
        infoFragments.add(new InfoFragment("水质情况", waterQualityDetailFragment));
        return infoFragments;
    }

    /**
     * Returns the fragment instances made in getTabs() rather than new ones, so position 0 is the
     * video list and position 1 is the water-quality page.
     */
    static class MonitoringPagerAdapter extends FragmentStatePagerAdapter {
        private List<InfoFragment> fragments;

        public MonitoringPagerAdapter(FragmentManager fm, List<InfoFragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged(),
         * so pages are recreated instead of kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
