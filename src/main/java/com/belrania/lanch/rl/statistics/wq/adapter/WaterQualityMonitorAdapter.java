/*
 * Shows one row per Monitor with two progress bars and two numbers, comparing each monitor's
 * before and current values against totals held in the adapter. The owner passes the list and
 * context, then calls changeAll with the two totals. onBindViewHolder turns each value into a
 * whole-number percentage of its total for the bar, while the text views show the raw values to
 * two decimals. The constructor sets both totals to zero, so until changeAll is called every bar
 * shows the minimum length.
 */
package com.belrania.lanch.rl.statistics.wq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wq.mode.Monitor;

import java.text.DecimalFormat;
import java.util.List;

public class WaterQualityMonitorAdapter extends RecyclerView.Adapter<WaterQualityMonitorAdapter.ViewHolder> {


    private List<Monitor> monitors;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * These are the totals the bars are scaled against; zero means no share is computed and the
     * bar falls back to the minimum.
     */
    private double beforeAll;
    private double currentAll;

    public WaterQualityMonitorAdapter(List<Monitor> monitors, Context mContext) {
        this.monitors = monitors;
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.changeAll(0, 0);
    }


    /**
     * Only stores the totals; rows already on screen keep their old bars until they are bound
     * again.
     */
    public void changeAll(double before, double current) {
        this.beforeAll = before;
        this.currentAll = current;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.layout_statistics_wq_monitor_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Monitor monitor = monitors.get(position);

        // When a total is zero this division gives NaN or infinity, but the ternaries below
        // discard that result.
        double beforePro = monitor.getBefore() / beforeAll;
        double currentPro = monitor.getCurrent() / currentAll;

        // Truncates rather than rounds: a value of 5 out of a total of 200 gives 0.025, so 2.5, so
        // 2.
        int before = beforeAll == 0 ? 0 : (int) (beforePro * 100);
        int current = currentAll == 0 ? 0 : (int) (currentPro * 100);
        // keep a minimal visible bar for small values
        before = before < 2 ? before + 2 : before;
        // The same rule applies as for the line above: a share of 0 shows as 2 and a share of 1 as
        // 3, while 2 and up are left unchanged.
        current = current < 2 ? current + 2 : current;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        holder.proBefore.setProgress(before);
        holder.proCurrent.setProgress(current);
        holder.tvBefore.setText(decimalFormat.format(monitor.getBefore()));
        holder.tvCurrent.setText(decimalFormat.format(monitor.getCurrent()));
        holder.tvName.setText(String.format(monitor.getName()));
    }

    @Override
    public int getItemCount() {
        return monitors.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ProgressBar proBefore;
        ProgressBar proCurrent;
        TextView tvBefore;
        TextView tvCurrent;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            proBefore = view.findViewById(R.id.pro_before_pro);
            proCurrent = view.findViewById(R.id.pro_current_pro);
            tvName = view.findViewById(R.id.tv_name);
            tvBefore = view.findViewById(R.id.tv_before_value);
            tvCurrent = view.findViewById(R.id.tv_current_value);
        }
    }


}
