/*
 * Shows one tab of the office patrol statistics. It stores its level, area code, tab index and
 * year in a StatsXHOption, hands that option to a StatsXHAdapter, and renders whatever list the
 * activity-scoped StatsPatrolViewModel publishes. It never requests data itself, so every tab in
 * the same activity shares one result and redraws whenever that result changes.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.adapter.StatsXHAdapter;
import com.belrania.lanch.rl.statistics.xhtj.viewmodel.StatsPatrolViewModel;

/**
 * 河长办巡河统计的一个页签：显示宿主页面已加载的统计结果中某一行政级别的巡河情况。
 * 数据来自 Activity 范围的 {@link StatsPatrolViewModel}，由 {@link HZBStatsFragment} 负责请求。
 */
public class StatsPatrolItemFragment extends Fragment {

    private StatsXHOption mOption;
    private StatsXHAdapter mAdapter;

    /**
     * Puts the option into arguments under "option" so it survives fragment recreation. position
     * becomes tabPosition, which the option reads as a tab index rather than the per-river layout
     * used for values below 0.
     */
    public static StatsPatrolItemFragment newInstance(String adcd, int level, int position, String year) {
        Bundle args = new Bundle();
        args.putParcelable("option", new StatsXHOption()
                .setAdcd(adcd)
                .setLevel(level)
                .setTabPosition(position)
                .setYear(year));
        StatsPatrolItemFragment fragment = new StatsPatrolItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so mOption is set before onViewCreated passes it to the adapter.
        mOption = requireArguments().getParcelable("option");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_patrol_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WrapperRecyclerView rvList = view.findViewById(R.id.rv_list);
        // Starts with null data; rows arrive only through the view model observer below.
        mAdapter = new StatsXHAdapter(requireContext(), null);
        mAdapter.setOption(mOption);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);

        // Scoped to the activity, so this fragment gets the same ViewModel instance as the
        // fragment that loads the data and its sibling tabs.
        StatsPatrolViewModel viewModel = ViewModelProviders.of(requireActivity()).get(StatsPatrolViewModel.class);
        // Uses the view lifecycle owner, so updates stop when the view is destroyed and a
        // recreated view does not stack a second observer. Each new list replaces the adapter
        // data.
        viewModel.getStatsLiveData().observe(getViewLifecycleOwner(), results -> mAdapter.setData(results));
    }
}
