/*
 * Shows water-quality warnings in a RecyclerView, one row per WqWarning in the list given to the
 * constructor. The adapter stores that list as given, so the caller's list decides row count and
 * order. Each bound row runs changeDates. It fills the river name and date, then derives a display
 * state from the warning's info text. That state sets the visibility, text, enabled and selected
 * flags of the state, "bad" and "dl" views.
 */
package com.belrania.rl.ynst.guard.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.DateTimeHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.WqWarning;

import java.util.List;

public class HomeWarningListAdapter extends RecyclerView.Adapter<HomeWarningListAdapter.ViewHolder> {
    private List<WqWarning> contents;
    private LayoutInflater inflater;
    private Context mContext;

    public HomeWarningListAdapter(List<WqWarning> contents, Context mContext) {
        this.contents = contents;
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_home_warm_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All binding is done by the holder. Every branch in changeDates sets each view it uses,
        // so a recycled row never keeps values from its previous item.
        holder.changeDates(contents.get(position));
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRvName;
        TextView tvDate;
        TextView tvInfo;
        TextView tvBad;
        TextView tvDl;
        TextView tvState;
        LinearLayout linear;


        public ViewHolder(View view) {
            super(view);
            tvState = view.findViewById(R.id.tv_wq_state);
            tvBad = view.findViewById(R.id.tv_wq_bad);
            tvDl = view.findViewById(R.id.tv_wq_dl);
            tvRvName = view.findViewById(R.id.tv_wq_river);
            tvDate = view.findViewById(R.id.tv_wq_time);
            tvInfo = view.findViewById(R.id.tv_wq_info);
        }

        private void changeDates(WqWarning wqItem) {
            final String warnMsg = wqItem.getWarnData();
            tvRvName.setText(wqItem.getHhName());
            // The police date is passed with a full timestamp pattern and a date-only pattern. An
            // empty result blanks the date view, so a reused row can't show an older date.
            String policeTime = DateTimeHelper.dateStringFrom(wqItem.getPoliceDate(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd");
            if (Helper.isEmpty(policeTime)) {
                tvDate.setText("");
            } else {
                tvDate.setText(policeTime);
            }
            // A null info text becomes empty so the replace and the checks below can't throw.
            // Removing "类" turns, for example, "Ⅲ类" into "Ⅲ".
            String showInfo = wqItem.getShowInFor();
            if (showInfo == null) {
                showInfo = "";
            }
            showInfo = showInfo.replace("类", "");
            String state = "-";
            // A real water quality class becomes the state; "no data entered" stays in showInfo
            if (!Helper.isEmpty(showInfo) && !showInfo.contentEquals("未录入数据")) {
                state = showInfo;
                showInfo = "";
            }
            // Here showInfo is non-empty only for the "未录入数据" text. That text then takes the place
            // of the date and hides tvInfo. Otherwise tvInfo shows the warning data if there is
            // any, and is hidden if not.
            if (Helper.isEmpty(showInfo)) {
                if (Helper.isEmpty(warnMsg)) {
                    tvInfo.setVisibility(View.GONE);
                } else {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(wqItem.getWarnData());
                }
            } else {
                tvDate.setText(showInfo);
                tvInfo.setVisibility(View.GONE);
            }
            if (state.contentEquals(">\u2164") || state.contentEquals("\u2164") || state.contentEquals("-")) {
                tvDl.setVisibility(View.GONE);
                tvState.setEnabled(true);
                if (state.contentEquals(">\u2164")) {
                    tvState.setText("\u2164");
                    tvBad.setVisibility(View.VISIBLE);
                    tvState.setSelected(true);
                } else {
                    tvState.setText(state);
                    tvBad.setVisibility(View.GONE);
                    tvState.setSelected(true);
                }
            } else {
                if (state.contentEquals("劣\u2164")) {
                    tvDl.setVisibility(View.GONE);
                    tvState.setEnabled(true);
                    tvState.setText("\u2164");
                    tvBad.setVisibility(View.VISIBLE);
                    tvState.setSelected(true);
                } else if (state.contentEquals("断流")) {
                    tvDl.setVisibility(View.VISIBLE);
                    tvBad.setVisibility(View.GONE);
                    tvState.setText("");
                    tvState.setSelected(false);
                    tvState.setEnabled(false);
                } else {
                    tvState.setEnabled(true);
                    tvDl.setVisibility(View.GONE);
                    tvState.setText(state);
                    tvBad.setVisibility(View.GONE);
                    tvState.setSelected(false);
                }
            }
        }
    }

}
