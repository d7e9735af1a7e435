/*
 * Displays a flattened list in which each item's isParent flag chooses between a title layout and
 * a plain row layout. Both show a name and the count for the option's level. Title rows are bold,
 * with a formatted number, no underline and no navigation. Plain rows use normal weight, and their
 * number opens StatsDetailActivity when StatsHZUtils.isStatsHzClick allows it. Holders made by
 * this adapter always carry it, while the header constructor leaves it null.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.DetailActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsDetailActivity;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;

import java.util.List;

public class StatsVillageDetailChildAdapter extends StatsDetailAdapter<StatsHZNumResult, StatsVillageDetailChildAdapter.ItemViewHolder> {

    private static final int TYPE_TITLE_VIEW = 1;
    private static final int TYPE_ITEM_VIEW = 2;

    public StatsVillageDetailChildAdapter(Context context, List<? extends StatsHZNumResult> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the item flag, so RecyclerView recycles title holders and plain
        // holders separately.
        return getItem(position).isParent() ? TYPE_TITLE_VIEW : TYPE_ITEM_VIEW;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE_VIEW: {
                return new ItemViewHolder(inflate(R.layout.list_stats_hz_village_detail_child_title_item, parent), this);
            }

            // Any unexpected view type falls through to the plain row layout.
            default:
            case TYPE_ITEM_VIEW: {
                return new ItemViewHolder(inflate(R.layout.list_stats_hz_village_detail_child_item, parent), this);
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        StatsHZNumResult item = getItem(position);
        if (holder.getItemViewType() == TYPE_TITLE_VIEW) {
            TextPaint paint = holder.tvName.getPaint();
            // Bold is set on the view's paint and reset to false for plain rows, so each bind sets
            // the weight explicitly rather than relying on the previous bind.
            paint.setFakeBoldText(true);
            holder.tvNumber.setText(getContext().getString(
                    R.string.stats_hz_format_num,
                    StatsHZUtils.getLevelNum(item, mOption.level)));
            // The first row's divider is hidden, so only titles after the first are separated from
            // the rows above.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // 标题部分不显示下划线，点击不跳转
            StatsHZUtils.setShowUnderline(holder.tvNumber, false);
        } else {
            TextPaint paint = holder.tvName.getPaint();
            paint.setFakeBoldText(false);
            StatsHZUtils.setNumber(holder.tvNumber, StatsHZUtils.getLevelNum(item, mOption.level));
        }
        holder.tvName.setText(item.getName());
    }

    public static class ItemViewHolder extends BaseViewHolder {

        private StatsVillageDetailChildAdapter adapter;
        public TextView tvName;
        public TextView tvNumber;
        public View divider;

        public ItemViewHolder(View itemView, StatsVillageDetailChildAdapter adapter) {
            // Delegates with header=false, so every adapter-made holder gets the number click
            // listener. Title holders then rely on the check in navigate to do nothing.
            this(itemView, false);
            this.adapter = adapter;
        }

        public ItemViewHolder(View itemView, boolean header) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
            divider = itemView.findViewById(R.id.divider);
            if (!header) {
                tvNumber.setOnClickListener(v -> navigate());
            }
        }

        private void navigate() {
            // Taps on title rows, or on holders with no adapter such as a header built directly,
            // do nothing.
            if (adapter == null || this.getItemViewType() == TYPE_TITLE_VIEW) return;
            StatsHZNumResult item = adapter.getItem(getAdapterPosition());
            if (!StatsHZUtils.isStatsHzClick(item, adapter.mOption.level)) return;
            // Unlike the township child rows, the tapped item's own code becomes the region code,
            // the level stays the option's level, and the detail type is 2.
            StatsDetailActivity.start(getContext(),
                    new DetailActivity.DetailOption()
                            .setProjectId(adapter.mOption.projectId)
                            .setAdcd(item.getAdcd())
                            .setAdcdName(item.getName())
                            .setLevel(adapter.mOption.level)
                            .setAdcdNum(StatsHZUtils.getLevelNum(item, adapter.mOption.level))
                            .setRootLevel(adapter.mOption.rootLevel)
                            .setRoleType(adapter.mOption.roleType)
                            .setDetailType(2));
        }
    }
}
