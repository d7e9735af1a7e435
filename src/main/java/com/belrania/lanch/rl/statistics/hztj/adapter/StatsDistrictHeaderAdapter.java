/*
 * Shows one cell per level of a StatsDistrict, taking its level list as the items. Each cell looks
 * up the level's label in the district's name map and its value in the total that StatsHZUtils
 * picks for the current tab. It also shows the tab's unit.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrict;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrictTotal;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;

import java.util.List;
import java.util.Map;

public class StatsDistrictHeaderAdapter extends BaseRecyclerAdapter<Integer, StatsDistrictHeaderAdapter.VH> {
    private StatsDistrict mData;
    private int mTabId;

    public StatsDistrictHeaderAdapter(Context context, List<? extends Integer> values) {
        super(context, values);
    }

    /**
     * Must be called before any bind, since onBindViewHolder dereferences mData. viewId is the
     * selected tab id, which picks the total and the unit.
     */
    public void setData(StatsDistrict data, int viewId) {
        this.mData = data;
        this.mTabId = viewId;
        setData(mData.getLevels());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflate(R.layout.layout_stats_district_content_item, parent);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int level = getItem(position);

        Map<Integer, String> map = mData.getLeveNmMap();
        // A missing name map, or a level absent from it, leaves the label empty.
        holder.tvLabel.setText(map == null ? null : map.get(level));
        StatsDistrictTotal total = StatsHZUtils.getTotal(mData, mTabId);
        String unit = StatsHZUtils.getUnit(mTabId);

        // With no total for the tab the value is cleared; otherwise the map entry for the level is
        // shown, cast to CharSequence.
        holder.tvValue.setText(total == null ? null : (CharSequence) total.getMap().get(level));
        holder.tvUnit.setText(unit);
        // On tab3 the level-6 cell hides its arrow, using INVISIBLE so the cell keeps its width;
        // every other cell shows the arrow.
        if (mTabId == R.id.tab3 && level == 6) {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
    }

    static class VH extends BaseViewHolder {

        private TextView tvValue;
        private TextView tvUnit;
        private TextView tvLabel;
        private ImageView ivArrow;

        public VH(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
