/*
 * RecyclerView adapter for per-quality-level items, drawn as a three-column grid with divider
 * lines chosen by position. Each cell shows the previous and current values with their percentage
 * of the annual totals, two progress bars and a level label. The totals start at 0 and are
 * replaced through changeAll, and binding reads them as they are at that moment.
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
import com.belrania.lanch.rl.statistics.wv.mode.RiverLevel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class WaterQualityDetailAdapter extends RecyclerView.Adapter<WaterQualityDetailAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCurrent;
        TextView tvBefore;
        ProgressBar proBefore;
        ProgressBar proCurrent;
        TextView tvLevel;
        View viewVer;
        View viewHor;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCurrent = itemView.findViewById(R.id.tv_current_value);
            tvBefore = itemView.findViewById(R.id.tv_before_value);
            proBefore = itemView.findViewById(R.id.pro_before_pro);
            proCurrent = itemView.findViewById(R.id.pro_current_pro);
            tvLevel = itemView.findViewById(R.id.tv_level);
            viewVer = itemView.findViewById(R.id.view_ver);
            viewHor = itemView.findViewById(R.id.view_hor);
        }
    }

    /**
     * Kept as the list passed to the constructor; the item count and the divider math both use its
     * size.
     */
    List<RiverLevel> riverLevels;
    private LayoutInflater inflater;

    private Context mContext;
    private double beforeAll;
    private double currentAll;

    public WaterQualityDetailAdapter(List<RiverLevel> levels, Context context){
        riverLevels = levels;
        inflater = LayoutInflater.from(context);
        mContext = context;

        changeAll(0, 0);
    }

    /**
     * Only stores the totals; cells already bound are not redrawn here.
     */
    public void changeAll(double beforeAll, double currentAll) {
        this.beforeAll = beforeAll;
        this.currentAll = currentAll;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_statistics_wv_quality_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RiverLevel level = riverLevels.get(position);

        // The share is the level's value over the total, and a zero total gives 0. For example, 45
        // out of 150 gives 0.3, which is shown as "45.00(30%)".
        double beforePersent = level.getBefore() / beforeAll;
        beforePersent = beforeAll == 0.0 ? 0.0 : beforePersent;
        double currentPersent = level.getCurrent() / currentAll;
        currentPersent = currentAll == 0.0 ? 0.0 : currentPersent;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        NumberFormat formatter = NumberFormat.getPercentInstance();
        // Percentages keep at most two decimals, so 0.125 shows as "12.5%".
        formatter.setMaximumFractionDigits(2);
        String before = decimalFormat.format(level.getBefore()) + "(" + formatter.format(beforePersent) + ")";
        String current = decimalFormat.format(level.getCurrent()) + "(" + formatter.format(currentPersent) + ")";

        holder.tvBefore.setText(before);
        holder.tvCurrent.setText(current);

        // The share is truncated to a whole percent for the progress bar.
        int beforeVal = (int) (beforePersent * 100);
        int currentVal = (int) (currentPersent * 100);

        // 保证进度条最少可见
        beforeVal = beforeVal < 2 ? beforeVal + 2 : beforeVal;
        // Values below 2 are raised by 2 (0 becomes 2, 1 becomes 3) so every bar stays visible.
        currentVal = currentVal < 2 ? currentVal + 2 : currentVal;

        holder.proBefore.setProgress(beforeVal);
        holder.proCurrent.setProgress(currentVal);

        holder.tvLevel.setText(valueWithLevel(level.getLevel()));

        // 三列网格的分隔线
        int rows = riverLevels.size() / 3;
        int index = position / 3;

        if(index == rows) holder.viewHor.setVisibility(View.GONE);
        else holder.viewHor.setVisibility(View.VISIBLE);

        // The third cell in each row, at positions 2, 5, 8 and so on, hides its right divider.
        if(position % 3 == 2) holder.viewVer.setVisibility(View.GONE);
        else holder.viewVer.setVisibility(View.VISIBLE);
    }

    /**
     * An empty value shows "无". A known key shows its mapped level plus "类水质", with ">Ⅴ" as "劣Ⅴ".
     * "断流" and "-" pass through unchanged, and anything else shows "无".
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
        return riverLevels.size();
    }

}
