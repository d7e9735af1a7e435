/*
 * Renders a table of monthly water quality levels, one row per YearsLevel, with a month label and
 * three columns for the current, before and last values. Each raw value is first normalized by
 * valueWithLevel. The same three-way styling then sets the column's state text, its bad flag, its
 * 断流 marker and its selected and enabled states. When setYear names the calendar's current year,
 * rows for later months hide the current column and style only the other two. Until setYear is
 * called, currentYear is null and every row shows all three columns.
 */
package com.belrania.lanch.rl.statistics.wq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.statistics.Constants;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wq.mode.YearsLevel;

import java.util.Calendar;
import java.util.List;

public class WaterQualityStatsAdapter extends RecyclerView.Adapter<WaterQualityStatsAdapter.ViewHolder> {

    private List<YearsLevel> yearsLevels;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Compared against the calendar year formatted with %d, so it must be plain digits to match;
     * null means no row is treated as a future month.
     */
    private String currentYear;

    public WaterQualityStatsAdapter(List<YearsLevel> yearsLevels, Context context) {
        this.yearsLevels = yearsLevels;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    /**
     * Only stores the value; rows already bound are not refreshed here.
     */
    public void setYear(String year) {
        currentYear = year;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.layout_statistics_wq_stats_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final YearsLevel item = yearsLevels.get(position);

        // Appends the 月 suffix to the month number, which is compared below against a 1-based
        // calendar month.
        holder.tvMonth.setText(String.format("%d月", item.getMonth()));

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January = 0), so one is added to match item.getMonth().
        // For example, in March month is 3, so rows with getMonth() of 4 or more count as not yet
        // reached.
        final int month = calendar.get(Calendar.MONTH) + 1;

        // months not yet reached in the current year have no current value
        if (currentYear != null && currentYear.contentEquals(String.format("%d", calendar.get(Calendar.YEAR))) && item.getMonth() > month) {
            // INVISIBLE rather than GONE keeps the column's space in the layout while hiding its
            // contents.
            holder.current.linear.setVisibility(View.INVISIBLE);

            // This branch skips the current value, so only before and last are styled; the current
            // column's inner views keep whatever a previous bind left in them, hidden.
            String before = valueWithLevel(item.getBefore());
            // ">Ⅴ", "Ⅴ" and "-" all render selected; only ">Ⅴ" is shown as "Ⅴ" with tvBad visible,
            // so the over-range case differs from Ⅴ only by that flag.
            if (before.contentEquals(">Ⅴ") ||
                    before.contentEquals("Ⅴ") || before.contentEquals("-")) {
                holder.before.tvDl.setVisibility(View.GONE);
                holder.before.tvState.setEnabled(true);
                if (before.contentEquals(">Ⅴ")) {
                    holder.before.tvState.setText("Ⅴ");
                    holder.before.tvBad.setVisibility(View.VISIBLE);
                    holder.before.tvState.setSelected(true);
                } else {
                    holder.before.tvState.setText(before);
                    holder.before.tvBad.setVisibility(View.GONE);
                    holder.before.tvState.setSelected(true);
                }
            } else if (before.contentEquals("断流")) {
                // The 断流 case blanks the state text, shows the tvDl marker instead and disables
                // the state view, leaving it neither selected nor enabled.
                holder.before.tvDl.setVisibility(View.VISIBLE);
                holder.before.tvBad.setVisibility(View.GONE);
                holder.before.tvState.setText("");
                holder.before.tvState.setSelected(false);
                holder.before.tvState.setEnabled(false);
            } else {
                // Any other level shows as plain text: enabled, not selected, with both markers
                // hidden. Every branch sets all five properties because a recycled holder carries
                // state from the row it showed before.
                holder.before.tvState.setEnabled(true);
                holder.before.tvDl.setVisibility(View.GONE);
                holder.before.tvState.setText(before);
                holder.before.tvBad.setVisibility(View.GONE);
                holder.before.tvState.setSelected(false);
            }

            // The last column goes through the identical mapping, so a value missing from
            // WATER_QUALITY_LEVEL becomes "-" and is shown selected with no bad flag.
            String beforeLast = valueWithLevel(item.getBeforeLast());
            if (beforeLast.contentEquals(">Ⅴ") ||
                    beforeLast.contentEquals("Ⅴ") || beforeLast.contentEquals("-")) {
                holder.last.tvDl.setVisibility(View.GONE);
                holder.last.tvState.setEnabled(true);
                if (beforeLast.contentEquals(">Ⅴ")) {
                    holder.last.tvState.setText("Ⅴ");
                    holder.last.tvBad.setVisibility(View.VISIBLE);
                    holder.last.tvState.setSelected(true);
                } else {
                    holder.last.tvState.setText(beforeLast);
                    holder.last.tvBad.setVisibility(View.GONE);
                    holder.last.tvState.setSelected(true);
                }
            } else if (beforeLast.contentEquals("断流")) {
                holder.last.tvDl.setVisibility(View.VISIBLE);
                holder.last.tvBad.setVisibility(View.GONE);
                holder.last.tvState.setText("");
                holder.last.tvState.setSelected(false);
                holder.last.tvState.setEnabled(false);
            } else {
                holder.last.tvState.setEnabled(true);
                holder.last.tvDl.setVisibility(View.GONE);
                holder.last.tvState.setText(beforeLast);
                holder.last.tvBad.setVisibility(View.GONE);
                holder.last.tvState.setSelected(false);
            }
        } else {
            // This must be reset to VISIBLE because a recycled holder may have been hidden by the
            // future-month branch.
            holder.current.linear.setVisibility(View.VISIBLE);

            // The current, before and last columns are styled with the same rules as the branch
            // above; a change to one block has to be repeated in all five copies.
            String current = valueWithLevel(item.getCurrent());
            if (current.contentEquals(">Ⅴ") ||
                    current.contentEquals("Ⅴ") || current.contentEquals("-")) {
                holder.current.tvDl.setVisibility(View.GONE);
                holder.current.tvState.setEnabled(true);
                if (current.contentEquals(">Ⅴ")) {
                    holder.current.tvState.setText("Ⅴ");
                    holder.current.tvBad.setVisibility(View.VISIBLE);
                    holder.current.tvState.setSelected(true);
                } else {
                    holder.current.tvState.setText(current);
                    holder.current.tvBad.setVisibility(View.GONE);
                    holder.current.tvState.setSelected(true);
                }
            } else if (current.contentEquals("断流")) {
                holder.current.tvDl.setVisibility(View.VISIBLE);
                holder.current.tvBad.setVisibility(View.GONE);
                holder.current.tvState.setText("");
                holder.current.tvState.setSelected(false);
                holder.current.tvState.setEnabled(false);
            } else {
                holder.current.tvState.setEnabled(true);
                holder.current.tvDl.setVisibility(View.GONE);
                holder.current.tvState.setText(current);
                holder.current.tvBad.setVisibility(View.GONE);
                holder.current.tvState.setSelected(false);
            }

            String before = valueWithLevel(item.getBefore());
            if (before.contentEquals(">Ⅴ") ||
                    before.contentEquals("Ⅴ") || before.contentEquals("-")) {
                holder.before.tvDl.setVisibility(View.GONE);
                holder.before.tvState.setEnabled(true);
                if (before.contentEquals(">Ⅴ")) {
                    holder.before.tvState.setText("Ⅴ");
                    holder.before.tvBad.setVisibility(View.VISIBLE);
                    holder.before.tvState.setSelected(true);
                } else {
                    holder.before.tvState.setText(before);
                    holder.before.tvBad.setVisibility(View.GONE);
                    holder.before.tvState.setSelected(true);
                }
            } else if (before.contentEquals("断流")) {
                holder.before.tvDl.setVisibility(View.VISIBLE);
                holder.before.tvBad.setVisibility(View.GONE);
                holder.before.tvState.setText("");
                holder.before.tvState.setSelected(false);
                holder.before.tvState.setEnabled(false);
            } else {
                holder.before.tvState.setEnabled(true);
                holder.before.tvDl.setVisibility(View.GONE);
                holder.before.tvState.setText(before);
                holder.before.tvBad.setVisibility(View.GONE);
                holder.before.tvState.setSelected(false);
            }

            String beforeLast = valueWithLevel(item.getBeforeLast());
            if (beforeLast.contentEquals(">Ⅴ") ||
                    beforeLast.contentEquals("Ⅴ") || beforeLast.contentEquals("-")) {
                holder.last.tvDl.setVisibility(View.GONE);
                holder.last.tvState.setEnabled(true);
                if (beforeLast.contentEquals(">Ⅴ")) {
                    holder.last.tvState.setText("Ⅴ");
                    holder.last.tvBad.setVisibility(View.VISIBLE);
                    holder.last.tvState.setSelected(true);
                } else {
                    holder.last.tvState.setText(beforeLast);
                    holder.last.tvBad.setVisibility(View.GONE);
                    holder.last.tvState.setSelected(true);
                }
            } else if (beforeLast.contentEquals("断流")) {
                holder.last.tvDl.setVisibility(View.VISIBLE);
                holder.last.tvBad.setVisibility(View.GONE);
                holder.last.tvState.setText("");
                holder.last.tvState.setSelected(false);
                holder.last.tvState.setEnabled(false);
            } else {
                holder.last.tvState.setEnabled(true);
                holder.last.tvDl.setVisibility(View.GONE);
                holder.last.tvState.setText(beforeLast);
                holder.last.tvBad.setVisibility(View.GONE);
                holder.last.tvState.setSelected(false);
            }
        }
    }

