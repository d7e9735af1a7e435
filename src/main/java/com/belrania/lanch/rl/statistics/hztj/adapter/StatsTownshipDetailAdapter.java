/*
 * Renders one outer row per region, each with a fixed header row and a nested list handled by
 * StatsTownshipDetailChildAdapter. On bind, the region item itself is inserted ahead of its
 * sub-entries, so the child list's position 0 is the totals row and later positions are
 * sub-regions. This adapter's detail option is handed to each child adapter when the row holder is
 * created.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.util.List;

public class StatsTownshipDetailAdapter extends StatsDetailAdapter<StatsHZNumResult, StatsTownshipDetailAdapter.ItemViewHolder> {

    public StatsTownshipDetailAdapter(Context context, List<? extends StatsHZNumResult> data) {
        super(context, data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mOption is read here, when the holder is created, not at bind time.
        return new ItemViewHolder(inflate(R.layout.list_stats_hz_township_detail_item, parent), mOption);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(this, position);
    }

    static class ItemViewHolder extends BaseViewHolder {

        private WrapperRecyclerView rvChildList;
        private StatsTownshipDetailAdapter adapter;
        private StatsTownshipDetailChildAdapter mChildAdapter;
        private StatsTownshipDetailChildAdapter.ItemViewHolder header;

        public ItemViewHolder(View itemView, DetailActivity.DetailOption option) {
            super(itemView);
            View headerView = itemView.findViewById(R.id.header);
            // The header reuses the child row layout with header=true, so its count cells get no
            // click listeners and it is never bound through the child adapter.
            header = new StatsTownshipDetailChildAdapter.ItemViewHolder(headerView, true);
            rvChildList = itemView.findViewById(R.id.rv_child_list);
            // Nested scrolling is disabled so the inner list does not take part in nested
            // scrolling with the outer list.
            rvChildList.setNestedScrollingEnabled(false);
            mChildAdapter = new StatsTownshipDetailChildAdapter(getContext(), null);
            mChildAdapter.setOption(option);
            rvChildList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvChildList.setAdapter(mChildAdapter);
            header.divider.setVisibility(View.VISIBLE);
            header.dividerVertical.setVisibility(View.VISIBLE);
            setHeaderText(header.tvTownshipNum, "乡(镇)级");
            setHeaderText(header.tvVillageNum, "村级");
        }

        /**
         * Appends rather than replaces, so the colored label and the second line follow any text
         * the layout already gave the view. It is called once per holder, from the constructor.
         */
        private void setHeaderText(TextView textView, String num) {
            SpannableString spannableString = new SpannableString(num);
            spannableString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), R.color.color_rl_373737)),
                    0,
                    num.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
            textView.append("\n河湖长/人");
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            this.adapter = (StatsTownshipDetailAdapter) adapter;
            StatsHZNumResult item = this.adapter.getItem(position);

            header.tvCounty.setText(item.getName());

            // Notifications are paused while the data is replaced and the total is inserted at
            // index 0, then one notifyDataSetChanged refreshes the nested list. For example, an
            // item with three sub-entries yields four child rows, with the item itself at position
            // 0.
            mChildAdapter.setNotifyOnChange(false);
            mChildAdapter.setData(item.getSub());
            mChildAdapter.add(0, item);
            mChildAdapter.setNotifyOnChange(true);
            mChildAdapter.notifyDataSetChanged();
        }
    }
}
