/*
 * Shows village-level counts in one of two modes set by isChild. Child mode uses
 * StatsVillageDetailChildAdapter and a hidden header holder. Plain mode uses
 * StatsVillageDetailAdapter. Both modes fetch STATS_HZ_NUM_DETAIL. The observer then flattens or
 * selects rows by mode and rootLevel, and updates the header's name and village count from the
 * chosen result.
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
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsVillageDetailAdapter;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsVillageDetailChildAdapter;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.hztj.viewmodel.StatsDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class StatsVillageDetailFragment extends DetailFragment<StatsDetailViewModel> {

    private StatsDetailAdapter<StatsHZNumResult, ?> mAdapter;
    private WrapperRecyclerView rvList;

    /**
     * Built only in child mode; stays null in plain mode.
     */
    private StatsVillageDetailChildAdapter.ItemViewHolder header;

    @Override
    protected int fragmentLayoutId() {
        return mOption.isChild ? R.layout.fragment_stats_hz_village_child_detail : R.layout.fragment_stats_hz_village_detail;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        if (mOption.isChild) {
            mAdapter = new StatsVillageDetailChildAdapter(getContext(), null);
            View view = findViewById(R.id.header);
            header = new StatsVillageDetailChildAdapter.ItemViewHolder(view, true);

            // The header row is hidden, yet its divider and texts are still filled here and by the
            // observer.
            header.itemView.setVisibility(View.GONE);
            header.divider.setVisibility(View.VISIBLE);
            // The number column takes the title for the option's level; the name cell starts with
            // the option's region name and adcdNum.
            StatsHZUtils.setColumnName(header.tvNumber, StatsHZUtils.getLevelResId(mOption.level), false);
            StatsHZUtils.setVillageNum(header.tvName, mOption.adcdName, mOption.adcdNum);
        } else {
            mAdapter = new StatsVillageDetailAdapter(getContext(), null);
        }
        mAdapter.setOption(mOption);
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
        // Requests only while the adapter is empty, so existing rows are kept.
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
                List<StatsHZNumResult> datas = result.getSub();
                if (mOption.isChild) {
                    // Child mode flattens two levels: each sub-region is flagged as a parent and
                    // followed by its own subs. For example, A(a1, a2) and B(b1) give rows A, a1,
                    // a2, B, b1.
                    List<StatsHZNumResult> array = new ArrayList<>();
                    for (StatsHZNumResult result1 : datas) {
                        result1.setParent(true);
                        array.add(result1);
                        array.addAll(result1.getSub());
                    }
                    mAdapter.setData(array);
                } else {
                    // Plain mode: a rootLevel of 3 or less shows the whole result as one row;
                    // higher levels list the sub-regions and use the first for the header.
                    if (mOption.rootLevel <= 3) {
                        mAdapter.clear();
                        mAdapter.add(result);
                    } else {
                        mAdapter.setData(datas);
                        if (!ArrayUtil.isEmpty(datas)) {
                            result = datas.get(0);
                        }
                    }
                }
                // In child mode, result is still the top-level result here, so the header gets its
                // name and getLevel5 count.
                if (result != null && header != null) {
                    StatsHZUtils.setVillageNum(header.tvName, result.getName(), result.getLevel5());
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
            // Any request error shows the failure view with the error message.
            loadedFailure(errMsg);
        });
    }

}
