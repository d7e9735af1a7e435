/*
 * Shows a vertical list of mission items, each row with name, target river, department, status
 * badge, due date and sent date. Callers set the two flags and a listener, then pass a
 * TargetMissionListInfo to setListInfo, which swaps the adapter's list and redraws every row. For
 * missions not sent by the user, a "new" marker appears until the row is clicked. A click adds the
 * mission id to NewIndicatorCacheManager, and onBindViewHolder checks that cache on each later
 * bind. Clicks reach the listener through the detail object stored as each row's tag.
 */
package com.belrania.lanch.rl.biz.mission.ui.widget;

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

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;
import com.belrania.lanch.rl.biz.mission.util.NewIndicatorCacheManager;

import java.util.List;
import java.util.Map;

public class MissionListView extends RecyclerView implements View.OnClickListener {

    private MyAdapter adapter;
    private LayoutInflater inflater;
    private MissionItemClickListener itemClickListener;
    /**
     * When true, onBindViewHolder never shows the new marker, whatever the cache holds.
     */
    private boolean isFirstUse;
    /**
     * Chooses which department field and label each row shows; when true, rows never show the new
     * marker and clicks do not update the read cache.
     */
    private boolean isFromMe;

    public void setItemClickListener(MissionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The flags are read during binding, so set them before this call; changing them later only
     * affects rows bound afterwards.
     */
    public void setListInfo(TargetMissionListInfo info) {
        adapter.setData(info.getDataList());
        adapter.notifyDataSetChanged();
    }

    public void setFirstUse(boolean firstUse) {
        isFirstUse = firstUse;
    }

    public void setFromMe(boolean isFromMe) {
        this.isFromMe = isFromMe;
    }

    public MissionListView(Context context) {
        super(context);
        init(context);
    }

    public MissionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MissionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the inflater and adapter exist before the first row is
     * created.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        adapter = new MyAdapter();
        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Does nothing without a listener, so the marker is then neither hidden nor cached. Rows
     * without a detail tag are also ignored.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            Object tag = v.getTag();
            if (tag instanceof TargetMissionDetailInfo) {
                TargetMissionDetailInfo info = (TargetMissionDetailInfo) tag;

                String ttid = info.getTtid();
                String workgroupid = info.getWorkgroupid();

                //移除new指示view
                if (!isFromMe) {
                    // Hides the marker at once and records the id, so checkInCache keeps it hidden
                    // when the row is bound again.
                    View newIndicator = v.findViewById(R.id.new_indicator);
                    newIndicator.setVisibility(View.GONE);

                    //加入到缓存，存在缓存中的判断其为已读
                    NewIndicatorCacheManager.getInstance().addInCache(getContext(), ttid);
                }

                int progress = info.getPrgpercent();
                itemClickListener.onMissionItemClicked(ttid, isFromMe, workgroupid, progress);
            }
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * Held by reference from setData; null counts as an empty list.
         */
        private List<TargetMissionDetailInfo> data;

        public void setData(List<TargetMissionDetailInfo> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_mission_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            TargetMissionDetailInfo item = data.get(position);
            // The cast holds because rows are inflated with this RecyclerView as parent, which
            // gives them RecyclerView layout params.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // With 3 items, only position 2 gets the margin; a single item at position 0 gets
            // none. The else branch resets the margin because a reused row may still carry it.
            if (position > 0 && position == getItemCount() - 1) {
                //添加底部的边距
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.biz_listview_bottom_margin);
            } else {
                params.bottomMargin = 0;
            }

            holder.nameView.setText(item.getTtnm());

            String riverName = item.getSshhname();
            if (TextUtils.isEmpty(riverName)) {
                holder.riverView.setVisibility(GONE);
            } else {
                holder.riverView.setVisibility(VISIBLE);
                holder.riverView.setText("目标河湖 : " + riverName);
            }

            // Reset on every bind, because a reused row may still show the marker from its
            // previous item. It becomes visible only when the mission is not from me, this is not
            // first use, and its id is not cached.
            holder.newIndicator.setVisibility(View.GONE);
            if (isFromMe) {
                String groupName = item.getGroupnames();
                holder.depView.setText("责任单位 : " + groupName);
            } else {
                String department = item.getGroupnm();
                holder.depView.setText("下发单位 : " + department);

                if (!isFirstUse) {
                    //不是我发，
                    String itemTtid = item.getTtid();

                    //看是否是新任务
                    boolean isInCache = NewIndicatorCacheManager.getInstance().checkInCache(itemTtid);
                    if (!isInCache) {
                        //不在缓存中，代表是新任务，显示new指示view
                        holder.newIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The map gives the badge text under "text" and a drawable resource id as a decimal
            // string under "bgId", which is parsed back to an int.
            Map<String, String> stateUI = MissionUtil.getStateUI(item.getPrgpercent(), item.getDelayflag());
            String text = stateUI.get("text");
            String bgIdStr = stateUI.get("bgId");
            int bgId = Integer.parseInt(bgIdStr);
            holder.progressView.setBackgroundResource(bgId);
            holder.progressView.setText(text);

            String enddt = item.getEnddt();
            // When the date is empty the text is cleared, since a recycled row may otherwise still
            // show the date of the item it held before.
            if (!TextUtils.isEmpty(enddt)) {
                //只显示日期部分
                String[] split = enddt.split(" ");
                // Splitting on a space keeps only the first token: "A B" shows "A", and a value
                // with no space is shown whole.
                holder.timeDueView.setText("计划完成时间 : " + split[0]);
            } else {
                holder.timeDueView.setText("");
            }

            String systm = item.getSystm();
            if (!TextUtils.isEmpty(systm)) {
                //只显示日期部分
                String[] split = systm.split(" ");
                // Same truncation as the due date: only the part before the first space is shown.
                holder.timeSentView.setText("下发时间 : " + split[0]);
            } else {
                holder.timeSentView.setText("");
            }

            // Setting the tag on each bind means onClick always receives the item currently in
            // this row, not the item the row first held.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(MissionListView.this::onClick);
        }

        @Override
        public int getItemCount() {
            // Returns zero before any data is set, so the list stays empty.
            return data == null ? 0 : data.size();
        }

        /**
         * Holds the child views looked up once per inflated row, so binding needs no repeated
         * lookups.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {

            private View itemView;
            private TextView nameView;
            private ImageView iconOtherMission;
            private TextView progressView;
            private TextView depView;
            private TextView timeDueView;
            private TextView riverView;
            private TextView timeSentView;
            private View newIndicator;

            public MyViewHolder(View view) {
                super(view);
                this.itemView = view;
                this.newIndicator = view.findViewById(R.id.new_indicator);
                this.nameView = view.findViewById(R.id.mission_name);
                // Fake bold is applied once here, so every bind keeps it without setting it again.
                this.nameView.getPaint().setFakeBoldText(true);
                this.progressView = view.findViewById(R.id.mission_status);
                this.depView = view.findViewById(R.id.tv_dep_name);
                this.riverView = view.findViewById(R.id.tv_river);
                this.timeSentView = view.findViewById(R.id.tv_sent_time);
                this.timeDueView = view.findViewById(R.id.tv_due_time);
                this.iconOtherMission = view.findViewById(R.id.icon_flag_others);
            }
        }
    }

    /**
     * Called only from onClick, with the clicked item's ttid, workgroupid and prgpercent together
     * with the view's current isFromMe value.
     */
    public interface MissionItemClickListener {

        /**
         * fromMe carries the view's isFromMe flag, and progress carries the task's prgpercent.
         */
        void onMissionItemClicked(String ttid, boolean fromMe, String workgroupid, int progress);
    }

}
