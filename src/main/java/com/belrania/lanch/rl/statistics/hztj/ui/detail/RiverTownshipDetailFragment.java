/*
 * Shows one river's township or village detail for an area in three tiers: river, section and
 * sub-section. Section rows show the count at the selected level and the village count. Loading
 * starts once the activity exists and ends on the success or error event under
 * "STATS_HZ_RIVER_NUM_DETAIL". A result with no rows is shown as a failure.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.adapter.RiverTownshipDetailAdapter;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.hztj.viewmodel.StatsDetailViewModel;

import java.util.List;

/**
 * 责任河湖乡、村级详情：河湖 - 河段 - 下级河段三层，河段行显示该级别河长人数与村级河长人数。
 */
public class RiverTownshipDetailFragment extends DetailFragment<StatsDetailViewModel> {

    private WrapperRecyclerView rvList;
    private RiverTownshipDetailAdapter mAdapter;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_hz_river_township_detail;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        rvList = findViewById(R.id.rv_list);

        // The adapter starts empty. The option must be set before rows are bound, and the item
        // layout is the root tier.
        mAdapter = new RiverTownshipDetailAdapter(requireContext(), null);
        mAdapter.setOption(mOption);
        // Only the outer river rows use this layout; the nested tiers are laid out by the adapter.
        mAdapter.setItemLayout(R.layout.list_stats_hz_river_township_detail_root_item);

        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load runs here once the activity exists; requestBusiness stays empty.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        // The title comes from the option's level name and area number, set again on every resume.
        activity.setTitle(getString(R.string.stats_hz_format_hz_title, StatsHZUtils.getLevelName(requireContext(), mOption.level), mOption.adcdNum));
    }

    @Override
    protected void requestBusiness() {

    }

    private void loadData() {
        startLoading();
        // This is the same request as the county page; only the adapter and layouts differ.
        viewModel.getStatsRiverNumDetail(mOption.projectId, mOption.riverId, mOption.adcd, mOption.level);
    }

    @Override
    protected void observerSuccessData() {
        // The event key is shared with the city and county pages.
        registerSuccess("STATS_HZ_RIVER_NUM_DETAIL", StatsDetail.class).observe(this, detail -> {
            if (detail != null && detail.getData() != null) {
                // The list is passed on whole; the adapter builds the three tiers from it.
                List<StatsHZNumResult> datas = ((StatsDetail<List<StatsHZNumResult>>) detail).getData();
                mAdapter.setData(datas);
            }
            // If the response carried no data, the adapter keeps its earlier rows. An empty
            // adapter ends in the failure state with an empty message.
            if (mAdapter.getItemCount() == 0) {
                loadedFailure("");
            } else {
                loadedSuccess();
            }
        });
        registerError("STATS_HZ_RIVER_NUM_DETAIL", String.class).observe(this, errMsg -> loadedFailure(errMsg));
    }
}
