/*
 * Binds one RecyclerView row per ReportData, showing the area name and twelve month cells. The
 * integer code for each month sets that cell's state. 0 makes the cell visible, enabled and
 * unselected. 1 makes it visible, enabled and selected. 2 makes it visible and disabled. Any other
 * value hides it. Rows are created once per holder, and onBindViewHolder only changes the state of
 * the month cells that have data.
 */
package com.belrania.lanch.rl.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.mode.ReportData;

import java.util.ArrayList;
import java.util.List;

public class ReportWorkAdapter extends RecyclerView.Adapter<ReportWorkAdapter.ViewHolder> {

    Context context;
    List<ReportData> contents;

    public ReportWorkAdapter(Context context, List<ReportData> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_m_home_report_work_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportData data = contents.get(position);
        holder.tvArea.setText(data.getAdName());

        // monthData may hold at most twelve codes, one per cell in tvMonths; cells past its size
        // are not touched, so they keep the state they had from the holder's previous row.
        for (int i = 0; i < data.getMonthData().size(); i++) {
            switch (data.getMonthData().get(i)) {
                case 0:
                    holder.tvMonths.get(i).setVisibility(View.VISIBLE);
                    holder.tvMonths.get(i).setEnabled(true);
                    holder.tvMonths.get(i).setSelected(false);
                    break;
                case 1:
                    holder.tvMonths.get(i).setVisibility(View.VISIBLE);
                    holder.tvMonths.get(i).setEnabled(true);
                    holder.tvMonths.get(i).setSelected(true);
                    break;
                // Case 2 leaves the selected flag as it was, so a recycled cell keeps its earlier
                // selection while disabled.
                case 2:
                    holder.tvMonths.get(i).setVisibility(View.VISIBLE);
                    holder.tvMonths.get(i).setEnabled(false);
                    break;
                default:
                    holder.tvMonths.get(i).setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvArea;
        /**
         * Filled in month order, so index i is the cell for month i + 1 and lines up with
         * monthData index i.
         */
        List<TextView> tvMonths = new ArrayList<>();

        public ViewHolder(View view) {
            super(view);

            tvArea = view.findViewById(R.id.tv_area);
            tvMonths.add(view.findViewById(R.id.tv_month_1));
            tvMonths.add(view.findViewById(R.id.tv_month_2));
            tvMonths.add(view.findViewById(R.id.tv_month_3));
            tvMonths.add(view.findViewById(R.id.tv_month_4));
            tvMonths.add(view.findViewById(R.id.tv_month_5));
            tvMonths.add(view.findViewById(R.id.tv_month_6));
            tvMonths.add(view.findViewById(R.id.tv_month_7));
            tvMonths.add(view.findViewById(R.id.tv_month_8));
            tvMonths.add(view.findViewById(R.id.tv_month_9));
            tvMonths.add(view.findViewById(R.id.tv_month_10));
            tvMonths.add(view.findViewById(R.id.tv_month_11));
            tvMonths.add(view.findViewById(R.id.tv_month_12));
        }
    }
}
