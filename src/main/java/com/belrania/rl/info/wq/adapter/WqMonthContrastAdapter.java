/*
 * Binds a list of monthly water-quality comparisons into rows. Each row shows a month label and
 * three WqStateView cells: the current year, the year before, and the year before that. The
 * adapter keeps the list and a selected year string set through setYear. onBindViewHolder compares
 * that year with the device clock to decide whether the current-year cell is shown. Each
 * ViewHolder attaches its click listeners once, when it is built. A click reaches
 * OnItemClickListener with the row's item only when the cell shows a tip and the holder still has
 * an adapter position.
 */
package com.belrania.rl.info.wq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.rl.info.R;
import com.belrania.rl.info.wq.activity.WqStateView;
import com.belrania.rl.info.wq.mode.WqMonthContrast;

import java.util.Calendar;
import java.util.List;

public class WqMonthContrastAdapter extends RecyclerView.Adapter<WqMonthContrastAdapter.ViewHolder> {

    private List<WqMonthContrast>   contrasts;

    private LayoutInflater          inflater;

    private Context                 context;

    /**
     * Stays null until setYear is called, and while null every row is treated as a non-current
     * year, so the current cell is always shown.
     */
    private String currentYear;

    private OnItemClickListener     listener;

    public WqMonthContrastAdapter(List<WqMonthContrast> contrasts, Context context, OnItemClickListener listener) {
        this.contrasts = contrasts;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only stores the value; rows already bound keep their old visibility until the adapter is
     * notified and rebinds them.
     */
    public void setYear(String year) {
        this.currentYear = year;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_info_wq_months_contrast_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes contrasts directly, so the list must not change size without notifying
        // the adapter.
        WqMonthContrast item = contrasts.get(position);

        holder.tvMonth.setText(String.format("%d月", item.getMonth()));

        // Calendar.MONTH is zero-based, so in May this yields 4: an item with month 4 keeps its
        // current cell, while month 5 falls into the hidden branch.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        boolean isCurrentYear = false;
        if (this.currentYear != null) {
            // The device year is formatted as plain decimal digits, so currentYear matches only
            // when written the same way; any padding or extra characters make the row count as
            // another year.
            String year = String.format("%d", Calendar.getInstance().get(Calendar.YEAR));
            isCurrentYear = this.currentYear.contentEquals(year);
        }
        // For any year other than the device's, every month shows its current cell; only the
        // selected current year hides months above the zero-based month index.
        if (!isCurrentYear || item.getMonth() <= month) { //本年度当前月及之后不显示
            holder.cvCurrent.setVisibility(View.VISIBLE);
            holder.cvCurrent.setState(item.getCurrent());
            // The tip flag set here also gates the click handlers below, so a cell whose remark is
            // empty ignores taps.
            if (Helper.isEmpty(item.getCurrentRemark())) {
                holder.cvCurrent.setHasTip(false);
            } else {
                holder.cvCurrent.setHasTip(true);
            }
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so the three state columns stay
            // aligned across rows.
            holder.cvCurrent.setVisibility(View.INVISIBLE);
        }

        // The previous-year and year-before cells are shown for every month, whatever year is
        // selected.
        holder.cvLast.setState(item.getLast());
        if (Helper.isEmpty(item.getLastRemark())) {
            holder.cvLast.setHasTip(false);
        } else {
            holder.cvLast.setHasTip(true);
        }

        holder.cvBeforeLast.setState(item.getBeforeLast());
        if (Helper.isEmpty(item.getBeforeLastRemark())) {
            holder.cvBeforeLast.setHasTip(false);
        } else {
            holder.cvBeforeLast.setHasTip(true);
        }
    }

    @Override
    public int getItemCount() {
        return contrasts.size();
    }


    /**
     * Inner class rather than static, so its click handlers can read the adapter's contrasts and
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView    tvMonth;

        WqStateView cvCurrent;

        WqStateView cvLast;

        WqStateView cvBeforeLast;

        public ViewHolder(final View itemView) {
            super(itemView);

            tvMonth = itemView.findViewById(R.id.tv_mont);
            cvCurrent = itemView.findViewById(R.id.cv_state_current);
            cvLast = itemView.findViewById(R.id.cv_state_last);
            cvBeforeLast = itemView.findViewById(R.id.cv_state_before_last);

            // The position is read at click time, not captured at bind time, so a recycled holder
            // reports the item it currently shows. NO_POSITION guards taps that arrive while the
            // item is being removed or a layout update is pending.
            cvCurrent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cvCurrent.hasTip() && listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCurrentWaterQualityMonitor(contrasts.get(getAdapterPosition()));
                    }
                }
            });

            cvLast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cvLast.hasTip() && listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onLastWaterQualityMonitor(contrasts.get(getAdapterPosition()));
                    }
                }
            });

            cvBeforeLast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cvBeforeLast.hasTip() && listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onBeforeLastWaterQualityMonitor(contrasts.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Each callback receives the whole row item; when it is a WqDetailContrast, the caller can
     * reach the underlying WaterQuality records.
     */
    public interface OnItemClickListener {

        void onCurrentWaterQualityMonitor(WqMonthContrast contrast);

        void onLastWaterQualityMonitor(WqMonthContrast contrast);

        void onBeforeLastWaterQualityMonitor(WqMonthContrast contrast);
    }
}
