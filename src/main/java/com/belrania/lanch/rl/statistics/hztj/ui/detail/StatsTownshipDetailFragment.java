/*
 * Shows township-level counts for a region in one of two modes set by isChild. Child mode uses its
 * own layout, a fixed header naming the region and StatsTownshipDetailChildAdapter. Plain mode
 * uses StatsTownshipDetailAdapter and has no header. Both modes request the same
 * STATS_HZ_NUM_DETAIL data, and the observer shapes the rows by mode and by rootLevel. The header
 * field is null in plain mode, which the observer checks before writing to it.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsDetailAdapter;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsTownshipDetailAdapter;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsTownshipDetailChildAdapter;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.hztj.viewmodel.StatsDetailViewModel;

import java.util.List;

public class StatsTownshipDetailFragment extends DetailFragment<StatsDetailViewModel> {

    /**
     * Typed as the shared base so either adapter fits; the observer only calls clear, add, addAll
     * and setData on it.
     */
    private StatsDetailAdapter<StatsHZNumResult, ?> mAdapter;
    private WrapperRecyclerView rvList;

    /**
     * Set only in child mode; null otherwise.
     */
    private StatsTownshipDetailChildAdapter.ItemViewHolder header;

    @Override
    protected int fragmentLayoutId() {
        return mOption.isChild ? R.layout.fragment_stats_hz_township_child_detail : R.layout.fragment_stats_hz_township_detail;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        rvList = findViewById(R.id.rv_list);
        if (mOption.isChild) {
            mAdapter = new StatsTownshipDetailChildAdapter(requireContext(), null);
            View view = findViewById(R.id.header);
            header = new StatsTownshipDetailChildAdapter.ItemViewHolder(view, true);

            header.divider.setVisibility(View.VISIBLE);
            header.dividerVertical.setVisibility(View.VISIBLE);
            // Starts with the option's region name; the observer overwrites it with the name of
            // the row shown first.
            header.tvCounty.setText(mOption.adcdName);
            StatsHZUtils.setColumnName(header.tvTownshipNum, R.string.stats_patrol_town_level, true);
            StatsHZUtils.setColumnName(header.tvVillageNum, R.string.stats_patrol_village_level, true);
        } else {
            mAdapter = new StatsTownshipDetailAdapter(requireContext(), null);
        }
        mAdapter.setOption(mOption);

        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);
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

    private void loadData() {
        // Requests only while the adapter is empty, so a call with rows present does nothing and
        // keeps them.
        if (mAdapter.getItemCount() == 0) {
            startLoading();
            viewModel.getStatsHZNumDetail(mOption.projectId, mOption.adcd, mOption.childAdcd, mOption.level, mOption.roleType);
        }
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("STATS_HZ_NUM_DETAIL", StatsDetail.class).observe(this, detail -> {
            if (detail != null && detail.getData() != null) {
                StatsHZNumResult result = (StatsHZNumResult) detail.getData();
                if (result != null) {
                    List<StatsHZNumResult> datas = result.getSub();
                    // Child mode: the first sub-region, when present, becomes the top row followed
                    // by its own sub list. For example, subs T1(v1, v2) and T2 give rows T1, v1,
                    // v2, and T2 is not shown.
                    if (mOption.isChild) {
                        if (!ArrayUtil.isEmpty(datas)) {
                            result = datas.get(0);
                        }
                        mAdapter.clear();
                        mAdapter.add(result);
                        mAdapter.addAll(result.getSub());
                    } else {
                        // Plain mode: a rootLevel of 3 shows the whole result as one row; any
                        // other rootLevel lists the sub-regions and takes the first for the name.
                        if (mOption.rootLevel == 3) {
                            mAdapter.clear();
                            mAdapter.add(result);
                        } else {
                            if (!ArrayUtil.isEmpty(datas)) {
                                result = datas.get(0);
                            }
                            mAdapter.setData(datas);
                        }
                    }
                    // header is null in plain mode, so only child mode updates the region name.
                    if (header != null) {
                        header.tvCounty.setText(result.getName());
                    }
                }
            }
            // Checked after the update, so a null payload or no rows shows the failure view with
            // an empty message.
            if (mAdapter.getItemCount() == 0) {
                loadedFailure("");
            } else {
                loadedSuccess();
            }
        });
        registerError("STATS_HZ_NUM_DETAIL", String.class).observe(this, errMsg -> {
            loadedFailure(errMsg);
        });
    }


}
