/*
 * Renders one outer row per region: a header showing its name and level count, plus a nested list
 * from StatsVillageDetailChildAdapter. Binding flattens the item's two-level sub tree into one
 * list and flags the first-level entries as parents. The child adapter shows flagged entries as
 * bold title rows and the deeper entries as clickable count rows.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 村级详情
 */
public class StatsVillageDetailAdapter extends StatsDetailAdapter<StatsHZNumResult, StatsVillageDetailAdapter.ItemViewHolder> {

    public StatsVillageDetailAdapter(Context context, List<? extends StatsHZNumResult> data) {
        super(context, data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.list_stats_hz_village_detail_item, parent), this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        StatsHZNumResult item = getItem(position);
        holder.mChildAdapter.add(0, item);
        // For example, sub [A with a1, a2; B with b1] becomes [A, a1, a2, B, b1], with A and B
        // marked as parents. Each first-level entry's own sub list must be non-null for addAll.
        List<StatsHZNumResult> sub = item.getSub();
        List<StatsHZNumResult> childData = new ArrayList<>();
        for (StatsHZNumResult statsHZNumResult : sub) {
            // The flag is set on the shared item objects themselves, so it stays set after this
            // bind.
            statsHZNumResult.setParent(true);
            childData.add(statsHZNumResult);
            childData.addAll(statsHZNumResult.getSub());
        }
        holder.mChildAdapter.setData(childData);
        StatsHZUtils.setVillageNum(
                holder.header.tvName,
                item.getName(),
                StatsHZUtils.getLevelNum(item, mOption.level)
        );
    }

    static class ItemViewHolder extends BaseViewHolder {
        StatsVillageDetailChildAdapter.ItemViewHolder header;
        WrapperRecyclerView rvChildList;
        StatsVillageDetailChildAdapter mChildAdapter;
        StatsVillageDetailAdapter adapter;

        public ItemViewHolder(View itemView, StatsVillageDetailAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            View headerView = itemView.findViewById(R.id.header);
            // header=true leaves the header holder without a click listener or an adapter.
            header = new StatsVillageDetailChildAdapter.ItemViewHolder(headerView, true);
            header.divider.setVisibility(View.VISIBLE);
            rvChildList = itemView.findViewById(R.id.rv_child_list);
            rvChildList.setNestedScrollingEnabled(false);
            rvChildList.setLayoutManager(new LinearLayoutManager(getContext()));
            mChildAdapter = new StatsVillageDetailChildAdapter(getContext(), null);
            mChildAdapter.setOption(this.adapter.mOption);
            rvChildList.setAdapter(mChildAdapter);
            // The header column title comes from the option's level and is read once per holder.
            StatsHZUtils.setColumnName(header.tvNumber, StatsHZUtils.getLevelResId(this.adapter.mOption.level), false);
        }
    }
}
