/*
 * Shows administrative-division statistics for river and lake chiefs. onCreate reads the project,
 * division code and name from the host activity's intent and keeps the account's first river.
 * initContentLayout builds four summary tabs above a list, and onActivityCreated starts loadData.
 * The STATS_HZ_DETAIL result is stored in mData, and setTabValue spreads it into the tab values
 * and the list adapter, keyed by the selected tab's view id. Users who pass isHzb see the first
 * three tabs and load by division. Other users see only the disabled total tab, pick a river from
 * the action bar and load by river. A list click opens a detail activity built from mData, the
 * selected tab and the clicked row's level.
 */
package com.belrania.lanch.rl.statistics.hztj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsDistrictHeaderAdapter;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrict;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrictTotal;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.DetailActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsDetailActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsRiverDetailActivity;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.hztj.viewmodel.StatsDetailViewModel;

import java.util.List;

/**
 * 行政区划统计
 */
public class StatsHZFragment extends LonHLifecycleFragment<StatsDetailViewModel> {

    /**
     * Intent extras read once in onCreate and copied into every DetailOption this fragment builds.
     * Each may be null when its extra is absent.
     */
    private String mProjectId;
    private String mAdcd;
    private String mAdcName;

    /**
     * River used by the non-hzb load and passed as riverId in role details. It is replaced
     * whenever the user picks another river.
     */
    private RiverLake mRiver;

    private TextView tvRiverName;

    private Group groupTab;
    private StatsTabGroup tabGroup;
    private StatsTabGroup.StatsTab mTab1;
    private StatsTabGroup.StatsTab mTab2;
    private StatsTabGroup.StatsTab mTab3;
    private StatsTabGroup.StatsTab mTab4;

    private WrapperRecyclerView rvList;
    private StatsDistrictHeaderAdapter mAdapter;

    /**
     * Last non-null statistics result. It stays null until the first load succeeds, and until then
     * tab switches leave the list untouched.
     */
    private StatsDistrict mData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Intent intent = getActivity().getIntent();
        mProjectId = intent.getStringExtra("projectId");
        mAdcd = intent.getStringExtra("adcd");
        mAdcName = intent.getStringExtra("adcdName");

        // Only the first river from the account list is kept. When the list is empty mRiver stays
        // null, and the non-hzb paths (menu title, river picker, loadData) allow for no river.
        List<RiverLake> rivers = Share.getAccountManager().getRivers("1");
        if (!ArrayUtil.isEmpty(rivers)) {
            mRiver = rivers.get(0);
        }

    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_hz;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        groupTab = findViewById(R.id.group_tab);
        rvList = findViewById(R.id.rv_list);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new StatsDistrictHeaderAdapter(getContext(), null);
        rvList.setAdapter(mAdapter);

        tabGroup = new StatsTabGroup();

        View tab1 = findViewById(R.id.tab1);
        View tab2 = findViewById(R.id.tab2);
        View tab3 = findViewById(R.id.tab3);
        View tab4 = findViewById(R.id.tab4);

        tab4.setBackgroundResource(R.drawable.bg_stats_district_content_item);

        mTab1 = tabGroup.add(tab1, "总、副总河湖长", false);
        mTab2 = tabGroup.add(tab2, "河湖长", false);
        mTab3 = tabGroup.add(tab3, "责任河湖", false);
        mTab4 = tabGroup.add(tab4, "河湖长总数", false);

        // The total tab only displays a count. Disabling its view keeps taps from reaching the
        // click listener that selects tabs.
        mTab4.setEnable(false);

        // This initial selection runs before the listener below is set, so it pushes nothing to
        // the adapter. setTabValue does that once data arrives.
        if (isHzb()) {
            mTab1.setSelected(true);
        } else {
            mTab4.setSelected(true);
        }

        // Hzb users open river details from the responsible-rivers tab and division details from
        // the other tabs. Other roles always take the role flow.
        rvList.setOnItemClickListener((adapter, position, viewType) -> {
            if (isHzb()) {
                if (tabGroup.getSelectedId() == R.id.tab3) {
                    startStatsRiverUI(position);
                } else {
                    startStatsHzUI(position);
                }
            } else {
                startStatsRoleHzUI(position);
            }
        });


