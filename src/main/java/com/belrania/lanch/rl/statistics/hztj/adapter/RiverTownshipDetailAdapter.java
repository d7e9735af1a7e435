/*
 * Shows a three-tier nested list using one adapter class. The layout id given to setItemLayout is
 * also the view type, and onCreateViewHolder maps it to a root, item or child holder. A root row
 * binds an inner adapter set to the item layout and hands it the sub-list, the shared DetailOption
 * and the row itself as parent. Each item row binds an inner adapter set to the child layout for
 * its own sub-list. Item rows read mOption.level for their counts and titles and open
 * StatsRiverDetailActivity when the village count is tapped, while child rows show only a name and
 * a person text.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.DetailActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsRiverDetailActivity;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;

import java.util.List;

public class RiverTownshipDetailAdapter extends StatsDetailAdapter<StatsHZNumResult, BaseViewHolder> {
    /**
     * Holds the layout used for every row of this adapter instance, so all rows of one instance
     * share a single view type; if it is never set it stays 0 and creation falls to the root
     * branch.
     */
    private int mItemLayoutId;
    private StatsHZNumResult parentItem;

    public RiverTownshipDetailAdapter(Context context, List<? extends StatsHZNumResult> values) {
        super(context, values);
    }

    public void setItemLayout(int layoutId) {
        this.mItemLayoutId = layoutId;
    }

    public void setParentItem(StatsHZNumResult parentItem) {
        this.parentItem = parentItem;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same id for every position. The id is a layout resource, so
        // onCreateViewHolder compares it against R.layout values.
        return mItemLayoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch inflates mItemLayoutId, which equals viewType; the comparison only picks
        // the holder class that knows that layout's views.
        if (viewType == R.layout.list_stats_hz_river_township_detail_item) {
            return new ItemViewHolder(inflate(mItemLayoutId, parent));
        } else if (viewType == R.layout.list_stats_hz_river_township_detail_child_item) {
            return new ItemChildViewHolder(inflate(mItemLayoutId, parent));
        } else {
            return new RootViewHolder(inflate(mItemLayoutId, parent));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each holder binds itself, so the logic for each tier lives in the holder classes rather
        // than here.
        holder.onBind(this, position);
    }

    /**
     * Middle tier: one row per entry, showing its name with a level count, the level's title and,
     * below level 5, a tappable village count.
     */
    private static class ItemViewHolder extends BaseViewHolder {
        /**
         * Captured on bind so the click handler can reach the item and mOption; it is null until
         * the first bind.
         */
        private RiverTownshipDetailAdapter adapter;

        TextView tvRiver;
        TextView tvReach;
        TextView tvType;
        TextView tvVillageNum;
        WrapperRecyclerView rvChildList;

        RiverTownshipDetailAdapter mChildAdapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvRiver = itemView.findViewById(R.id.tv_river);
            tvReach = itemView.findViewById(R.id.tv_reach);
            tvType = itemView.findViewById(R.id.tv_type);
            tvVillageNum = itemView.findViewById(R.id.tv_village_num);
            rvChildList = itemView.findViewById(R.id.rv_child_list);

            tvReach.getPaint().setFakeBoldText(true);

            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer one.
            rvChildList.setNestedScrollingEnabled(false);
            // The inner adapter starts with no data, and onBind supplies each item's sub-list. It
            // is given no DetailOption, which child rows do not read.
            mChildAdapter = new RiverTownshipDetailAdapter(getContext(), null);
            mChildAdapter.setItemLayout(R.layout.list_stats_hz_river_township_detail_child_item);
            rvChildList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvChildList.setAdapter(mChildAdapter);

            // Tapping the village count asks navigate for level 5, the level whose count this cell
            // shows.
            tvVillageNum.setOnClickListener(v -> navigate(5));
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            this.adapter = (RiverTownshipDetailAdapter) adapter;
            StatsHZNumResult item = this.adapter.getItem(position);

            // Builds the reach label from the name, then the count StatsHZUtils.getLevelNum picks
            // for mOption.level, then the suffix. mOption must already be set on this adapter,
            // since it is dereferenced here.
            tvReach.setText(TextUtils.concat(item.getName() + StatsHZUtils.getLevelNum(item, this.adapter.mOption.level), "人"));
            tvType.setText(TextUtils.concat(StatsHZUtils.getLevelName(getContext(), this.adapter.mOption.level), "河长"));

            // Levels below 5 show the village count; level 5 and above hide the cell entirely.
            if (this.adapter.mOption.level < 5) {
                tvVillageNum.setVisibility(View.VISIBLE);
                setVillageNum(tvVillageNum, item.getLevel5());
            } else {
                tvVillageNum.setVisibility(View.GONE);
            }

            // Replaces the inner list with this item's sub-entries each time the holder is reused
            // for another row.
            mChildAdapter.setData(item.getSub());
        }

        /**
         * Writes the label, then the number enlarged to 16dp and tinted with the design colour,
         * then the suffix. An empty or null number leaves just the label and suffix, and setText
         * first clears any text left from the holder's previous row.
         */
        private void setVillageNum(TextView textView, String num) {
            textView.setText("村级河长：");
            if (!TextUtils.isEmpty(num)) {
                SpannableString spannableString = new SpannableString(num);
                spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_design_4988FD)), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.append(spannableString);
            }
            textView.append("人");
        }


        /**
         * Reads the item at the holder's current adapter position at tap time and does nothing
         * unless isStatsHzClick allows the level for it. The target screen opens at level 5 with
         * detail type 5, and it is keyed by the item's groupId as river id and its village count.
         */
        private void navigate(int level) {
            if (adapter == null) {
                return;
            }
            StatsHZNumResult item = adapter.getItem(getAdapterPosition());
            if (!StatsHZUtils.isStatsHzClick(item, level)) {
                return;
            }
            StatsRiverDetailActivity.start(getContext(),
                    new DetailActivity.DetailOption()
                            .setProjectId(adapter.mOption.projectId)
                            .setAdcd(adapter.mOption.adcd)
                            .setAdcdName(item.getName())
                            .setAdcdNum(item.getLevel5())
                            .setRiverId(item.getGroupId())
                            .setLevel(5)
                            .setDetailType(5)
                            .setRoleType(adapter.mOption.roleType));
        }
    }

    /**
     * Bottom tier: shows a reach name and its responsible-person text. It keeps no adapter
     * reference because it has no click handling.
     */
    private static class ItemChildViewHolder extends BaseViewHolder {

        TextView tvReachName;
        TextView tvUsers;

        public ItemChildViewHolder(View itemView) {
            super(itemView);
            tvReachName = itemView.findViewById(R.id.tv_reach_name);
            tvUsers = itemView.findViewById(R.id.tv_users);
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            StatsHZNumResult item = (StatsHZNumResult) adapter.getItem(position);

            tvReachName.setText(item.getName());
            tvUsers.setText(item.getZrhz());
        }
    }

    /**
     * Top tier: shows a river name with its level count and hosts an inner list of item rows.
     */
    private static class RootViewHolder extends BaseViewHolder {
        RiverTownshipDetailAdapter adapter;
        TextView tvRiver;
        WrapperRecyclerView rvChildList;

        RiverTownshipDetailAdapter childAdapter;

        public RootViewHolder(View itemView) {
            super(itemView);
            tvRiver = itemView.findViewById(R.id.tv_river);
            rvChildList = itemView.findViewById(R.id.rv_child_list);

            rvChildList.setNestedScrollingEnabled(false);
            // The inner adapter renders the middle tier; its data, option and parent arrive in
            // onBind.
            childAdapter = new RiverTownshipDetailAdapter(getContext(), null);
            childAdapter.setItemLayout(R.layout.list_stats_hz_river_township_detail_item);
            rvChildList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvChildList.setAdapter(childAdapter);
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            this.adapter = (RiverTownshipDetailAdapter) adapter;
            StatsHZNumResult item = this.adapter.getItem(position);
            tvRiver.setText(item.getName() + StatsHZUtils.getLevelNum(item, this.adapter.mOption.level) + "人");

            // The inner adapter gets this row's sub-list, the outer adapter's option and this row
            // as parent. Its item rows read that option for level and navigation, so it has to be
            // in place by the time those rows bind.
            childAdapter.setData(item.getSub());
            childAdapter.setOption(this.adapter.mOption);
            childAdapter.setParentItem(item);
        }
    }
}
