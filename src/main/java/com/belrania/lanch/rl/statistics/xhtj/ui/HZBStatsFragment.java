/*
 * Shows patrol ranking statistics as tabs in a pager, with a year picker in the options menu and a
 * region filter opened from a button or the region name. loadData asks the activity-scoped
 * StatsPatrolViewModel for statistics of the filter region, or of the option's adcd when none is
 * set. The stats observer passes results to onFilter, which picks the tab titles and gives them,
 * with that adcd and the year, to the pager adapter. The first load runs in onCreateOptionsMenu
 * once the year is set, and onActivityCreated starts the city fetch that the filter dialog reuses.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.StatsActionProvider;
import com.belrania.lanch.rl.statistics.xhtj.adapter.PatrolStatsPagerAdapter;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolResult;
import com.belrania.lanch.rl.statistics.xhtj.util.StatsXHUtil;
import com.belrania.lanch.rl.statistics.xhtj.viewmodel.StatsPatrolViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>河长榜统计页面 {@link HZBStatsFragment}
 */
public class HZBStatsFragment extends LonHLifecycleFragment<StatsPatrolViewModel> {

    private StatsPatrolViewModel mViewModel;

    private CheckedTextView btnFilter;
    private TextView tvAdcdName;
    private TabLayout tabs;
    private ViewPager tabContent;
    private SwipeRefreshLayout refreshLayout;

    private PatrolStatsPagerAdapter mAdapter;
    private ChoiceCityDialog mChoiceCityDialog;

    // 接收参数
    private StatsXHOption mOption;

    // 当前选中下一级的城市
    private City mFilterCity;

