/*
 * Fills a horizontal row of exactly three year cells, labeled first to third year, from a list of
 * maps, reading each value under a key the caller chooses. YHYCListAdapter calls setData on every
 * bind, which redraws all three cells.
 */
package com.belrania.rl.info.yhyc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.info.R;
import com.belrania.rl.info.yhyc.YHYCUtil;

import java.util.List;
import java.util.Map;

public class YHYCYearTargetAdapter extends RecyclerView.Adapter<YHYCYearTargetAdapter.YearTargetViewHolder> {
    private LayoutInflater inflater;
    /**
     * Its length fixes the row count at three.
     */
    private String[] years = {"第一年度", "第二年度", "第三年度"};

    private List<Map<String, Object>> mData;
    private String mKey;

    public void setData(List<Map<String, Object>> data, String key) {
        mData = data;
        mKey = key;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the data size. With two maps the third cell shows only its
        // label, and maps after the third are never shown.
        return years.length;
    }

    private Map<String, Object> getItem(int position) {
        // Returns null when no data was set or the list is shorter than position + 1.
        if (mData != null && position < mData.size() && mData.size() > 0) {
            return mData.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public YearTargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new YearTargetViewHolder(inflater.inflate(R.layout.layout_info_yhyc_year_target_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull YearTargetViewHolder holder, int position) {
        Map<String, Object> data = getItem(position);

        holder.tvLabel.setText(years[position]);
        if (data != null) {
            holder.tvValue.setText(YHYCUtil.getValueString(data, mKey));
        } else {
            // Clearing the text keeps a recycled cell from showing an earlier value.
            holder.tvValue.setText(null);
        }
    }

    static class YearTargetViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;
        TextView tvValue;

        public YearTargetViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvValue = itemView.findViewById(R.id.tv_value);

        }
    }
}
