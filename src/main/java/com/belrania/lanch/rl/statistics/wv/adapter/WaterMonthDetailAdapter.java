/*
 * RecyclerView adapter with one row per RiverMonth. Each row shows the previous and current values
 * as text, as progress bars scaled against the annual totals, and as a quality label for each
 * year. The totals start at 0 in the constructor and are replaced through changeAll.
 * onBindViewHolder reads them at bind time, so they should be set before rows are bound.
 */
package com.belrania.lanch.rl.statistics.wv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.statistics.Constants;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wv.mode.RiverMonth;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class WaterMonthDetailAdapter extends RecyclerView.Adapter<WaterMonthDetailAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCurrent;
        TextView tvBefore;
        ProgressBar proBefore;
        ProgressBar proCurrent;
        TextView tvCurrentLevel;
        TextView tvBeforeLevel;
        TextView tvMonth;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCurrent = itemView.findViewById(R.id.tv_current_value);
            tvBefore = itemView.findViewById(R.id.tv_before_value);
            proBefore = itemView.findViewById(R.id.pro_before_pro);
            proCurrent = itemView.findViewById(R.id.pro_current_pro);
            tvCurrentLevel = itemView.findViewById(R.id.tv_current_level);
            tvBeforeLevel = itemView.findViewById(R.id.tv_before_level);
            tvMonth = itemView.findViewById(R.id.tv_month);
        }
    }

    /**
     * Kept as the list passed in; getItemCount and onBindViewHolder read it directly.
     */
    List<RiverMonth> months;
    private LayoutInflater inflater;

    private Context mContext;
    private double beforeAll;
    private double currentAll;

    public WaterMonthDetailAdapter(List<RiverMonth> months, Context context){
        this.months = months;
        inflater = LayoutInflater.from(context);
        mContext = context;

        // While both totals are 0, every bar share computes as 0.
        changeAll(0, 0);
    }

    /**
     * Only stores the totals; rows already on screen keep their old bars until they are bound
     * again.
     */
    public void changeAll(double beforeAll, double currentAll) {
        this.beforeAll = beforeAll;
        this.currentAll = currentAll;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_statistics_wv_month_detai_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RiverMonth month = months.get(position);
        // A month's share is its value divided by the annual total, so 30 out of 120 gives 0.25. A
        // zero total forces the share to 0 instead of leaving NaN or Infinity from the division.
        double beforePersent = month.getBeforeValue() / beforeAll;
        beforePersent = beforeAll == 0 ? 0 : beforePersent;
        double currentPersent = month.getCurrentValue() / currentAll;
        currentPersent = currentAll == 0 ? 0 : currentPersent;

        DecimalFormat formatter = new DecimalFormat("0.00");
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        String beforeStr = formatter.format(month.getBeforeValue());
        String currentStr = formatter.format(month.getCurrentValue());

        holder.tvBefore.setText(beforeStr);
        holder.tvCurrent.setText(currentStr);

        // The share is truncated to a whole percent, so 0.256 becomes 25.
        int beforeVal = (int) (beforePersent * 100);
        int currentVal = (int) (currentPersent * 100);

        // 保证进度条最少可见
        beforeVal = beforeVal < 2 ? beforeVal + 2 : beforeVal;
        // 0 becomes 2 and 1 becomes 3, while 2 and above are unchanged, so an empty month still
        // draws a short bar.
        currentVal = currentVal < 2 ? currentVal + 2 : currentVal;

        holder.proBefore.setProgress(beforeVal);
        holder.proCurrent.setProgress(currentVal);

        holder.tvBeforeLevel.setText(valueWithLevel(month.getBeforeLevel()));
        holder.tvCurrentLevel.setText(valueWithLevel(month.getCurrentLevel()));

        // The month number gets the "月" suffix, so 3 shows as "3月".
        holder.tvMonth.setText(String.format("%d月", month.getMonth()));
    }

    /**
     * An empty value shows "无". A key found in WATER_QUALITY_LEVEL shows its mapped level plus
     * "类水质", with ">Ⅴ" shown as "劣Ⅴ". "断流" and "-" are returned as they are, and anything else
     * shows "无".
     */
    private String valueWithLevel(String value){
        if(Helper.isEmpty(value))  return "无";

        if(Constants.WATER_QUALITY_LEVEL.containsKey(value)){
            String level = Constants.WATER_QUALITY_LEVEL.get(value);
            String levelLabel = level.contentEquals(">Ⅴ") ? "劣Ⅴ" : level;
            return  levelLabel + "类水质";
        }
        else if(value.contentEquals("断流") || value.contentEquals("-")) {
            return  value;
        }
        return "无";
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

}
