/*
 * Feeds a RecyclerView from a list of WaterQualityItem and picks a row layout by each item's type:
 * 0 for a river title row, 1 for a title and content row, and any other value for a twelve-month
 * grid. Each grid row has one StatisticsView per month. Binding maps the item's monthly values
 * onto those views by index and shows a class label, a tvBad marker or a tvDl marker depending on
 * the value. When the listener reports that the selected year is the current calendar year, months
 * after the current one are hidden. The same listener receives taps on river rows and supplies the
 * selected year.
 */
package com.belrania.lanch.rl.statistics.wq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wq.mode.WaterQualityItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WaterQualityAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Held as given. getItemCount treats null as empty, but getItemViewType and onBindViewHolder
     * index into the list directly.
     */
    private List<WaterQualityItem> items;

    private OnItemClickListener listener;

    public WaterQualityAdapter(Context context, List<WaterQualityItem> items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The layout chosen here must match the type test in onBindViewHolder, because binding
        // casts the holder according to the item type.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.layout_statistics_wq_item_current_river, parent, false);
            holder = new RiverViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.layout_statistics_wq_item_mation, parent, false);
            holder = new InfoViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.layout_statistics_wq_item_statics, parent, false);
            holder = new StatisticsViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WaterQualityItem item = items.get(position);
        if (item.getType() == 0) {
            RiverViewHolder h = (RiverViewHolder) holder;
            h.tvTitle.setText(item.getTitle());
        } else if (item.getType() == 1) {
            InfoViewHolder h = (InfoViewHolder) holder;
            h.tvTitle.setText(item.getTitle());
            h.tvContent.setText(item.getContent());
        } else {
            StatisticsViewHolder h = (StatisticsViewHolder) holder;
            boolean isYear;
            // Without a listener isYear is false, so all twelve months are shown.
            if (listener != null) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                String cyear = String.format("%d", year);
                // Compares the selected year string with the current year formatted as a plain
                // decimal number.
                isYear = listener.selectedYear().contentEquals(cyear);
            } else {
                isYear = false;
            }

            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, matching the indices of views. In April it is 3, so
            // the months at indices 4 to 11 count as future months.
            int month = calendar.get(Calendar.MONTH);
            for (StatisticsView v : h.views) {
                // Future months of the current year hide all three views and skip reading their
                // value. For any other year every month is shown and read.
                if (h.views.indexOf(v) > month) {
                    if (isYear) {
                        v.tvState.setVisibility(View.GONE);
                        v.tvBad.setVisibility(View.GONE);
                        v.tvDl.setVisibility(View.GONE);
                        continue;
                    } else {
                        v.tvState.setVisibility(View.VISIBLE);
                        v.tvBad.setVisibility(View.VISIBLE);
                        v.tvDl.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Visibility is reset on every bind because a recycled holder may still have
                    // views hidden from an earlier current-year row.
                    v.tvState.setVisibility(View.VISIBLE);
                    v.tvBad.setVisibility(View.VISIBLE);
                    v.tvDl.setVisibility(View.VISIBLE);
                }

                // The statistics list must hold a non-null string at every month index read here.
                // indexOf works because each cell object appears once in views.
                String monthValue = item.getStatistics().get(h.views.indexOf(v));

                // These three values show a selected, enabled class label with tvDl hidden. ">Ⅴ"
                // is displayed as "Ⅴ" with the tvBad marker added.
                if (monthValue.contentEquals(">Ⅴ") || monthValue.contentEquals("Ⅴ") || monthValue.contentEquals("-")) {
                    v.tvDl.setVisibility(View.GONE);
                    v.tvState.setEnabled(true);
                    if (monthValue.contentEquals(">Ⅴ")) {
                        v.tvState.setText("Ⅴ");
                        v.tvBad.setVisibility(View.VISIBLE);
                        v.tvState.setSelected(true);
                    } else {
                        v.tvState.setText(monthValue);
                        v.tvBad.setVisibility(View.GONE);
                        v.tvState.setSelected(true);
                    }
                } else if (monthValue.contentEquals("断流")) {
                    // The 断流 value shows only the tvDl view and leaves the label empty, unselected
                    // and disabled.
                    v.tvDl.setVisibility(View.VISIBLE);
                    v.tvBad.setVisibility(View.GONE);
                    v.tvState.setText("");
                    v.tvState.setSelected(false);
                    v.tvState.setEnabled(false);
                } else {
                    // Any other value is shown as plain, enabled, unselected text with both marker
                    // views hidden.
                    v.tvState.setEnabled(true);
                    v.tvDl.setVisibility(View.GONE);
                    v.tvState.setText(monthValue);
                    v.tvBad.setVisibility(View.GONE);
                    v.tvState.setSelected(false);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * One month cell: the class label, the tvBad and tvDl markers toggled by binding, and its
     * container layout.
     */
    class StatisticsView {
        LinearLayout linear;
        TextView tvState;
        TextView tvBad;
        TextView tvDl;
    }

    private class StatisticsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Twelve cells in month order, with index 0 for the first month. They line up by position
         * with the statistics values and with Calendar.MONTH.
         */
        List<StatisticsView> views;

        View viewLine;

        public StatisticsViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            views = new ArrayList<>();
            StatisticsView view1 = new StatisticsView();
            view1.tvState = itemView.findViewById(R.id.tv_wq_1_state);
            view1.tvBad = itemView.findViewById(R.id.tv_wq_1_bad);
            view1.tvDl = itemView.findViewById(R.id.tv_wq_1_dl);
            view1.linear = itemView.findViewById(R.id.linear_1);
            views.add(view1);

            StatisticsView view2 = new StatisticsView();
            view2.tvState = itemView.findViewById(R.id.tv_wq_2_state);
            view2.tvBad = itemView.findViewById(R.id.tv_wq_2_bad);
            view2.tvDl = itemView.findViewById(R.id.tv_wq_2_dl);
            view2.linear = itemView.findViewById(R.id.linear_2);
            views.add(view2);

            StatisticsView view3 = new StatisticsView();
            view3.tvState = itemView.findViewById(R.id.tv_wq_3_state);
            view3.tvBad = itemView.findViewById(R.id.tv_wq_3_bad);
            view3.tvDl = itemView.findViewById(R.id.tv_wq_3_dl);
            view3.linear = itemView.findViewById(R.id.linear_3);
            views.add(view3);

            StatisticsView view4 = new StatisticsView();
            view4.tvState = itemView.findViewById(R.id.tv_wq_4_state);
            view4.tvBad = itemView.findViewById(R.id.tv_wq_4_bad);
            view4.tvDl = itemView.findViewById(R.id.tv_wq_4_dl);
            view4.linear = itemView.findViewById(R.id.linear_4);
            views.add(view4);

            StatisticsView view5 = new StatisticsView();
            view5.tvState = itemView.findViewById(R.id.tv_wq_5_state);
            view5.tvBad = itemView.findViewById(R.id.tv_wq_5_bad);
            view5.tvDl = itemView.findViewById(R.id.tv_wq_5_dl);
            view5.linear = itemView.findViewById(R.id.linear_5);
            views.add(view5);

            StatisticsView view6 = new StatisticsView();
            view6.tvState = itemView.findViewById(R.id.tv_wq_6_state);
            view6.tvBad = itemView.findViewById(R.id.tv_wq_6_bad);
            view6.tvDl = itemView.findViewById(R.id.tv_wq_6_dl);
            view6.linear = itemView.findViewById(R.id.linear_6);
            views.add(view6);

            StatisticsView view7 = new StatisticsView();
            view7.tvState = itemView.findViewById(R.id.tv_wq_7_state);
            view7.tvBad = itemView.findViewById(R.id.tv_wq_7_bad);
            view7.tvDl = itemView.findViewById(R.id.tv_wq_7_dl);
            view7.linear = itemView.findViewById(R.id.linear_7);
            views.add(view7);

            StatisticsView view8 = new StatisticsView();
            view8.tvState = itemView.findViewById(R.id.tv_wq_8_state);
            view8.tvBad = itemView.findViewById(R.id.tv_wq_8_bad);
            view8.tvDl = itemView.findViewById(R.id.tv_wq_8_dl);
            view8.linear = itemView.findViewById(R.id.linear_8);
            views.add(view8);

            StatisticsView view9 = new StatisticsView();
            view9.tvState = itemView.findViewById(R.id.tv_wq_9_state);
            view9.tvBad = itemView.findViewById(R.id.tv_wq_9_bad);
            view9.tvDl = itemView.findViewById(R.id.tv_wq_9_dl);
            view9.linear = itemView.findViewById(R.id.linear_9);
            views.add(view9);

            StatisticsView view10 = new StatisticsView();
            view10.tvState = itemView.findViewById(R.id.tv_wq_10_state);
            view10.tvBad = itemView.findViewById(R.id.tv_wq_10_bad);
            view10.tvDl = itemView.findViewById(R.id.tv_wq_10_dl);
            view10.linear = itemView.findViewById(R.id.linear_10);
            views.add(view10);

            StatisticsView view11 = new StatisticsView();
            view11.tvState = itemView.findViewById(R.id.tv_wq_11_state);
            view11.tvBad = itemView.findViewById(R.id.tv_wq_11_bad);
            view11.tvDl = itemView.findViewById(R.id.tv_wq_11_dl);
            view11.linear = itemView.findViewById(R.id.linear_11);
            views.add(view11);

            StatisticsView view12 = new StatisticsView();
            view12.tvState = itemView.findViewById(R.id.tv_wq_12_state);
            view12.tvBad = itemView.findViewById(R.id.tv_wq_12_bad);
            view12.tvDl = itemView.findViewById(R.id.tv_wq_12_dl);
            view12.linear = itemView.findViewById(R.id.linear_12);
            views.add(view12);
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TextView tvContent;

        public InfoViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    private class RiverViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public RiverViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Always reports position 0, whatever the row's actual adapter position.
                        listener.onItemClick(0);
                    }
                }
            });
        }
    }

    /**
     * Receives taps on river rows and supplies the year in use. selectedYear must not return null,
     * because binding calls contentEquals on its result.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

        String selectedYear();
    }
}
