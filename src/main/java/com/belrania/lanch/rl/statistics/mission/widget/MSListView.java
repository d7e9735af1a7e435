/*
 * Displays a mission list as a vertical RecyclerView whose first row is a summary header and whose
 * other rows are mission entries. Callers set the from-me and first-use flags, then pass the list,
 * date range and counts through setListInfo; binding reads all of these, so the flags need to be
 * set before data arrives or before a refresh. The adapter maps position p to data index p-1
 * because position 0 is the header whenever the list is non-null. Each mission row carries its
 * mission as the view tag, and this view handles the click: it hides the new-mark, caches the id
 * and forwards to the listener.
 */
package com.belrania.lanch.rl.statistics.mission.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.mission.model.beans.MissionCountInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;
import com.belrania.lanch.rl.biz.mission.util.NewIndicatorCacheManager;
import com.belrania.lanch.rl.statistics.R;

import java.util.List;
import java.util.Map;

public class MSListView extends RecyclerView implements View.OnClickListener {

    private LayoutInflater inflater;
    private MyAdapter adapter;
    private MissionItemClickListener itemClickListener;
    /**
     * When true, rows show the responsible units and clicks leave the new-mark cache alone; when
     * false, rows show the issuing unit and may show a new-mark.
     */
    private boolean isFromMe;
    /**
     * When true, no row shows a new-mark, whatever the cache holds.
     */
    private boolean isFirstUse;
    private String startDate;
    private String endDate;
    /**
     * Read when the header is bound, so it has to be non-null whenever the list data is non-null.
     */
    private MissionCountInfo missionCountInfo;

