/*
 * Builds a three-page ViewPager with tabs for event statistics; each page fragment gets the user's
 * region code, region name and the first year from StatsXHUtil.getYears(false) when it is created.
 * A year menu in the toolbar, backed by a StatsActionProvider holding the same list, sends the
 * chosen year as a local broadcast. The year list is loaded in onCreate, which Android runs before
 * onCreateOptionsMenu, so the fragments' starting year and the menu's initial selection both come
 * from index 0 of that list.
 */
package com.belrania.lanch.rl.statistics.event.ui;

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
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.statistics.Constants;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.adapter.TabFragmentPagerAdapter;
import com.belrania.lanch.rl.statistics.hztj.StatsActionProvider;
import com.belrania.lanch.rl.statistics.xhtj.util.StatsXHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件统计：按河湖、责任单位、督办单位三个页签统计当前用户行政区划内的事件。
 * 标题栏的年份切换以 LocalBroadcast "ACTION_CHANGE_YEAR"（extra "year"）通知各页签。
 */
public class EventStatisticsActivity extends BaseNavigationActivity {

    /**
     * Pages must register for this action; the extra "year" holds the selection.
     */
    public static final String ACTION_CHANGE_YEAR = "ACTION_CHANGE_YEAR";

    /**
     * Filled in onCreate and reused by the year menu.
     */
    private ArrayList<String> years;

    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, EventStatisticsActivity.class);
        // A null or empty title falls back to the default "事件统计".
        intent.putExtra(Constants.KEY_TITLE, Helper.isEmpty(title) ? "事件统计" : title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_statistics);
        setTitle(getIntent().getStringExtra(Constants.KEY_TITLE));

        years = StatsXHUtil.getYears(false);
        // Requires a non-empty year list; index 0 matches the menu's initial selection of 0 in
        // onCreateOptionsMenu.
        String year = years.get(0);

        AccountManager accountManager = Share.getAccountManager();
        AccountUser user = accountManager.getCurrentUser();
        // With no current user, the manager's own region code is used with an empty region name.
        String adcd = user != null ? user.getAdCode() : accountManager.getAdCode();
        String adcdName = user != null ? user.getAdName() : "";

        ArrayList<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add(getString(R.string.event_statistics_tab_river));
        // Member-unit accounts filter the river tab by their own units; the others by the
        // region's contact departments.
        fragments.add(accountManager.isRoleLdbm()
                ? ESMemberRiverFragment.newInstance(adcd, adcdName, year)
                : ESRiverFragment.newInstance(adcd, adcdName, year));
        titles.add(getString(R.string.event_statistics_tab_unit));
        fragments.add(ESUnitFragment.newInstance(adcd, adcdName, year));
        titles.add(getString(R.string.event_statistics_tab_steer));
        fragments.add(ESSteerFragment.newInstance(adcd, adcdName, year));

        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // A limit equal to the page count keeps all three page fragments in memory instead of
        // destroying off-screen ones.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // setupWithViewPager takes the tab labels from the adapter's page titles, which are the
        // titles list here, so titles and fragments must be added in the same order.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("年份");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        StatsActionProvider provider = new StatsActionProvider(this);
        MenuItemCompat.setActionProvider(item, provider);
        // Selection 0 matches years.get(0), the year given to the fragments.
        provider.setData(years, 0);
        provider.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ACTION_CHANGE_YEAR);
            // The selection is read at click time; LocalBroadcastManager delivers it only to
            // receivers inside this app process.
            intent.putExtra("year", provider.getSelected());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Left empty; the activity starts no request itself.
     */
    @Override
    protected void requestBusiness() {

    }
}
