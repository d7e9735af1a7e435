/*
 * Entry screen for the supervision lists, with tabs chosen by the current account's role from
 * Share.getAccountManager. Each tab is a MainListFragment2 created with a TabEnum id. Titles, tab
 * entities and fragments are kept in three parallel lists filled in the same order, so index i in
 * each refers to the same tab. Two listeners keep the tab strip and the pager on the same
 * position.
 */
package com.belrania.rl.ninelake.supervise.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.biz.event.adapter.TabFragmentPagerAdapter;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.widget.tablayout.CommonTabLayout;
import com.belrania.lanch.rl.share.widget.tablayout.listener.CustomTabEntity;
import com.belrania.lanch.rl.share.widget.tablayout.listener.OnTabSelectListener;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.ui.fragments.MainListFragment2;
import com.belrania.rl.ninelake.supervise.ui.widgets.TabEntity;
import com.belrania.rl.ninelake.supervise.util.TabEnum;

import java.util.ArrayList;
import java.util.List;

public class SuperviseMainActivity extends BaseNavigationActivity {
    private ViewPager mViewPager;
    private CommonTabLayout mTabLayout;
    private TabFragmentPagerAdapter mPagerAdapter;

    /**
     * Tab titles for the pager adapter; they stay index-aligned with mTabEntities and with the
     * fragment list built in initViews.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private View tabParent;

    /**
     * 跳出督查整改页面
     *
     * @param context
     */
    public static void startSupervisePage(Context context) {
        // Needs no extras; all setup happens in onCreate.
        context.startActivity(new Intent(context, SuperviseMainActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_main);
        setTitle("九湖督查整改");

        initViews();
    }


    /**
     * Appends to both title lists at once so they stay aligned; call it in the same order the
     * matching fragments are added.
     */
    private void addTabItem(String tabName) {
        mTitles.add(tabName);
        mTabEntities.add(new TabEntity(tabName));
    }

    private void initViews() {
        mTabLayout = findViewById(R.id.info_tablayout);
        mViewPager = findViewById(R.id.vp_content);
        tabParent = findViewById(R.id.tab_parent);
        List<Fragment> fragments = new ArrayList<>();

        // The role checks run in order and the first match wins, so an account that passes isJhTby
        // gets the four-tab set even if it also matches a later check.
        if (Share.getAccountManager().isJhTby()) {
            addTabItem(TabEnum.Tab_ALL.getName());
            addTabItem(TabEnum.Tab_NOT_REPORT1.getName());
            addTabItem(TabEnum.Tab_NOT_REPORT2.getName());
            addTabItem(TabEnum.Tab_REJECTED.getName());
            fragments.add(MainListFragment2.createInstance(TabEnum.Tab_ALL.getId()));
            fragments.add(MainListFragment2.createInstance(TabEnum.Tab_NOT_REPORT1.getId()));
            fragments.add(MainListFragment2.createInstance(TabEnum.Tab_NOT_REPORT2.getId()));
            fragments.add(MainListFragment2.createInstance(TabEnum.Tab_REJECTED.getId()));
        } else if (Share.getAccountManager().isJhShy() || Share.getAccountManager().isRoleHzb()) {
            addTabItem(TabEnum.Tab_ALL.getName());
            addTabItem(TabEnum.Tab_TODO.getName());
            fragments.add(MainListFragment2.createInstance(TabEnum.Tab_ALL.getId()));
            fragments.add(MainListFragment2.createInstance(TabEnum.Tab_TODO.getId()));

        } else {
            // Every other account sees only the Tab_ALL list.
            addTabItem(TabEnum.Tab_ALL.getName());
            fragments.add(MainListFragment2.createInstance(TabEnum.Tab_ALL.getId()));
        }

        if (!fragments.isEmpty()) {
            // The adapter takes the titles and fragments together, which is why both lists must
            // have the same length and order.
            mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mTitles, fragments);
            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setTabData(mTabEntities);


            // Tapping a tab moves the pager to the same index; the page listener below handles the
            // opposite direction, from swipe to tab.
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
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
                    // Keeps the highlighted tab in step when the user swipes between pages.
                    mTabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tabParent.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            Fragment fragment = MainListFragment2.createInstance(TabEnum.Tab_ALL.getId());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.belrania.lanch.rl.biz.R.anim.anim_rl_share_slide_right_in,
                    com.belrania.lanch.rl.biz.R.anim.anim_rl_share_slide_left_out);
            // Fallback without the pager: the list fragment is added straight into R.id.content
            // with a slide animation.
            // A recreated screen keeps its restored list fragment and adds none.
            if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
                transaction.add(R.id.content, fragment).show(fragment).commit();
            }


        }


    }

    /**
     * The activity itself requests nothing; each list fragment receives only its tab id.
     */
    @Override
    protected void requestBusiness() {

    }
}
