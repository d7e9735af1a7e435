/*
 * Lists patrol statistics for one river or lake and one year, requested with the current account's
 * GPS id. onCreate takes the first entry of the account's rivers for the "1" argument as the
 * default. onViewCreated sets the year from the spinner's first entry, and onActivityCreated then
 * registers the stats observer and makes the first load, so the year is set before any request.
 * Changing the river or the year calls loadData, which clears the list and asks the
 * activity-scoped StatsPatrolViewModel, and the observer shows the failure view when the adapter
 * ends up empty.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.adapter.StatsXHAdapter;
import com.belrania.lanch.rl.statistics.xhtj.util.StatsXHUtil;
import com.belrania.lanch.rl.statistics.xhtj.viewmodel.StatsPatrolViewModel;
import com.belrania.lanch.rl.widget.SpinnerTextView;

import java.util.List;

public class HZStatsFragment extends LonHLifecycleFragment<StatsPatrolViewModel> {

    private StatsPatrolViewModel mViewModel;

    private TextView tvSelectedRiver;
    private SpinnerTextView tvSelectedYear;
    private WrapperRecyclerView rvList;
    private StatsXHAdapter mAdapter;

    // 接收参数
    private StatsXHOption mOption;

    private RiverLake mRiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSelectedYear later writes the chosen year into this option object, and loadData reads
        // it from there.
        mOption = getArguments().getParcelable("option");
        mViewModel = ViewModelProviders.of(requireActivity()).get(StatsPatrolViewModel.class);

        // 默认获取巡河河湖列表第一个
        List<RiverLake> riverLakes = Share.getAccountManager().getRivers("1");
        // If the list is empty, mRiver stays null until a river is picked.
        if (!ArrayUtil.isEmpty(riverLakes)) {
            mRiver = riverLakes.get(0);
        }
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_xh_hz;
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
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((XHStatisticsActivity) requireActivity()).setSupportActionBar(toolbar);
        requireActivity().setTitle(mOption.title);
        rvList = view.findViewById(R.id.rv_list);
        tvSelectedYear = view.findViewById(R.id.tv_selected_year);
        tvSelectedRiver = view.findViewById(R.id.tv_selected_river);
        mAdapter = new StatsXHAdapter(requireContext(), null);
        mAdapter.setOption(mOption);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);

        tvSelectedRiver.setText(mRiver == null ? "" : mRiver.getName());
        // The picker gets the current river id, or null when none is set; its callback replaces
        // the river, updates the label and reloads.
        tvSelectedRiver.setOnClickListener(view1 -> Share.selectRiverLake(requireContext(), "", mRiver == null ? null : mRiver.getId(), 0, (riverLake, riverLeader) -> {
            mRiver = riverLake;
            tvSelectedRiver.setText(mRiver.getName());
            loadData();
        }));
        initSelectedYearSpinner();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After each emission, an empty adapter shows the failure view with an empty message, and
        // any rows show the content view.
        mViewModel.getStatsLiveData().observe(this, statsPatrolResults -> {
            mAdapter.setData(statsPatrolResults);
            if (mAdapter.getItemCount() == 0) {
                loadedFailure("");
            } else {
                loadedSuccess();
            }
        });
        loadData();
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
    }

    private void initSelectedYearSpinner() {
        // years.get(0) needs getYears(false) to return at least one year; that first entry is both
        // the spinner's starting position and the year of the first request.
        List<String> years = StatsXHUtil.getYears(false);
        setSelectedYear(years.get(0));
        tvSelectedYear.setData(years, 0);
        tvSelectedYear.setOnSelectedClickListener((adapter, position) -> {
            setSelectedYear((String) adapter.getItem(position));
            loadData();
        });
    }

    private void setSelectedYear(String year) {
        mOption.setYear(year);
    }

    /**
     * The list is cleared and loading is shown before the river check, so with no river the screen
     * ends on the failure view, not on stale rows.
     */
    private void loadData() {
        startLoading();
        mAdapter.clear();
        if (mRiver == null) {
            loadedFailure("");
            return;
        }
        // The year label is sent without its 年 character, and the account's GPS id is passed as
        // hzgpsId.
        mViewModel.getStatsHZXHData(mOption.adcd, mRiver.getId(), Share.getAccountManager().getGpsId(), mOption.year.replace("年", ""));
    }

}