    /**
     * Once a county or city tab set has shown the filter button, a later town-level result leaves
     * it visible.
     */
    private boolean isVisibleFilter = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mViewModel = ViewModelProviders.of(requireActivity()).get(StatsPatrolViewModel.class);
        mOption = getArguments().getParcelable("option");
        initView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu
        ArrayList<String> years = StatsXHUtil.getYears(true);
        MenuItem item = menu.add("年份");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        StatsActionProvider provider = new StatsActionProvider(requireContext());
        MenuItemCompat.setActionProvider(item, provider);
        provider.setData(years, ArrayUtil.size(years) - 1);
        // Picking a year stores the provider's selection in mOption and reloads for the current
        // region.
        provider.setOnItemClickListener((parent, view, position, id) -> {
            mOption.setYear(provider.getSelected());
            loadData();
        });
        // The year must be set before this first loadData, which reads mOption.year.
        mOption.setYear(provider.getSelected());
        loadData();
    }

    private void initView() {

    }

    /**
     * The refresh spinner cycles through these four colours.
     */
    public int[] colors = {android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light};

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_xh_hzb;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    protected void initContentLayout(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((XHStatisticsActivity) requireActivity()).setSupportActionBar(toolbar);
        requireActivity().setTitle(mOption.title);
        btnFilter = view.findViewById(R.id.btn_filter);
        tabs = view.findViewById(android.R.id.tabs);
        tabContent = view.findViewById(android.R.id.tabcontent);
        tvAdcdName = view.findViewById(R.id.tv_adcd_name);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        // colors holds color resource ids
        refreshLayout.setColorSchemeResources(colors);

        tvAdcdName.setText(mOption.adcdName);
        mAdapter = new PatrolStatsPagerAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        tabContent.setOffscreenPageLimit(3);
        tabContent.setAdapter(mAdapter);
        tabs.setupWithViewPager(tabContent);
        btnFilter.setOnClickListener(view1 -> onFilterClick());
        tvAdcdName.setOnClickListener(view1 -> onFilterClick());
        refreshLayout.setOnRefreshListener(this::loadData);
        // Each emission ends the loading state and rebuilds the tabs from the new results.
        mViewModel.getStatsLiveData().observe(getActivity(), statsPatrolResults -> {
            showLoading(false);
            onFilter(statsPatrolResults);
        });
        // The toolbar title comes from the title argument, separately from the activity title
        // taken from mOption above.
        toolbar.setTitle(getArguments().getString("title"));


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the region fetch early; if the cities have arrived by the time the filter dialog
        // opens, the dialog skips its own request.
        mViewModel.getCitys(mOption.projectId, mOption.adcd);
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void observerSuccessData() {

    }

    private void loadData() {
        showLoading(true);
        // The year label is sent without its 年 character.
        mViewModel.getStatsData(mFilterCity != null ? mFilterCity.getId().getAdcd() : mOption.adcd, mOption.year.replace("年", ""));
    }

    private void onFilterClick() {
        // The dialog is built once and reused, so the filter passed at creation stays its initial
        // value and later shows keep the adapter's earlier selection.
        if (mChoiceCityDialog == null) {
            mChoiceCityDialog = ChoiceCityDialog.newInstance(mOption.projectId, mOption.adcd, mOption.adcdName, mFilterCity);
        }
        mChoiceCityDialog.setOnSelectedCityListener(city -> {
            // Reloads only for a non-null city that is a different object and has a different adcd
            // from the region now in effect. Example: with no filter and option adcd X, picking a
            // city whose adcd is X changes nothing.
            if (city != null && mFilterCity != city) {
                String adcd = mFilterCity != null ? mFilterCity.getId().getAdcd() : mOption.adcd;
                if (!TextUtils.equals(adcd, city.getId().getAdcd())) {
                    mFilterCity = city;
                    tvAdcdName.setText(mFilterCity.getAlias());
                    loadData();
                }
            }
            // The button shows as checked whenever any filter city is applied, even if this choice
            // was ignored.
            btnFilter.setChecked(mFilterCity != null);
        });
        mChoiceCityDialog.show(getChildFragmentManager());
    }

    /**
     * Only the first result is checked: an empty county list selects the town titles, else an
     * empty city list the county titles, else an empty province list the city titles, otherwise
     * the province titles. The town and county sets scroll and are centred; the city and province
     * sets are fixed and fill the strip.
     */
    private void onFilter(List<StatsPatrolResult> statsPatrolResults) {
        List<String> tabs = null;
        if (!ArrayUtil.isEmpty(statsPatrolResults)) {
            StatsPatrolResult result = statsPatrolResults.get(0);
            String[] items;
            if (ArrayUtil.isEmpty(result.getCounty())) {
                items = getResources().getStringArray(R.array.stats_tab_town);
                tabs = Arrays.asList(items);
                this.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                this.tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
                if (!isVisibleFilter) {
                    btnFilter.setVisibility(View.INVISIBLE);
                }
            } else if (ArrayUtil.isEmpty(result.getCity())) {
                items = getResources().getStringArray(R.array.stats_tab_county);
                tabs = Arrays.asList(items);
                this.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                this.tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
                btnFilter.setVisibility(View.VISIBLE);
                isVisibleFilter = true;
            } else if (ArrayUtil.isEmpty(result.getProvince())) {
                items = getResources().getStringArray(R.array.stats_tab_city);
                tabs = Arrays.asList(items);
                this.tabs.setTabMode(TabLayout.MODE_FIXED);
                this.tabs.setTabGravity(TabLayout.GRAVITY_FILL);
                btnFilter.setVisibility(View.VISIBLE);
                isVisibleFilter = true;
            } else {
                items = getResources().getStringArray(R.array.stats_tab_province);
                tabs = Arrays.asList(items);
                this.tabs.setTabMode(TabLayout.MODE_FIXED);
                this.tabs.setTabGravity(TabLayout.GRAVITY_FILL);
                btnFilter.setVisibility(View.VISIBLE);
            }
            showEmpty(false);
            this.tabs.setVisibility(View.VISIBLE);
        } else {
            showEmpty(true);
            this.tabs.setVisibility(View.GONE);
        }
        refreshLayout.setEnabled(ArrayUtil.isEmpty(statsPatrolResults));
        mAdapter.setData(tabs, mFilterCity != null ? mFilterCity.getId().getAdcd() : mOption.adcd, mOption.year);
    }

    /**
     * During a pull-to-refresh the swipe spinner already shows progress, so the base loading view
     * starts only otherwise; hiding always ends both.
     */
    public void showLoading(boolean isShow) {
        if (isShow) {
            if (!refreshLayout.isRefreshing()) {
                startLoading();
            }
        } else {
            loadedSuccess();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * No results switch the base layout to its failure view with a null message; otherwise the
     * content view is shown.
     */
    public void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            loadedFailure(null);
        } else {
            loadedSuccess();
        }
    }
}
