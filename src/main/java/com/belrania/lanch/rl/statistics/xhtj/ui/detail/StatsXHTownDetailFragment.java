/*
 * Lists the chiefs' patrol statistics for one group of rivers. It reads the option, shares the
 * activity-scoped StatsPatrolViewModel, observes its statistics list and asks it for the data of
 * option.riverIds in option.adcd for the option's year. An empty result is shown as the failure
 * state and a non-empty one as success.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.adapter.StatsXHAdapter;
import com.belrania.lanch.rl.statistics.xhtj.ui.StatsXHOption;
import com.belrania.lanch.rl.statistics.xhtj.viewmodel.StatsPatrolViewModel;

/**
 * 某组河湖的河长巡河统计（河长办页签中点击已巡次数进入），按河湖逐行列出各河长的巡河情况。
 */
public class StatsXHTownDetailFragment extends LonHLifecycleFragment<StatsPatrolViewModel> {

    private StatsXHOption mOption;
    private StatsPatrolViewModel mViewModel;
    private StatsXHAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOption = requireArguments().getParcelable(StatsXHDetailActivity.KEY_OPTION);
        // Because the view model is activity-scoped, any list it already holds is delivered to the
        // observer as soon as the observer is registered.
        mViewModel = ViewModelProviders.of(requireActivity()).get(StatsPatrolViewModel.class);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_xh_town_detail;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    protected void initContentLayout(@Nullable Bundle savedInstanceState) {
        WrapperRecyclerView rvList = findViewById(R.id.rv_list);
        // Starts with null data; rows come only through the observer in onActivityCreated.
        mAdapter = new StatsXHAdapter(requireContext(), null);
        mAdapter.setOption(mOption);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the option title that the activity set with the river name.
        requireActivity().setTitle(mOption.riverName);
        // Each delivered list replaces the adapter data. The empty check uses the adapter's item
        // count after setData, so a count of 0 shows the failure state with an empty message.
        mViewModel.getStatsLiveData().observe(this, results -> {
            mAdapter.setData(results);
            if (mAdapter.getItemCount() == 0) {
                loadedFailure("");
            } else {
                loadedSuccess();
            }
        });
        // Called before the request so the loading state stays up until the observer resolves it.
        startLoading();
        // The year suffix is removed before the request, so "2024年" is sent as "2024"; a null year
        // stays null.
        mViewModel.getStatsHZXHByRiverId(mOption.adcd, mOption.riverIds,
                mOption.year == null ? null : mOption.year.replace("年", ""));
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {

    }
}