    /**
     * Normalizes a raw value. A key of Constants.WATER_QUALITY_LEVEL becomes its mapped label, 断流
     * and "-" pass through unchanged, and anything else, including values Helper.isEmpty treats as
     * empty, becomes "-".
     */
    private String valueWithLevel(String value) {
        if (Helper.isEmpty(value)) {
            return "-";
        }

        // The map lookup runs first, so if 断流 or "-" were keys, the mapped label would win over
        // the pass-through.
        if (Constants.WATER_QUALITY_LEVEL.containsKey(value)) {
            return Constants.WATER_QUALITY_LEVEL.get(value);
        } else if (value.contentEquals("断流") || value.contentEquals("-")) {
            return value;
        } else {
            // Unknown codes collapse to "-", which onBindViewHolder highlights the same way as Ⅴ.
            return "-";
        }
    }


    @Override
    public int getItemCount() {
        return yearsLevels.size();
    }

    /**
     * Holds the month label and one StatisticsView per column; the layout ids ending in 1, 2 and 3
     * belong to current, before and last.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonth;
        StatisticsView current;
        StatisticsView before;
        StatisticsView last;

        public ViewHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.tv_mont);
            current = new StatisticsView();
            current.tvState = view.findViewById(R.id.tv_wq_state_1);
            current.tvBad = view.findViewById(R.id.tv_wq_bad_1);
            current.tvDl = view.findViewById(R.id.tv_wq_dl_1);
            current.linear = view.findViewById(R.id.linear_1);

            before = new StatisticsView();
            before.tvState = view.findViewById(R.id.tv_wq_state_2);
            before.tvBad = view.findViewById(R.id.tv_wq_bad_2);
            before.tvDl = view.findViewById(R.id.tv_wq_dl_2);
            before.linear = view.findViewById(R.id.linear_2);


            last = new StatisticsView();
            last.tvState = view.findViewById(R.id.tv_wq_state_3);
            last.tvBad = view.findViewById(R.id.tv_wq_bad_3);
            last.tvDl = view.findViewById(R.id.tv_wq_dl_3);
            last.linear = view.findViewById(R.id.linear_3);

        }
    }


    /**
     * Groups the four views of one column so the binding code can treat current, before and last
     * alike; only the current column's linear is ever toggled.
     */
    class StatisticsView {
        LinearLayout linear;
        TextView tvState;
        TextView tvBad;
        TextView tvDl;
    }


}
