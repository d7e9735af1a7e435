/*
 * One adapter class serves two tiers: an outer list of river items and, inside each outer row, a
 * nested list of that item's sub-items. The view type is the layout id given to setItemLayout. The
 * child-row layout creates an ItemChildViewHolder, and any other layout creates an ItemViewHolder,
 * which builds its own nested adapter that uses the root's option. Outer rows show the name and
 * the head count at the option's level. Child rows show township and village counts with a small
 * grey suffix, and open the river detail screen when one is tapped.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.AdLevel;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.DetailActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsRiverDetailActivity;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;

import java.util.List;

public class RiverCountyDetailAdapter extends StatsDetailAdapter<StatsHZNumResult, BaseViewHolder> {

    /**
     * Holds 0 until setItemLayout is called; it serves as both the view type and the layout to
     * inflate, so it must be set before any row is created.
     */
    private int mItemLayoutId;
    private StatsHZNumResult parentItem;

    public RiverCountyDetailAdapter(Context context, List<? extends StatsHZNumResult> data) {
        super(context, data);
    }

    public void setItemLayout(int layoutId) {
        mItemLayoutId = layoutId;
    }

    public void setData(StatsHZNumResult data) {
        // The rows are the item's sub list, not the item itself.
        super.setData(data.getSub());

        parentItem = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row in one adapter has the same type, so an adapter shows either outer rows or
        // child rows, never both.
        return mItemLayoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.list_stats_hz_river_county_detail_child_item) {
            return new ItemChildViewHolder(inflate(viewType, parent));
        }

        // Any layout id other than the child-row layout gives an outer row holder bound to this
        // adapter.
        return new ItemViewHolder(inflate(viewType, parent), this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is left to each holder's own onBind.
        holder.onBind(this, position);
    }

    private static class ItemViewHolder extends BaseViewHolder {

        TextView tvRiver;
        WrapperRecyclerView rvChildList;

        RiverCountyDetailAdapter rootAdapter;
        RiverCountyDetailAdapter childAdapter;

        public ItemViewHolder(View itemView, RiverCountyDetailAdapter adapter) {
            super(itemView);

            rootAdapter = adapter;

            tvRiver = itemView.findViewById(R.id.tv_river);
            rvChildList = itemView.findViewById(R.id.rv_child_list);
            // Turns off nested scrolling on the inner list, which sits inside the outer list.
            rvChildList.setNestedScrollingEnabled(false);

            // Starts with no data; rows arrive through setData each time the outer row is bound.
            childAdapter = new RiverCountyDetailAdapter(getContext(), null);
            // Passes the root's option, so taps in child rows use the same project, region and
            // role as the outer list.
            childAdapter.setOption(rootAdapter.mOption);
            // The layout is set before the adapter is attached, so every row the nested list
            // creates is a child row holder.
            childAdapter.setItemLayout(R.layout.list_stats_hz_river_county_detail_child_item);
            rvChildList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvChildList.setAdapter(childAdapter);
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            StatsHZNumResult item = (StatsHZNumResult) adapter.getItem(position);

            // For example, a name of "Alpha" and a count of "12" at the option's level give
            // "Alpha12人".
            String adaName = item.getName() + StatsHZUtils.getLevelNum(item, rootAdapter.mOption.level) + "人";
            tvRiver.setText(adaName);
            // Rebinding replaces the nested rows with this item's sub list.
            childAdapter.setData(item);
        }
    }

    static class ItemChildViewHolder extends BaseViewHolder {
        TextView tvReach;
        TextView tvTownshipNum;
        TextView tvVillageNum;
        TextView tvUsers;

        /**
         * Null until the first bind; navigate returns early while it is unset.
         */
        RiverCountyDetailAdapter adapter;

        public ItemChildViewHolder(View itemView) {
            super(itemView);

            tvReach = itemView.findViewById(R.id.tv_reach);
            tvTownshipNum = itemView.findViewById(R.id.tv_township_num);
            tvVillageNum = itemView.findViewById(R.id.tv_village_num);
            tvUsers = itemView.findViewById(R.id.tv_users);

            tvReach.getPaint().setFakeBoldText(true);
            // These taps always use the township and village levels, not the option's level list.
            tvTownshipNum.setOnClickListener(v -> navigate(AdLevel.LEVEL_TOWNSHIP));
            tvVillageNum.setOnClickListener(v -> navigate(AdLevel.LEVEL_VILLAGE));
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            this.adapter = (RiverCountyDetailAdapter) adapter;
            StatsHZNumResult item = this.adapter.getItem(position);

            tvReach.setText(item.getName());
            tvUsers.setText(item.getZrhz());

            setNumber(tvTownshipNum, item.getLevel4());
            setNumber(tvVillageNum, item.getLevel5());
        }

        private void setNumber(TextView textView, String value) {
            // The suffix span gets the small text size and grey colour and is appended after the
            // plain value, so only the suffix is styled.
            SpannableString span = new SpannableString("人");
            span.setSpan(new AbsoluteSizeSpan(textView.getResources().getDimensionPixelOffset(R.dimen.dimen_small_text_size)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_design_BEBEBE)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(value);
            textView.append(span);
        }

        private void navigate(int statsLevel) {
            if (adapter == null) {
                return;
            }

            // Uses the row's position at the time of the tap.
            StatsHZNumResult item = adapter.getItem(getAdapterPosition());

            if (!StatsHZUtils.isStatsHzClick(item, statsLevel)) {
                return;
            }

            // Unlike outer rows, child rows also pass the sub-item's name as the region name.
            StatsRiverDetailActivity.start(getContext(),
                    new DetailActivity.DetailOption()
                            .setProjectId(adapter.mOption.projectId)
                            .setAdcd(adapter.mOption.adcd)
                            .setRiverId(item.getGroupId())
                            .setAdcdName(item.getName())
                            .setAdcdNum(StatsHZUtils.getLevelNum(item, statsLevel))
                            .setLevel(statsLevel)
                            .setDetailType(statsLevel)
                            .setRoleType(adapter.mOption.roleType));
        }
    }
}