    public void setItemClickListener(MissionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list makes the item count zero, so the header goes away too.
     */
    public void clearData(){
        adapter.setData(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the first ten characters of each date string are kept for the header label. The list
     * comes from data.getDataList(), so data cannot be null here.
     */
    public void setListInfo(TargetMissionListInfo data,String startDate, String endDate, MissionCountInfo missionCountInfo) {
        this.startDate = TextUtils.substring(startDate,0,10);
        this.endDate = TextUtils.substring(endDate,0,10);
        this.missionCountInfo = missionCountInfo;
        adapter.setData(data.getDataList());
        adapter.notifyDataSetChanged();
    }

    public void setFirstUse(boolean flag){
        this.isFirstUse = flag;
    }

    public void setFromMe(boolean isFromMe) {
        this.isFromMe = isFromMe;
    }

    public MSListView(Context context) {
        super(context);
        init(context);
    }

    public MSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MSListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        adapter = new MyAdapter();
        setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click does nothing at all, including the new-mark update.
        if (itemClickListener != null) {
            Object tag = view.getTag();
            if (tag instanceof TargetMissionDetailInfo) {
                TargetMissionDetailInfo missionInfo = (TargetMissionDetailInfo) tag;
                String ttid = missionInfo.getTtid();
                String groupid = missionInfo.getWorkgroupid();
                if (!isFromMe) {
                    // Hides the mark at once and records the id, so later binds, which check the
                    // same cache, keep it hidden.
                    View newIndicator = view.findViewById(R.id.new_indicator);
                    newIndicator.setVisibility(GONE);
                    NewIndicatorCacheManager.getInstance().addInCache(getContext(), ttid);
                }
                int prgpercent = missionInfo.getPrgpercent();
                itemClickListener.onMissionItemClicked(ttid, isFromMe, groupid, prgpercent);
            }
        }

    }

    /**
     * Position 0 is the TYPE_TOTAL header and every later position is a TYPE_ITEM row;
     * getItemCount adds one to the data size for the header.
     */
    private class MyAdapter extends Adapter<RecyclerView.ViewHolder> {
        private List<TargetMissionDetailInfo> data;

        private final int TYPE_TOTAL = 100;

        public void setData(List<TargetMissionDetailInfo> data) {
            this.data = data;
        }

        private final int TYPE_ITEM = 101;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if(viewType == TYPE_TOTAL){
                View view = inflater.inflate(R.layout.layout_mission_from_list_total_item, viewGroup, false);
                return new TotalHolder(view);
            }
            View view = inflater.inflate(R.layout.layout_mission_list_item, viewGroup, false);
            return  new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myHolder, int i) {

            if(myHolder instanceof MyViewHolder){
                MyViewHolder viewHolder = (MyViewHolder) myHolder;
                // Shifts from adapter position to data index to skip the header, e.g. position 3
                // reads data.get(2).
                i = i-1;
                TargetMissionDetailInfo itemData = data.get(i);
                LayoutParams params = (LayoutParams) viewHolder.itemView.getLayoutParams();
                // Only the last mission row gets the extra bottom margin, and only when there are
                // at least two missions: with three missions the count is 4, so index 2 == 4-2
                // matches; with one mission, index 0 fails i>0. Every other row resets the margin
                // to 0 because holders are recycled.
                if(i>0 && i==getItemCount()-2){
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.biz_listview_bottom_margin);
                }else{
                    params.bottomMargin = 0;
                }
                viewHolder.nameView.setText(itemData.getTtnm());
                String river = itemData.getSshhname();
                if(TextUtils.isEmpty(river)){
                    viewHolder.riverView.setVisibility(GONE);
                }else{
                    viewHolder.riverView.setVisibility(VISIBLE);
                    viewHolder.riverView.setText("目标河湖 : "+river);
                }
                // Reset first so a recycled holder never carries a stale mark; it is turned on
                // only for rows not from me, when not first use and when the id is absent from the
                // cache.
                viewHolder.newIndicator.setVisibility(GONE);
                if(isFromMe){
                    viewHolder.depView.setText("责任单位 : "+itemData.getGroupnames());
                }else{
                    viewHolder.depView.setText("下发单位 : "+itemData.getGroupnm());
                    if(!isFirstUse){
                        String ttId = itemData.getTtid();
                        boolean isInCache = NewIndicatorCacheManager.getInstance().checkInCache(ttId);
                        if(!isInCache){
                            viewHolder.newIndicator.setVisibility(VISIBLE);
                        }
                    }
                }
                // The state map gives the label under "text" and a background resource id as a
                // decimal string under "bgId", which is parsed here; a missing or non-numeric
                // value makes parseInt throw.
                Map<String, String> stateUI = MissionUtil.getStateUI(itemData.getPrgpercent(),itemData.getDelayflag());
                String progressText = stateUI.get("text");
                int colorId = Integer.parseInt(stateUI.get("bgId"));
                viewHolder.progressView.setBackgroundResource(colorId);
                viewHolder.progressView.setText(progressText);

                // When the value is empty the text is cleared, so a recycled holder never keeps the
                // previous item's due time.
                String dueTime = itemData.getEnddt();
                if(!TextUtils.isEmpty(dueTime)){
                    // Keeps only the text before the first space, dropping any time part the value
                    // carries.
                    dueTime = dueTime.split(" ")[0];
                    viewHolder.timeDueView.setText("计划完成时间 : "+dueTime);
                }else{
                    viewHolder.timeDueView.setText("");
                }

                // As with the due time, an empty value clears the previous recycled text.
                String sentdate = itemData.getSystm();
                if(!TextUtils.isEmpty(sentdate)){
                    sentdate = sentdate.split(" ")[0];
                    viewHolder.timeSentView.setText("下发时间 : "+sentdate);
                }else{
                    viewHolder.timeSentView.setText("");
                }

                // onClick reads this tag back to find the mission, so it is set on every bind.
                viewHolder.itemView.setTag(itemData);
                viewHolder.itemView.setOnClickListener(MSListView.this);
            }else{
                // Any holder that is not a mission row is the header; it shows the trimmed date
                // range through the mission_time_label string and the four counts.
                TotalHolder holder = (TotalHolder) myHolder;
                holder.time_info.setText(getContext().getString(R.string.mission_time_label,startDate,endDate));
                holder.mission_delay_count.setText(missionCountInfo.getDelay());
                holder.mission_doing_count.setText(missionCountInfo.getDoing());
                holder.mission_done_count.setText(missionCountInfo.getDone());
                holder.mission_total_count.setText(missionCountInfo.getTotal());
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows with no header; an empty non-null list gives only the
            // header.
            return data == null ? 0 : data.size()+1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_TOTAL : TYPE_ITEM;
        }

        private class TotalHolder extends ViewHolder {

            TextView time_info,mission_total_count, mission_done_count, mission_doing_count, mission_delay_count;

            public TotalHolder(View view) {
                super(view);
                time_info = view.findViewById(R.id.time_info);
                mission_total_count = view.findViewById(R.id.mission_total_count);
                mission_done_count = view.findViewById(R.id.mission_done_count);
                mission_doing_count = view.findViewById(R.id.mission_doing_count);
                mission_delay_count = view.findViewById(R.id.mission_delay_count);
            }
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {

            private View newIndicator, itemView;
            private TextView nameView, depView,progressView,riverView,timeSentView,timeDueView;
            private ImageView iconOtherMission;

            public MyViewHolder(View view) {
                super(view);
                itemView = view;
                newIndicator = view.findViewById(R.id.new_indicator);
                nameView = view.findViewById(R.id.mission_name);
                // Fake bold is set once at creation, so it holds across every recycled bind.
                nameView.getPaint().setFakeBoldText(true);
                progressView = view.findViewById(R.id.mission_status);
                depView = view.findViewById(R.id.tv_dep_name);
                riverView = view.findViewById(R.id.tv_river);
                timeSentView = view.findViewById(R.id.tv_sent_time);
                timeDueView = view.findViewById(R.id.tv_due_time);
                iconOtherMission = view.findViewById(R.id.icon_flag_others);
            }
        }
    }


    /**
     * Receives the clicked row's mission id, the from-me flag, its work-group id and its progress
     * percentage.
     */
    public interface MissionItemClickListener {
        void onMissionItemClicked(String ttId, boolean isFromMe, String groupId, int progress);
    }
}
