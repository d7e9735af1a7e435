/*
 * Shows a one-shot table of counts for the sub-regions of the option's region, with county,
 * township and village level columns. loadData requests STATS_HZ_NUM_DETAIL once, when the
 * activity is created, and the observer fills the adapter from the result's sub list. There is no
 * paging or filter. An empty result shows the failure view.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsCountyDetailAdapter;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.hztj.viewmodel.StatsDetailViewModel;

import java.util.List;

public class StatsCountyDetailFragment extends DetailFragment<StatsDetailViewModel> {

    private StatsCountyDetailAdapter.ItemViewHolder header;
    private WrapperRecyclerView rvList;
    private StatsCountyDetailAdapter mAdapter;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_hz_county_detail;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // The fixed header reuses the adapter's row holder type; its cells are relabeled below
        // with the level names.
        View view = findViewById(R.id.header);
        header = new StatsCountyDetailAdapter.ItemViewHolder(view, true);
        rvList = findViewById(R.id.rv_list);

        mAdapter = new StatsCountyDetailAdapter(requireContext(), null);
        mAdapter.setOption(mOption);

        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);

        // Shows the header's divider and relabels its cells with the county name and the county,
        // township and village level column names.
        header.divider.setVisibility(View.VISIBLE);
        header.tvCounty.setText(R.string.stats_patrol_county);
        StatsHZUtils.setColumnName(header.tvCountyNum, R.string.stats_patrol_county_level, true);
        StatsHZUtils.setColumnName(header.tvTownshipNum, R.string.stats_patrol_town_level, true);
        StatsHZUtils.setColumnName(header.tvVillageNum, R.string.stats_patrol_village_level, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        activity.setTitle(getString(mOption.roleType == 1 ? R.string.stats_hz_format_zhz_title : R.string.stats_hz_format_hz_title, StatsHZUtils.getLevelName(requireContext(), mOption.level), mOption.adcdNum));
    }

    @Override
    protected void requestBusiness() {

    }

    private void loadData(){
        startLoading();
        // Sends both adcd and childAdcd along with level and role, with no page number, so the
        // whole table comes in one response.
        viewModel.getStatsHZNumDetail(mOption.projectId, mOption.adcd, mOption.childAdcd, mOption.level, mOption.roleType);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("STATS_HZ_NUM_DETAIL", StatsDetail.class).observe(this, detail -> {
            if (detail != null && detail.getData() != null) {
                // The payload is cast to StatsHZNumResult; only its sub list becomes rows, and the
                // result itself is not shown.
                StatsHZNumResult result = (StatsHZNumResult) detail.getData();
                List<StatsHZNumResult> datas = result.getSub();
                mAdapter.setData(datas);
            }
            // Checked after the update, so a null payload or an empty sub list, with no earlier
            // rows, shows the failure view with an empty message.
            if(mAdapter.getItemCount() == 0){
                loadedFailure("");
            }else {
                loadedSuccess();
            }
        });
        registerError("STATS_HZ_NUM_DETAIL", String.class).observe(this, errMsg -> {
            // Any error replaces the table with the failure view.
            loadedFailure(errMsg);
        });
    }

}
