/*
 * RecyclerView adapter listing rivers and lakes by name, with previous and current totals to two
 * decimals. Row taps are reported as adapter positions to the listener given at construction, and
 * the receiver looks the item up by that position.
 */
package com.belrania.lanch.rl.statistics.wv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wv.mode.HomeRiverLake;

import java.text.DecimalFormat;
import java.util.List;

public class WaterRiverLakeAdapter extends RecyclerView.Adapter<WaterRiverLakeAdapter.ViewHolder> {

    /**
     * Receives a position, not the item, so the receiver must index into the same list this
     * adapter shows.
     */
    public interface OnItemClickListener{
        void onRiverLakeItem(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCurrent;
        TextView tvBefore;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_river_name);
            tvCurrent = itemView.findViewById(R.id.tv_current_value);
            tvBefore = itemView.findViewById(R.id.tv_before_value);

            // The click handler is set once per holder, and the position is read at click time, so
            // recycled holders still report the row they currently show. getAdapterPosition
            // returns RecyclerView.NO_POSITION while the row's position is pending a layout
            // update.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps are ignored.
                    if(listener != null) listener.onRiverLakeItem(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Kept as the list passed in; binding and the item count read it directly.
     */
    List<HomeRiverLake> riverLakes;
    private LayoutInflater inflater;

    private Context mContext;
    private OnItemClickListener listener;

    public WaterRiverLakeAdapter(List<HomeRiverLake> riverLakes, Context context, OnItemClickListener listener){
        this.riverLakes = riverLakes;
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_statistics_wv_rl_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name and the two totals are bound.
        HomeRiverLake riverLake = riverLakes.get(position);
        holder.tvName.setText(riverLake.getRiverName());

        // Values are always shown with two decimals, so 7 shows as "7.00".
        DecimalFormat formatter = new DecimalFormat("0.00");
        holder.tvBefore.setText(formatter.format(riverLake.getBefore()));
        holder.tvCurrent.setText(formatter.format(riverLake.getCurrent()));
    }

    @Override
    public int getItemCount() {
        return riverLakes.size();
    }
}
