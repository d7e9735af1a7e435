/*
 * Lists patrol tracks vertically and opens the patrol edit screen for a tapped row. setListData
 * stores a view type and the rows, then redraws. onBindViewHolder fills in the start and end
 * addresses, start time, duration and distance. It shows the no-river hint and its divider
 * depending on the view type and group name. The same stored view type is sent with the click
 * intent.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolInfo;
import com.belrania.lanch.rl.biz.records.ui.activity.PatrolEditActivity;

import java.util.List;

/**
 * 巡查列表
 */

public class PatrolListView extends RecyclerView {

    private static final String TAG = "PatrolListView";
    private LayoutInflater inflater;

    private PatrolAdapter adapter;

    public PatrolListView(Context context) {
        super(context);
        init(context);
    }

    public PatrolListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PatrolListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        setLayoutManager(new LinearLayoutManager(context));

        adapter = new PatrolAdapter();
        setAdapter(adapter);
    }

    /**
     * Set before notifyDataSetChanged, so both the rebinds and later clicks see the new type.
     */
    private int viewType;
    public void setListData(int viewType,List<PatrolInfo.DataBean> dataList) {
        this.viewType = viewType;
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }


    private class PatrolAdapter extends RecyclerView.Adapter<PatrolAdapter.MyViewHolder> implements View.OnClickListener{
        private List<PatrolInfo.DataBean> data;

        public void setData(List<PatrolInfo.DataBean> data) {
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_fragment_patrol_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            PatrolInfo.DataBean dataBean = data.get(position);

            RecyclerView.LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
            // The last row of a list of two or more gets the extra bottom margin. Other rows are
            // reset to 0 because holders are reused.
            if (position > 0 && position == getItemCount() - 1) {
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.biz_listview_bottom_margin);
            } else {
                params.bottomMargin = 0;
            }
            holder.icon.setImageResource(R.mipmap.icon_record_type_track);
            holder.startAddrView.setText(dataBean.getStartaddr());
            holder.endAddrView.setText(dataBean.getEndaddr());
            holder.issueTime.setText(BizUtils.dateForStrYMDHM(dataBean.getStarttm()));

            // onClick reads this bean back from the tag to know which patrol to open.
            holder.itemView.setTag(dataBean);
            holder.itemView.setOnClickListener(this::onClick);


            // This default stays if the time string is null or not an integer, since the parse
            // exception is caught. A value such as "3661" is parsed as seconds and formatted by
            // BizUtils.secToTime.
            String durationHint = "00:00:00";
            try {
                int duration = Integer.parseInt(dataBean.getTm());
                durationHint  = BizUtils.secToTime(duration);
            } catch (Exception e) {
            }
            holder.durationView.setText(durationHint);

            // Distance follows the same pattern: a number string that parses goes through
            // BizUtils.setDistance, and anything else keeps the default text.
            String distanceHint = "0.0公里";
            try {
                float distance = Float.parseFloat(dataBean.getKm());
                distanceHint  = BizUtils.setDistance(getContext(), distance);
            } catch (Exception e) {
            }
            holder.distanceView.setText(distanceHint);

            // The hint and its divider move together. Both are hidden for cruiser view types;
            // otherwise both show only when the group name is empty.
            if (BizUtils.isCruiserType(viewType)) {
                holder.noRiverHintView.setVisibility(View.GONE);
                holder.noRiverHintDividerView.setVisibility(View.GONE);
            } else {
                String groupnm = dataBean.getGroupnm();
                holder.noRiverHintView.setVisibility(TextUtils.isEmpty(groupnm) ? VISIBLE : View.GONE);
                holder.noRiverHintDividerView.setVisibility(TextUtils.isEmpty(groupnm) ? VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Logs the clicked view id, then starts PatrolEditActivity with the track id, the current
         * view type and source 0. A click on a view without a patrol bean tag does nothing.
         */
        @Override
        public void onClick(View v) {
            BizLogger.debug(TAG, "onClick " + v.getId());
            Object tag = v.getTag();
            if (tag instanceof PatrolInfo.DataBean) {
                Context context = getContext();
                PatrolInfo.DataBean dataBean = ((PatrolInfo.DataBean) tag);
                Intent intent = new Intent(context, PatrolEditActivity.class);
                intent.putExtra("KEY_PATROL_ID", dataBean.getGjid());
                intent.putExtra("view_type", viewType);
                intent.putExtra("KEY_SOURCE", 0);
                context.startActivity(intent);
            }
        }


        /**
         * Child views are looked up once per holder, so binding only sets values.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            ImageView icon;
            TextView startAddrView;
            TextView endAddrView;
            TextView issueOpenStatus;
            TextView issueNeatenStatus;
            TextView issueTime;
            ImageView detailView;
            TextView distanceView;
            TextView durationView;
            View noRiverHintView;
            View noRiverHintDividerView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                icon = itemView.findViewById(R.id.item_icon);
                startAddrView = itemView.findViewById(R.id.item_tv1);
                endAddrView = itemView.findViewById(R.id.item_tv2);

                issueOpenStatus = itemView.findViewById(R.id.issue_open_status);
                issueNeatenStatus = itemView.findViewById(R.id.issue_neaten_status);
                issueTime = itemView.findViewById(R.id.issue_time);
                detailView = itemView.findViewById(R.id.issue_detail_iv);
                distanceView = itemView.findViewById(R.id.tv_distance);
                durationView = itemView.findViewById(R.id.tv_duration);
                noRiverHintView = itemView.findViewById(R.id.hint_no_river);
                noRiverHintDividerView = itemView.findViewById(R.id.hint_no_river_divider);
            }
        }
    }
}
