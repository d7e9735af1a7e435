/*
 * Detail screen for one supervision item, identified by an id and a report count passed in the
 * launch intent. Two tabs share a pager: an info page built from the id and count, and a
 * report-history page built from the id. Tab taps move the pager and page swipes update the
 * selected tab.
 */
package com.belrania.rl.ninelake.supervise.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.widget.tablayout.CommonTabLayout;
import com.belrania.lanch.rl.share.widget.tablayout.listener.CustomTabEntity;
import com.belrania.lanch.rl.share.widget.tablayout.listener.OnTabSelectListener;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.ui.adapter.TabFragmentPagerAdapter;
import com.belrania.rl.ninelake.supervise.ui.fragments.DetailInfoFragment;
import com.belrania.rl.ninelake.supervise.ui.fragments.ReportHistoryFragment;
import com.belrania.rl.ninelake.supervise.ui.widgets.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class SupervisionDetailActivity extends BaseNavigationActivity {
    private List<Fragment> fragments;
    private String tId;

    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Defaults to 0 when the launch intent carries no "report_count" extra.
     */
    private int mReportCount;

    private ViewPager mViewPager;
    private CommonTabLayout mTabLayout;
    private TabFragmentPagerAdapter mPagerAdapter;


    /**
     * The extra keys "item_id" and "report_count" must match the ones read in onCreate.
     */
    public static void show(Context context, String supId, int reportCount) {
        Intent intent = new Intent(context, SupervisionDetailActivity.class);
        intent.putExtra("item_id", supId);
        intent.putExtra("report_count", reportCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_detail);
        tId = getIntent().getStringExtra("item_id");
        mReportCount = getIntent().getIntExtra("report_count", 0);
        setTitle("详情");

        mTabLayout = findViewById(R.id.info_tablayout);
        // Both views must be found before initTabs, which uses them at once.
        mViewPager = findViewById(R.id.vp_content);

        initTabs();
    }

    /**
     * Fragments, titles and tab entities are added in the same order, so index 0 is the detail
     * page and index 1 is the history page in all three lists. onCreate calls this once; mTitles
     * gets a new list here, but mTabEntities is only appended to.
     */
    private void initTabs() {
        fragments = new ArrayList<>();
        fragments.add(DetailInfoFragment.createInstance(tId, mReportCount));
        fragments.add(ReportHistoryFragment.createInstance(tId));
        mTitles = new ArrayList<>();
        mTitles.add("问题详情");
        mTitles.add("往期上报");
        mTabEntities.add(new TabEntity("问题详情"));
        mTabEntities.add(new TabEntity("往期上报"));
        // This adapter is the module's own TabFragmentPagerAdapter, imported from the supervise
        // adapter package, not the one used on the main supervision screen.
        mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mTitles, fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setTabData(mTabEntities);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps the pager in step with the tapped tab; onPageSelected below updates the
                // tab after a swipe.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void requestBusiness() {

    }
}
