/*
 * Lists one row per StatsHZNumResult with its name and its counts at levels 3, 4 and 5. Each count
 * is underlined when StatsHZUtils.isStatsHzClick allows that level for the row. Tapping a count
 * re-checks the same rule before opening StatsDetailActivity with a DetailOption that combines the
 * adapter's shared option with the row's adcd, name and count.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.DetailActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsDetailActivity;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;

import java.util.List;

public class StatsCountyDetailAdapter extends StatsDetailAdapter<StatsHZNumResult, StatsCountyDetailAdapter.ItemViewHolder> {
    public StatsCountyDetailAdapter(Context context, List<? extends StatsHZNumResult> values) {
        super(context, values);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for the department flag, so every holder made here gets the count click
        // listeners.
        return new ItemViewHolder(inflate(R.layout.list_stats_hz_county_detail_item, parent), false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(this, position);
    }

    public static class ItemViewHolder extends BaseViewHolder {
        /**
         * Set on bind; taps before any bind are ignored through the null check in navigate.
         */
        private StatsCountyDetailAdapter adapter;

        public TextView tvCounty;
        public View divider;
        public TextView tvCountyNum;
        public TextView tvTownshipNum;
        public TextView tvVillageNum;

        public ItemViewHolder(View itemView, boolean flagIsDeparment) {
            super(itemView);

            tvCounty = itemView.findViewById(R.id.tv_county);
            divider = itemView.findViewById(R.id.divider);
            tvCountyNum = itemView.findViewById(R.id.tv_county_num);
            tvTownshipNum = itemView.findViewById(R.id.tv_township_num);
            tvVillageNum = itemView.findViewById(R.id.tv_village_num);

            // Each count pairs a detail type with a level: county 2 and 3, township 4 and 4,
            // village 5 and 5. The level picks both the count passed on and the click rule.
            if (!flagIsDeparment) {
                tvCountyNum.setOnClickListener(v -> navigate(2, 3));
                tvTownshipNum.setOnClickListener(v -> navigate(4, 4));
                tvVillageNum.setOnClickListener(v -> navigate(5, 5));
            }
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            this.adapter = (StatsCountyDetailAdapter) adapter;
            StatsHZNumResult item = (StatsHZNumResult) adapter.getItem(position);

            tvCounty.setText(item.getName());
            tvCountyNum.setText(item.getLevel3());
            tvTownshipNum.setText(item.getLevel4());
            tvVillageNum.setText(item.getLevel5());

            // The underline marks which counts respond to taps. It is recomputed on every bind
            // because holders are recycled across rows with different rules.
            StatsHZUtils.setShowUnderline(tvCountyNum, StatsHZUtils.isStatsHzClick(item, 3));
            StatsHZUtils.setShowUnderline(tvTownshipNum, StatsHZUtils.isStatsHzClick(item, 4));
            StatsHZUtils.setShowUnderline(tvVillageNum, StatsHZUtils.isStatsHzClick(item, 5));
        }

        /**
         * Reads the item at the current adapter position at tap time, so a rebound holder
         * navigates for the row it now shows. The option keeps the parent adcd, rootLevel and
         * roleType from the adapter's option, adds the row's adcd as child, and carries the count
         * StatsHZUtils.getLevelNum gives for the level.
         */
        private void navigate(int detailType, int level) {
            if (adapter == null) {
                return;
            }
            StatsHZNumResult item = adapter.getItem(getAdapterPosition());
            if (!StatsHZUtils.isStatsHzClick(item, level)) {
                return;
            }
            StatsDetailActivity.start(getContext(),
                    new DetailActivity.DetailOption()
                            .setProjectId(adapter.mOption.projectId)
                            .setAdcd(adapter.mOption.adcd)
                            .setChildAdcd(item.getAdcd())
                            .setAdcdName(item.getName())
                            .setAdcdNum(StatsHZUtils.getLevelNum(item, level))
                            .setLevel(level)
                            .setRootLevel(adapter.mOption.rootLevel)
                            .setRoleType(adapter.mOption.roleType)
                            .setDetailType(detailType));
        }
    }
}
