/*
 * Shows one list row per HomeLevel: the before and current values to two decimals, plus a
 * water-quality badge. onBindViewHolder maps the raw level through valueWithLevel and uses the
 * result to choose one of three display states for tvState, tvBad and tvDl. The adapter keeps the
 * list reference it was given, so row count and binding follow whatever that list holds.
 */
package com.belrania.lanch.rl.statistics.wv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.statistics.Constants;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wv.mode.HomeLevel;

import java.text.DecimalFormat;
import java.util.List;

public class WaterVolumeAdapter extends RecyclerView.Adapter<WaterVolumeAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<HomeLevel> levels;

    public WaterVolumeAdapter(List<HomeLevel> levels, Context context){
        this.levels = levels;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @NonNull
    @Override
    public WaterVolumeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.layout_statistics_wv_in_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull WaterVolumeAdapter.ViewHolder holder, int position) {
        HomeLevel level = levels.get(position);
        // The "0.00" pattern always prints two decimals and at least one integer digit, so 3.456
        // becomes 3.46 and 0.5 becomes 0.50.
        DecimalFormat df = new DecimalFormat("0.00");
        holder.tvBefore.setText(df.format(level.getBefore()));
        holder.tvCurrent.setText(df.format(level.getCurrent()));
        String localLevel = valueWithLevel(level.getLevel());
        if (localLevel.contentEquals(">\u2164") || localLevel.contentEquals("\u2164") || localLevel.contentEquals("-")) {
            holder.tvDl.setVisibility(View.GONE);
            holder.tvState.setEnabled(true);
            if (localLevel.contentEquals(">\u2164")) {
                holder.tvState.setText("\u2164");
                holder.tvBad.setVisibility(View.VISIBLE);
                holder.tvState.setSelected(true);
            } else {
                holder.tvState.setText(localLevel);
                holder.tvBad.setVisibility(View.GONE);
                holder.tvState.setSelected(true);
            }
        } else if(localLevel.contentEquals("断流")) {
            holder.tvDl.setVisibility(View.VISIBLE);
            holder.tvBad.setVisibility(View.GONE);
            holder.tvState.setText("");
            holder.tvState.setSelected(false);
            holder.tvState.setEnabled(false);
        } else {
            holder.tvState.setEnabled(true);
            holder.tvDl.setVisibility(View.GONE);
            holder.tvState.setText(localLevel);
            holder.tvBad.setVisibility(View.GONE);
            holder.tvState.setSelected(false);
        }
    }

    /**
     * Normalizes a raw level. An empty value becomes "-", and a key of
     * Constants.WATER_QUALITY_LEVEL becomes its mapped value. "断流" and "-" pass through unchanged,
     * and anything else collapses to "-". The map lookup runs first, so a mapped key always wins
     * over the pass-through check.
     */
    private String valueWithLevel(String level) {
        if (Helper.isEmpty(level)) return "-";
        if (Constants.WATER_QUALITY_LEVEL.containsKey(level)) {
            return Constants.WATER_QUALITY_LEVEL.get(level);
        } else if (level.contentEquals("断流") || level.contentEquals("-")) {
            return level;
        } else {
            return "-";
        }
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBefore;
        TextView tvCurrent;
        TextView tvState;
        TextView tvBad;
        TextView tvDl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBefore = itemView.findViewById(R.id.tv_before_value);
            tvCurrent = itemView.findViewById(R.id.tv_current_value);
            tvState = itemView.findViewById(R.id.tv_wq_state);
            tvBad = itemView.findViewById(R.id.tv_wq_bad);
            tvDl = itemView.findViewById(R.id.tv_wq_dl);
        }
    }
}
