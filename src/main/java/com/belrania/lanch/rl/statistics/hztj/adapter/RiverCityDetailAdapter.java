/*
 * Lists rivers with their responsible person and up to three head counts, one for each entry in
 * the detail's level list. setData must run before binding, because binding and the click handlers
 * read the levels from mDetail. The entry at index i of that list fills column i, which is the
 * county, township and village column in that order, whatever the level value is. Tapping a column
 * reads the level at the same index and, if StatsHZUtils allows it, opens the river detail screen
 * with the project, role and region code from the adapter's option, the river's group id and that
 * level's count.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.AdLevel;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.DetailActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsRiverDetailActivity;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;

import java.util.List;

public class RiverCityDetailAdapter extends StatsDetailAdapter<StatsHZNumResult, RiverCityDetailAdapter.ItemViewHolder> {

    /**
     * Holds the level list shared by every row; it is set only through setData.
     */
    private StatsDetail<List<StatsHZNumResult>> mDetail;

    public RiverCityDetailAdapter(Context context, List<? extends StatsHZNumResult> data) {
        super(context, data);
    }

    public void setData(StatsDetail<List<StatsHZNumResult>> data) {
        mDetail = data;

        // The rows are the detail's data list; the levels stay in mDetail for binding.
        super.setData(mDetail.getData());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflate(R.layout.list_stats_hz_river_city_detail_item, parent);

        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        StatsHZNumResult item = getItem(position);
        List<Integer> levels = mDetail.getLevels();

        holder.tvRiver.setText(item.getName());
        holder.tvUsername.setText(item.getZrhz());

        // Columns are hidden first and then shown per level, so a recycled row drops columns
        // shown by an earlier bind.
        holder.tvCountyNum.setVisibility(View.GONE);
        holder.tvTownshipNum.setVisibility(View.GONE);
        holder.tvVillageNum.setVisibility(View.GONE);
        // Example: with levels [4, 5, 6], level 4 fills the first column and level 5 the second;
        // level 6 stops the loop, so the third column stays hidden.
        for (int i=0; i<levels.size(); i++) {
            int level = levels.get(i);

            // 不展示村级以下的数据
            if (level > AdLevel.LEVEL_VILLAGE) {
                // break rather than continue, so every level after the first one above village is
                // skipped too.
                break;
            }

            String adcdNum = StatsHZUtils.getLevelNum(item, level);

            // Columns are chosen by position in the list, not by level value.
            if (i == 0) {
                holder.tvCountyNum.setVisibility(View.VISIBLE);
                StatsHZUtils.setNumber(holder.tvCountyNum, adcdNum);
            } else if (i == 1) {
                holder.tvTownshipNum.setVisibility(View.VISIBLE);
                StatsHZUtils.setNumber(holder.tvTownshipNum, adcdNum);
            } else if (i == 2) {
                holder.tvVillageNum.setVisibility(View.VISIBLE);
                StatsHZUtils.setNumber(holder.tvVillageNum, adcdNum);
            }
        }
    }

    public static class ItemViewHolder extends BaseViewHolder {
        public TextView tvRiver;
        public View divider;
        public TextView tvUsername;
        public TextView tvCountyNum;
        public TextView tvTownshipNum;
        public TextView tvVillageNum;

        RiverCityDetailAdapter adapter;

        public ItemViewHolder(View itemView, RiverCityDetailAdapter adapter) {
            // The listeners in the other constructor read the adapter field only when tapped, so
            // assigning it after this() still reaches them.
            this(itemView, false);

            this.adapter = adapter;
        }

        public ItemViewHolder(View itemView, boolean clickable) {
            super(itemView);

            tvRiver = itemView.findViewById(R.id.tv_river);
            divider = itemView.findViewById(R.id.divider);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvCountyNum = itemView.findViewById(R.id.tv_county_num);
            tvTownshipNum = itemView.findViewById(R.id.tv_township_num);
            tvVillageNum = itemView.findViewById(R.id.tv_village_num);

            // With clickable true no column listeners are set, and the row's numbers cannot be
            // tapped.
            if (!clickable) {
                // Each listener indexes the level list by its column, so it needs at least that
                // many levels; hidden columns cannot be tapped.
                tvCountyNum.setOnClickListener(v -> navigate(adapter.mDetail.getLevels().get(0)));
                tvTownshipNum.setOnClickListener(v -> navigate(adapter.mDetail.getLevels().get(1)));
                tvVillageNum.setOnClickListener(v -> navigate(adapter.mDetail.getLevels().get(2)));
            }
        }

        private void navigate(int statsLevel) {
            // Uses the row's position at the time of the tap, not the position it had when it was
            // bound.
            StatsHZNumResult item = adapter.getItem(getAdapterPosition());

            // Rows that StatsHZUtils rejects for this level ignore the tap.
            if (!StatsHZUtils.isStatsHzClick(item, statsLevel)) {
                return;
            }

            StatsRiverDetailActivity.start(getContext(),
                    new DetailActivity.DetailOption()
                            .setProjectId(adapter.mOption.projectId)
                            .setRoleType(adapter.mOption.roleType)
                            .setRiverId(item.getGroupId())
                            .setAdcd(adapter.mOption.adcd)
                            .setAdcdNum(StatsHZUtils.getLevelNum(item, statsLevel))
                            .setLevel(statsLevel)
                            .setDetailType(statsLevel));
        }
    }
}
