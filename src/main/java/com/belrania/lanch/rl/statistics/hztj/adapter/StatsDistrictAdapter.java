/*
 * Lists district rows, each with a name cell, three totals and an arrow. The arrow is hidden for
 * the row whose adcd matches the one given to setData. Every name cell takes the width set by
 * setNameWidth so the columns line up.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrictItem;

import java.util.List;

public class StatsDistrictAdapter extends BaseRecyclerAdapter<StatsDistrictItem, StatsDistrictAdapter.VH> {
    private String mAdcd;
    /**
     * Starts as WRAP_CONTENT, so name cells size to their text until setNameWidth gives a fixed
     * width to line the columns up.
     */
    private int mNameWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public StatsDistrictAdapter(Context context, List<? extends StatsDistrictItem> values) {
        super(context, values);
    }

    /**
     * Does not notify the adapter, so the width applies only to rows bound after the call.
     */
    public void setNameWidth(int nameWidth) {
        this.mNameWidth = nameWidth;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflate(R.layout.list_stats_district_item, parent);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        StatsDistrictItem item = getItem(position);

        // Written on every bind, so a recycled row picks up the current width; the existing layout
        // params are changed in place.
        holder.llName.getLayoutParams().width = mNameWidth;
        holder.tvName.setText(item.getAdnm());
        holder.tvValue1.setText(item.getTotalZhz());
        holder.tvValue2.setText(item.getTotalHz());
        holder.tvValue3.setText(item.getTotalZrhh());
        // INVISIBLE keeps the arrow's space, so the row for the stored adcd stays aligned with the
        // others. TextUtils.equals treats two nulls as equal, so a null stored adcd also hides the
        // arrow on rows with no adcd.
        holder.ivArrow.setVisibility(TextUtils.equals(mAdcd, item.getAdcd()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Stores the adcd before handing over the list, so any bind that follows the new list compares
     * against it.
     */
    public void setData(List<StatsDistrictItem> data, String adcd) {
        this.mAdcd = adcd;
        setData(data);
    }

    static class VH extends BaseViewHolder {
        View llName;
        TextView tvName;
        View ivArrow;
        TextView tvValue1;
        TextView tvValue2;
        TextView tvValue3;

        public VH(View itemView) {
            super(itemView);
            llName = itemView.findViewById(R.id.ll_name);
            tvName = itemView.findViewById(R.id.tv_name);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvValue1 = itemView.findViewById(R.id.tv_value1);
            tvValue2 = itemView.findViewById(R.id.tv_value2);
            tvValue3 = itemView.findViewById(R.id.tv_value3);

            // The value colour is the same for every row, so it is set once when the holder is
            // created rather than on each bind.
            int color = ContextCompat.getColor(getContext(), R.color.color_design_BEBEBE);
            tvValue1.setTextColor(color);
            tvValue2.setTextColor(color);
            tvValue3.setTextColor(color);

            llName.setVisibility(View.VISIBLE);
        }
    }
}
