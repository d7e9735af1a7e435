/*
 * Binds one row per StatsUser with a name, unit and duties column. The roleType in the shared
 * DetailOption decides whether unit and position sit in separate columns, or are joined with the
 * river names filling the duties column.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsUser;

import java.util.List;

public class StatsCityDetailAdapter extends StatsDetailAdapter<StatsUser, StatsCityDetailAdapter.ItemViewHolder> {

    public StatsCityDetailAdapter(Context context, List<? extends StatsUser> values) {
        super(context, values);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.list_stats_hz_city_detail_item, parent));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        StatsUser item = getItem(position);

        // setText resets the name before the optional append, so a recycled holder never keeps the
        // previous row's second line.
        holder.tvName.setText(item.getGpsName());
        if (!TextUtils.isEmpty(item.getAdcdFullName())) {
            // The span covers the leading newline as well, putting the adcd full name on its own
            // line in the secondary colour.
            SpannableStringBuilder sb = new SpannableStringBuilder("\n");
            sb.append(item.getAdcdFullName());
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_design_BEBEBE)), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.append(sb);
        }
        // Role type 1 shows unit and position in their own columns; any other role type merges
        // them and lists rivers as duties.
        if (mOption.roleType == 1) {
            holder.tvUnit.setText(item.getGpsUnit());
            holder.tvDuties.setText(item.getAdPosition());
        } else {
            holder.tvUnit.setText(item.getGpsUnit());
            // The dash goes in only when both parts are non-empty: unit "A" with position "B"
            // gives "A-B", and an empty unit gives just "B". A null position is appended as "".
            if (!TextUtils.isEmpty(item.getGpsUnit()) && !TextUtils.isEmpty(item.getAdPosition())) {
                holder.tvUnit.append("-");
            }
            holder.tvUnit.append(item.getAdPosition() == null ? "" : item.getAdPosition());

            List<StatsUser.River> list = item.getList();
            int size = ArrayUtil.size(list);
            // With no rivers the duties text is cleared so a reused holder shows nothing stale.
            // Otherwise group names are joined with "、", so rivers X, Y and Z give "X、Y、Z" with no
            // trailing separator.
            if (size == 0) {
                holder.tvDuties.setText(null);
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    sb.append(list.get(i).getGroupName());
                    if (i < size - 1) {
                        sb.append("、");
                    }
                }
                holder.tvDuties.setText(sb);
            }
        }
    }

    public static class ItemViewHolder extends BaseViewHolder {

        public TextView tvName;
        public TextView tvUnit;
        public TextView tvDuties;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            tvDuties = itemView.findViewById(R.id.tv_duties);
        }
    }
}
