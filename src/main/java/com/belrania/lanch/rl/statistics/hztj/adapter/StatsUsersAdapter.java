/*
 * Shows a fixed list of 15 name rows and ignores the data passed to the constructor. Even
 * positions show one label and odd positions show another.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;

import java.util.List;

public class StatsUsersAdapter extends BaseRecyclerAdapter<Object, StatsUsersAdapter.ItemViewHolder> {

    public StatsUsersAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.list_stats_hz_user_item, parent));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Position parity alone picks the text, so positions 0, 2 and 14 get the longer label.
        if (position % 2 == 0) {
            holder.tvUsername.setText("小溪溪");
        } else {
            holder.tvUsername.setText("小溪");
        }
    }

    @Override
    public int getItemCount() {
        // The count does not depend on the data list, so 15 rows appear even when the list is
        // empty.
        return 15;
    }

    static class ItemViewHolder extends BaseViewHolder {

        TextView tvUsername;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
        }
    }
}