        tabGroup.setOnSelectedListener(tab -> {
            if (mData != null) {
                // The tab's view id is passed on. The adapter and StatsHZUtils key their totals
                // and units by these tab ids.
                int tabId = tab.getId();
                mAdapter.setData(mData, tabId);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Non-hzb roles get a river picker in the action bar. This reads mRiver's name when a river
        // exists.
        if (!isHzb()) {
            MenuItem item = menu.add("责任河湖")
                    .setActionView(R.layout.layout_stats_hz_selec_river_menu);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            View actionView = item.getActionView();
            tvRiverName = actionView.findViewById(R.id.tv_river_name);
            tvRiverName.setOnClickListener(v -> onSelectRiverClick());
            tvRiverName.setText(mRiver == null ? null : mRiver.getName());
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in requestBusiness, which does nothing.
        loadData();
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * 行政区划统计详情
     */
    private void startStatsHzUI(int position) {
        // getItem gives the row's administrative level. It serves both as the detail level and as
        // the key into the selected tab's total map.
        int level = mAdapter.getItem(position);

        // Total for the selected tab. When there is none, adcdNum is passed as null.
        StatsDistrictTotal total = StatsHZUtils.getTotal(mData, tabGroup.getSelectedId());

        // The role type is 1 for the chief and deputy-chief tab and 2 for the other tabs.
        DetailActivity.DetailOption option = new DetailActivity.DetailOption()
                .setProjectId(mProjectId)
                .setProjectId(mProjectId)
                .setAdcd(mAdcd)
                .setAdcdName(mAdcName)
                .setLevel(level)
                .setRootLevel(getRootLevel())
                .setChild(false)
                .setAdcdNum(total == null ? null : total.getMap().get(level))
                .setUnit(StatsHZUtils.getUnit(tabGroup.getSelectedId()))
                .setRoleType(tabGroup.getSelectedId() == R.id.tab1 ? 1 : 2);

        /*
        第一行固定使用详情类型 2，其余按行政级别
         */
        if (position == 0) {
            option.setDetailType(2);

        } else {
            // For example, a later row whose level is 4 opens with detail type 4.
            option.setDetailType(level);
        }
        StatsDetailActivity.start(requireContext(), option);
    }


    /**
     * 责任河湖统计详情统计
     */
    private void startStatsRiverUI(int position) {
        int level = mAdapter.getItem(position);

        //行政级别为6时不响应点击
        if (level == 6) {
            return;
        }

        StatsDistrictTotal total = StatsHZUtils.getTotal(mData, tabGroup.getSelectedId());

        // Unlike the division flow, no role type is set here.
        DetailActivity.DetailOption option = new DetailActivity.DetailOption()
                .setProjectId(mProjectId)
                .setProjectId(mProjectId)
                .setAdcd(mAdcd)
                .setAdcdName(mAdcName)
                .setLevel(level)
                .setRootLevel(getRootLevel())
                .setChild(false)
                .setAdcdNum(total == null ? null : total.getMap().get(level))
                .setUnit(StatsHZUtils.getUnit(tabGroup.getSelectedId()));

        /*
        第一行固定使用详情类型 2，其余按行政级别
         */
        if (position == 0) {
            option.setDetailType(2);

        } else {
            option.setDetailType(level);
        }
        StatsRiverDetailActivity.start(requireContext(), option);
    }


    /**
     * 角色：湖长统计
     */
    private void startStatsRoleHzUI(int position) {
        int level = mAdapter.getItem(position);

        StatsDistrictTotal total = StatsHZUtils.getTotal(mData, tabGroup.getSelectedId());

        // riverId carries the picked river, or null when the account has no river, and the role
        // type is fixed at 2.
        DetailActivity.DetailOption option = new DetailActivity.DetailOption()
                .setProjectId(mProjectId)
                .setProjectId(mProjectId)
                .setAdcd(mAdcd)
                .setAdcdName(mAdcName)
                .setLevel(level)
                .setRootLevel(getRootLevel())
                .setRiverId(mRiver == null ? null : mRiver.getId())
                .setChild(false)
                .setAdcdNum(total == null ? null : total.getMap().get(level))
                .setUnit(StatsHZUtils.getUnit(tabGroup.getSelectedId()))
                .setRoleType(2);


        /*
        第一行进入统计详情
         */
        if (position == 0) {
            StatsDetailActivity.start(requireContext(), option.setDetailType(2));

            /*
             行政级别为6时，以详情类型 5 进入河流详情
              */
        } else if (level == 6) {
            StatsRiverDetailActivity.start(requireContext(), option.setDetailType(5));

        } else {
            // Other rows, for example one at level 3, open river details with the detail type
            // equal to the level.
            StatsRiverDetailActivity.start(requireContext(), option.setDetailType(level));
        }
    }


    /**
     * 获取统计总计的级别
     */
    private int getRootLevel() {
        // Expects mData to be loaded. The first entry of its levels list is the level reported as
        // the root.
        return mData.getLevels().get(0);
    }

    /**
     * Makes the list visible and fills the tab values. In the hzb branch each of the three totals
     * is written only when present, while the other branch reads getTotalHz directly and shows the
     * total tab that loadData hid.
     */
    private void setTabValue(StatsDistrict data) {
        rvList.setVisibility(View.VISIBLE);
        if (isHzb()) {
            groupTab.setVisibility(View.VISIBLE);

            if(data.getTotalZhz() != null) {
                mTab1.tvValue.setText(data.getTotalZhz().getTotal());
                mTab1.tvUnit.setText(StatsHZUtils.getUnit(mTab1.getId()));
            }
            if(data.getTotalHz() != null) {
                mTab2.tvValue.setText(data.getTotalHz().getTotal());
                mTab2.tvUnit.setText(StatsHZUtils.getUnit(mTab2.getId()));
            }

            if(data.getTotalZrhh() != null) {
                mTab3.tvValue.setText(data.getTotalZrhh().getTotal());
                mTab3.tvUnit.setText(StatsHZUtils.getUnit(mTab3.getId()));
            }

        } else {
            mTab4.tvValue.setText(data.getTotalHz().getTotal());
            mTab4.tvUnit.setText(StatsHZUtils.getUnit(mTab4.getId()));
            mTab4.setVisible(true);
        }

        // Rebinds the list to the selected tab, which on the first load is tab1 or tab4 as chosen
        // in initContentLayout.
        mAdapter.setData(data, tabGroup.getSelectedId());
    }

    private void onSelectRiverClick() {
        // The picker opens with the current river id preselected. On a pick, the label and mRiver
        // are updated before loadData, so the reload queries the new river.
        Share.selectRiverLake(requireContext(), null, mRiver == null ? null : mRiver.getId(), (river, role) -> {
            tvRiverName.setText(river.getName());
            mRiver = river;
            loadData();
        });
    }

    /**
     * Tabs and list stay hidden until a result arrives, so old values are not shown during a
     * reload.
     */
    private void loadData() {
        startLoading();

        groupTab.setVisibility(View.GONE);
        mTab4.setVisible(false);
        rvList.setVisibility(View.GONE);

        if (isHzb()) {
            viewModel.getStatsHZDetail(mProjectId, mAdcd);

        } else if (mRiver != null) {
            viewModel.getStatsRiverDetail(mProjectId, mRiver.getId());
        } else {
            // With no river there is nothing to request, so loading ends at once and the views
            // stay hidden.
            loadedSuccess();
        }
    }

    private boolean isHzb() {
        // Either role counts as hzb for the tabs, the menu and click routing.
        return Share.getAccountManager().isRoleHzb() || Share.getAccountManager().isRoleYK();
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("STATS_HZ_DETAIL", StatsDistrict.class).observe(this, data -> {
            // Loading ends before the null check, so a null result clears the loading state but
            // leaves the views hidden.
            loadedSuccess();
            if (data != null) {
                mData = data;
                setTabValue(data);
            }
        });

        registerError("STATS_HZ_DETAIL", String.class).observe(this, message -> loadedFailure(message));
    }

}
