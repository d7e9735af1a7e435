/*
 * Fills the nested per-person table inside one StatsXHAdapter row. setData keeps the parent
 * StatsPatrolResult and loads the items StatsXHUtil selects for the option's level;
 * onBindViewHolder then writes five text columns with "0" defaults. The second column is
 * underlined and clickable when it has a value, and a click opens StatsXHDetailActivity with a new
 * StatsXHOption built from this adapter's option and parent result. setOption must precede
 * setData, because setData reads mOption.level.
 */
package com.belrania.lanch.rl.statistics.xhtj.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrania.lanch.common.helper.ActivityHelper;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolItem;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolResult;
import com.belrania.lanch.rl.statistics.xhtj.ui.StatsXHOption;
import com.belrania.lanch.rl.statistics.xhtj.ui.detail.StatsXHDetailActivity;
import com.belrania.lanch.rl.statistics.xhtj.util.StatsXHUtil;

import java.util.List;

public class StatsXHChildAdapter extends BaseRecyclerAdapter<StatsPatrolItem, StatsXHChildAdapter.ItemViewHolder> {

    /**
     * Option shared with the outer adapter, so a change made through either adapter is seen by
     * both.
     */
    private StatsXHOption mOption;

    /**
     * Result whose items are listed; the click handler reads its group id and name, so it must be
     * set through setData before any click.
     */
    private StatsPatrolResult mParent;

    public StatsXHChildAdapter(Context ctx, List<? extends StatsPatrolItem> items) {
        super(ctx, items);
    }

    public void setOption(StatsXHOption option) {
        mOption = option;
    }

    public void setData(StatsPatrolResult parent) {
        mParent = parent;
        // The level comes from the option, not from the result, so every row in the outer list
        // uses the same level bucket.
        List<? extends StatsPatrolItem> items = StatsXHUtil.getItems(parent, mOption.level);
        setData(items);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.list_stats_xh_child_item, parent), this);
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        StatsPatrolItem item = getItem(position);

        if (item != null) {
            // With tabPosition above 0 the name column shows hzNum, defaulting to "0"; otherwise
            // it shows the person name hzNm.
            holder.tvName.setText(mOption.tabPosition > 0 ? TextUtils.isEmpty(item.getHzNum()) ? "0" : item.getHzNum() : item.getHzNm());
            holder.tvValue1.setText(TextUtils.isEmpty(item.getAllNum()) ? "0" : item.getAllNum());
            holder.tvValue2.setText(TextUtils.isEmpty(item.getOkNum()) ? "0" : item.getOkNum());
            holder.tvValue3.setText(!TextUtils.isEmpty(item.getNoNum()) ? item.getNoNum() : "0");
            // An empty percentage becomes "0.0", and the percent sign is appended, e.g. "85.5"
            // shows as "85.5%".
            String percentage = TextUtils.isEmpty(item.getPercentage()) ? "0.0" : item.getPercentage();
            holder.tvValue4.setText(TextUtils.concat(percentage, "%"));

            // The underline marks exactly the cells the click handler will act on, because both
            // use the same okNum test.
            StatsHZUtils.setShowUnderline(holder.tvValue2, !StatsXHUtil.isEmpty(item.getOkNum()));

        }else {
            // A null item clears every column and the underline, so a recycled view keeps no text
            // from an earlier row.
            holder.tvName.setText(null);
            holder.tvValue1.setText(null);
            holder.tvValue2.setText(null);
            holder.tvValue3.setText(null);
            holder.tvValue4.setText(null);
            StatsHZUtils.setShowUnderline(holder.tvValue2, false);
        }

    }

    /**
     * Row holder shared with StatsXHAdapter's header; a null parent means no click handling.
     */
    static class ItemViewHolder extends BaseViewHolder {

        StatsXHChildAdapter adapter;

        TextView tvName;
        TextView tvValue1;
        TextView tvValue2;
        TextView tvValue3;
        TextView tvValue4;

        public ItemViewHolder(View itemView, StatsXHChildAdapter parent) {
            super(itemView);

            adapter = parent;

            tvName = itemView.findViewById(R.id.tv_name);
            tvValue1 = itemView.findViewById(R.id.tv_value1);
            tvValue2 = itemView.findViewById(R.id.tv_value2);
            tvValue3 = itemView.findViewById(R.id.tv_value3);
            tvValue4 = itemView.findViewById(R.id.tv_value4);

            if (adapter != null) {
                tvValue2.setOnClickListener(v -> {

                    Activity activity = ActivityHelper.getActivity(getContext());

                    // The item is looked up at click time from the current adapter position, so it
                    // matches the row as it is now bound.
                    StatsPatrolItem item = adapter.getItem(getAdapterPosition());

                    // Clicks on rows without an item or with an empty done count do nothing,
                    // matching the missing underline.
                    if (item == null || StatsXHUtil.isEmpty(item.getOkNum())) return;

                    // Tabs above 0 open the town detail screen filtered by the item's group id
                    // list and area code. Otherwise the patrol detail screen opens for the parent
                    // group, with the whole person list and the tapped person as the current one.
                    if (adapter.mOption.tabPosition > 0) {
                        StatsXHDetailActivity.start(getContext(), new StatsXHOption()
                                .setTitle(activity.getTitle().toString())
                                .setStartDestId(R.id.statsXHTownDetailFragment)
                                .setLevel(adapter.mOption.level)
                                .setAdcd(adapter.mOption.adcd)
                                .setRiverName(adapter.mParent.getGroupNm())
                                .setRiverIds(item.getGroupids())
                                .setYear(adapter.mOption.year));
                    }else {
                        StatsXHDetailActivity.start(getContext(), new StatsXHOption()
                                .setTitle(activity.getTitle().toString())
                                .setStartDestId(R.id.XCDetailFragment)
                                .setRiverId(adapter.mParent.getGroupId())
                                .setRiverName(adapter.mParent.getGroupNm())
                                .setHzList(StatsXHUtil.getItems(adapter.mParent, adapter.mOption.level))
                                .setCurrentHZ(item)
                                .setLevel(adapter.mOption.level)
                                .setYear(adapter.mOption.year));
                    }
                });
            }
        }
    }
}
