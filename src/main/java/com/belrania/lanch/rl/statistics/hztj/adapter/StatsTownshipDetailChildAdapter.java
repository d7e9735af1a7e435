/*
 * Lists township detail rows, each showing township-level and village-level counts. Position 0 is
 * the totals row and later positions are sub-regions. Tapping a count opens StatsDetailActivity
 * for that sub-region, but only on non-header holders, only past position 0, and only when
 * StatsHZUtils.isStatsHzClick allows that level, the same test that decides the underline. The
 * adapter's option supplies the project, parent region, root level and role type for the opened
 * screen.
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

/**
 * 镇详情
 */
public class StatsTownshipDetailChildAdapter extends StatsDetailAdapter<StatsHZNumResult, StatsTownshipDetailChildAdapter.ItemViewHolder> {

    public StatsTownshipDetailChildAdapter(Context context, List<? extends StatsHZNumResult> data) {
        super(context, data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.list_stats_hz_township_detail_child_item, parent), false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(this, position);
    }

    public static class ItemViewHolder extends BaseViewHolder {
        private StatsTownshipDetailChildAdapter adapter;
        public TextView tvCounty;
        public View divider;
        public View dividerVertical;
        public TextView tvTownshipNum;
        public TextView tvVillageNum;

        /**
         * header is true for the header row built by the outer adapter, and such holders get no
         * click listeners.
         */
        public ItemViewHolder(View itemView, boolean header) {
            super(itemView);
            tvCounty = itemView.findViewById(R.id.tv_county);
            divider = itemView.findViewById(R.id.divider);
            dividerVertical = itemView.findViewById(R.id.divider_vertical);
            tvTownshipNum = itemView.findViewById(R.id.tv_township_num);
            tvVillageNum = itemView.findViewById(R.id.tv_village_num);

            if (!header) {
                // The township column opens detail type 2 for level 4, and the village column
                // opens type 5 for level 5, matching getLevel4 and getLevel5 in onBind.
                tvTownshipNum.setOnClickListener(v -> navigate(2, 4));
                tvVillageNum.setOnClickListener(v -> navigate(5, 5));
            }
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            this.adapter = (StatsTownshipDetailChildAdapter) adapter;
            StatsHZNumResult item = this.adapter.getItem(position);

            // Position 0 is the totals row that the outer adapter inserts, so it shows a fixed
            // label and is never underlined.
            if (position == 0) {
                tvCounty.setText("合计");
                StatsHZUtils.setShowUnderline(tvTownshipNum, false);
                StatsHZUtils.setShowUnderline(tvVillageNum, false);
            } else {
                tvCounty.setText(item.getName());
                StatsHZUtils.setShowUnderline(tvTownshipNum, StatsHZUtils.isStatsHzClick(item, 4));
                StatsHZUtils.setShowUnderline(tvVillageNum, StatsHZUtils.isStatsHzClick(item, 5));
            }
            tvTownshipNum.setText(item.getLevel4());
            tvVillageNum.setText(item.getLevel5());
        }

        private void navigate(int detailType, int level) {
            // adapter stays null until onBind runs. A position of 0 or less excludes the totals
            // row and also a holder with no adapter position (-1).
            if (adapter == null || getAdapterPosition() <= 0) return;
            StatsHZNumResult item = adapter.getItem(getAdapterPosition());
            if (!StatsHZUtils.isStatsHzClick(item, level)) return;

            // The parent region comes from this adapter's option. The tapped sub-region becomes
            // the child region, together with its count for the chosen level.
            StatsDetailActivity.start(getContext(),
                    new DetailActivity.DetailOption()
                            .setProjectId(adapter.mOption.projectId)
                            .setAdcd(adapter.mOption.adcd)
                            .setChildAdcd(item.getAdcd())
                            .setAdcdName(item.getName())
                            .setLevel(level)
                            .setAdcdNum(StatsHZUtils.getLevelNum(item, level))
                            .setRootLevel(adapter.mOption.rootLevel)
                            .setRoleType(adapter.mOption.roleType)
                            .setDetailType(detailType));
        }
    }
}
