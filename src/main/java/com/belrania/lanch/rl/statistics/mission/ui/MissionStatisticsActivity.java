/*
 * Shows mission statistics for the current user in a two-tab pager. The mission types are loaded
 * first, and the pager is built only after that request succeeds. The request key GET_MISSION_TYPE
 * links the call in requestBusiness to the success and error observers. Both tabs get the same
 * starting year, area code, area name and copy of the types, and only the second tab also gets
 * mAdcdType. The year menu never rebuilds the tabs; it only broadcasts the chosen year locally.
 */
package com.belrania.lanch.rl.statistics.mission.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.statistics.Constants;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.StatsActionProvider;
import com.belrania.lanch.rl.statistics.mission.adapter.TabFragmentPagerAdapter;
import com.belrania.lanch.rl.statistics.mission.lifecycle.MissionStatisticsMode;
import com.belrania.lanch.rl.statistics.xhtj.util.StatsXHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务统计：先取任务类型，再以"下发任务"（{@link MissionFromMeFragment}）和"接收任务"
 * （{@link MissionToMeFragment}）两个页签统计。标题栏的年份切换以 LocalBroadcast
 * "ACTION_CHANGE_YEAR"（extra "year"）通知两个页签。
 */
public class MissionStatisticsActivity extends BaseLifecycleNavigationActivity<MissionStatisticsMode> {

    /**
     * Extra key for the adcdType given to newIntent. It is read back in onCreate and passed on
     * only to the receiving-task tab.
     */
    private static final String KEY_ADCD_TYPE = "adcdType";
    /**
     * Request key shared by requestBusiness, registerSuccess and registerError. If these three
     * differ, the result never reaches the observers.
     */
    private static final String GET_MISSION_TYPE = "GET_MISSION_TYPE";

    /**
     * Years from StatsXHUtil.getYears(false). The first entry is the starting year of both tabs
     * and index 0 is preselected in the year menu, so initTabs relies on the list having at least
     * one entry.
     */
    private ArrayList<String> years;
    private String mAdcdType;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * @param adcdType 河湖标识，按它取本人河湖（见 AccountManager.getRivers）
     */
    public static Intent newIntent(Context context, String title, String adcdType) {
        Intent intent = new Intent(context, MissionStatisticsActivity.class);
        // A null or empty title falls back to the default "任务统计".
        intent.putExtra(Constants.KEY_TITLE, Helper.isEmpty(title) ? "任务统计" : title);
        intent.putExtra(KEY_ADCD_TYPE, adcdType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_statistics);
        setTitle(getIntent().getStringExtra(Constants.KEY_TITLE));
        mAdcdType = getIntent().getStringExtra(KEY_ADCD_TYPE);
        // Filled before loading starts and before the menu is built, because both initTabs and
        // onCreateOptionsMenu read it.
        years = StatsXHUtil.getYears(false);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        // The pager and tab views are looked up before loading starts, since the success observer
        // calls initTabs, which uses them.
        startLoading();
    }

    @Override
    protected void requestBusiness() {
        viewModel.getMissionTypes(GET_MISSION_TYPE);
    }

    @Override
    protected void observerSuccessData() {
        // The result is registered as a raw List, so each element is assumed to be a
        // MissionTypeInfo. The loading state ends before the tabs are built.
        registerSuccess(GET_MISSION_TYPE, List.class).observe(this, types -> {
            loadedSuccess();
            initTabs((List<MissionTypeInfo>) types);
        });
    }

    @Override
    protected void observerErrorData() {
        // The error payload is a message string, passed directly to loadedFailure.
        registerError(GET_MISSION_TYPE, String.class).observe(this, this::loadedFailure);
    }

    /**
     * Builds the two tabs at most once per pager. A later type list is ignored once an adapter is
     * set.
     */
    private void initTabs(List<MissionTypeInfo> types) {
        // Keeps a repeated success delivery from replacing the adapter and recreating both tab
        // fragments.
        if (viewPager.getAdapter() != null) {
            return;
        }
        // Copies the result into a new list, so a null result becomes an empty list rather than
        // reaching the fragments as null.
        ArrayList<MissionTypeInfo> missionTypes = new ArrayList<>();
        if (types != null) {
            missionTypes.addAll(types);
        }
        // Both tabs start on the first year, which matches index 0 preselected in the year menu.
        String year = years.get(0);
        AccountManager accountManager = Share.getAccountManager();
        AccountUser user = accountManager.getCurrentUser();
        // Without a current user, the account manager's own area code is used and the area name
        // falls back to "".
        String adcd = user != null ? user.getAdCode() : accountManager.getAdCode();
        String adcdName = user != null ? user.getAdName() : "";

        // titles and fragments are parallel lists. Index 0 is the "from me" tab and index 1 the
        // "to me" tab, and the adapter pairs them by position.
        ArrayList<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add(getString(R.string.mission_tab_from_me));
        fragments.add(MissionFromMeFragment.newInstance(year, adcdName, adcd, missionTypes));
        titles.add(getString(R.string.mission_tab_to_me));
        fragments.add(MissionToMeFragment.newInstance(year, adcdName, adcd, missionTypes, mAdcdType));

        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // Called after the adapter is set so TabLayout can take its tabs and titles from that
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is always shown and hosts an action provider that lists the years with index 0
        // selected.
        MenuItem item = menu.add("年份");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        StatsActionProvider provider = new StatsActionProvider(this);
        MenuItemCompat.setActionProvider(item, provider);
        provider.setData(years, 0);
        // Selecting a year sends ACTION_CHANGE_YEAR with the provider's selected value under
        // "year". The activity keeps no selected year itself, so anything that must follow the
        // year has to receive this broadcast.
        provider.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent("ACTION_CHANGE_YEAR");
            intent.putExtra("year", provider.getSelected());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        });
        return super.onCreateOptionsMenu(menu);
    }
}
