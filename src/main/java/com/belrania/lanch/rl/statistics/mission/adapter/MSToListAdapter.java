/*
 * Drives a RecyclerView of mission statistics: position 0 is a summary header built from the whole
 * MissionStatisticsInfo, and each later position shows one entry of its sub-list with a pie chart.
 * Callers supply data through setData, or drop it with clear, and every bind reads mData. The
 * header's type and river labels open choice dialogs, and a confirmed choice is sent out as a
 * local broadcast rather than applied here. The four count blocks and each row report taps through
 * OnItemClickListener, and the adapter is the click listener for all header views, dispatching on
 * view id.
 */
package com.belrania.lanch.rl.statistics.mission.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.widget.pieview.PieView;
import com.belrania.lanch.rl.statistics.mission.mode.MissionStatisticsInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MSToListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType: 1 for the header at position 0, 2 for every
     * row.
     */
    private static final int TYPE_TOTAL = 1;
    private static final int TYPE_LIST = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private String mTitle;

    private MissionStatisticsInfo mData;

    private OnItemClickListener mListener;

    /**
     * Hold the first ten characters of the strings passed to setData and fill the header time
     * label.
     */
    private String startDate;
    private String endDate;

    /**
     * Current filter labels; an empty or null value makes the header show its default caption
     * instead.
     */
    private String typeName;
    private String riverName;

    /**
     * Source for the type dialog; if it is null or empty, the dialog offers only the all-types
     * choice.
     */
    private List<MissionTypeInfo> missionTypeInfos;

    /**
     * Used only by the river dialog, to build the id and label of its region-wide choice.
     */
    private String mAdcd;
    private String adcdType;

    public MSToListAdapter(Context context, String title, List<MissionTypeInfo> missionTypeInfos,
                           String adcd, String adcdType) {
        mContext = context;
        this.mTitle = title;
        this.missionTypeInfos = missionTypeInfos;
        this.adcdType = adcdType;
        this.mAdcd = adcd;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * With mData null, getItemCount returns 0, so no bind reaches the missing data.
     */
    public void clear() {
        mData = null;
        notifyDataSetChanged();
    }

    public void setData(MissionStatisticsInfo data, String start, String end, String type, String river) {
        mData = data;
        // TextUtils.substring copies characters 0 to 10, so each date string needs at least ten
        // characters; a value shaped like yyyy-MM-dd HH:mm:ss keeps only yyyy-MM-dd.
        startDate = TextUtils.substring(start, 0, 10);
        endDate = TextUtils.substring(end, 0, 10);
        this.typeName = type;
        this.riverName = river;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TOTAL) {
            view = mInflater.inflate(R.layout.layout_mission_to_statistics_total_item, parent, false);
            holder = new TotalHolder(view);
        } else {
            view = mInflater.inflate(R.layout.layout_mission_statistics_item, parent, false);
            holder = new ListHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header branch reads mData without a null check; that holds because getItemCount is 0
        // whenever mData is null.
        if (position == 0 && holder instanceof TotalHolder) {
            // 描画头部
            final TotalHolder totalHolder = (TotalHolder) holder;
            totalHolder.time_info.setText(mContext.getString(R.string.mission_time_label, startDate, endDate));
            totalHolder.title.setText(mTitle);
            totalHolder.mission_delay_count.setText(mData.getDelayNum() + "");
            totalHolder.mission_doing_count.setText(mData.getRunNum() + "");
            totalHolder.mission_done_count.setText(mData.getEndNum() + "");
            totalHolder.total_mission_count.setText(mData.getAllNum() + "");
            // Prgpercent is a string: exactly "0" shows "0%", and anything else is parsed and
            // formatted with pattern ".0", one decimal and no forced integer digit, so "12.34"
            // shows "12.3%" and "0.5" shows ".5%".
            if (mData.getPrgpercent().equals("0")) {
                totalHolder.mission_done_percent.setText("0%");
            } else {
                DecimalFormat format = new DecimalFormat(".0");
                String percent = format.format(Float.parseFloat(mData.getPrgpercent()));
                totalHolder.mission_done_percent.setText(percent + "%");
            }
            // The default captions here are the same names the broadcasts in onClick send when an
            // all choice is picked.
            if (TextUtils.isEmpty(typeName)) {
                totalHolder.pop_type_type.setText("类型");
            } else {
                totalHolder.pop_type_type.setText(typeName);
            }
            if (TextUtils.isEmpty(riverName)) {
                totalHolder.pop_type_river.setText("河湖");
            } else {
                totalHolder.pop_type_river.setText(riverName);
            }
            // Listeners are attached on each bind, and onClick tells these views apart only by id.
            totalHolder.pop_type_type.setOnClickListener(this);
            totalHolder.pop_type_river.setOnClickListener(this);

            totalHolder.delay_parent.setOnClickListener(this);
            totalHolder.doing_parent.setOnClickListener(this);
            totalHolder.done_parent.setOnClickListener(this);
            totalHolder.total_parent.setOnClickListener(this);
        } else {
            // 描画子项
            ListHolder listHolder = (ListHolder) holder;
            // Rows are offset by one for the header, so position 3 reads sub-list index 2.
            final MissionStatisticsInfo.SubsticlistBean bean = mData.getSubsticlist().get(position - 1);
            listHolder.title.setText(bean.getGroupnm());
            listHolder.total_count.setText("" + bean.getAllNum());
            listHolder.done_count.setText("" + bean.getEndNum());
            listHolder.delay_count.setText("" + bean.getDelayNum());
            listHolder.doing_count.setText("" + bean.getRunNum());
            List<Integer> values = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            // Only nonzero counts get a slice, which keeps values and colors the same length and
            // in done, running, delayed order; end 4, run 0, delay 2 gives values [4, 2] with the
            // blue and red colors.
            if (bean.getEndNum() > 0) {
                values.add(bean.getEndNum());
                colors.add(Color.parseColor("#4788FD"));
            }
            if (bean.getRunNum() > 0) {
                values.add(bean.getRunNum());
                colors.add(Color.parseColor("#60cfae"));
            }
            if (bean.getDelayNum() > 0) {
                values.add(bean.getDelayNum());
                colors.add(Color.parseColor("#FF6767"));
            }
            // The percentage string becomes a fraction for the pie, so "75" gives 0.75; a
            // non-numeric string throws NumberFormatException.
            float speed = Float.parseFloat(bean.getPrgpercent()) / 100;
            listHolder.pieView.setValue(bean.getAllNum(), bean.getEndNum(), speed, values, colors);
            // Only the last row shows the divider; the else branch resets recycled holders that
            // showed it before.
            if (position == getItemCount() - 1) {
                listHolder.bottom_divider.setVisibility(View.VISIBLE);
            } else {
                listHolder.bottom_divider.setVisibility(View.GONE);
            }
            // A new listener is made on each bind and captures this bind's position and bean.
            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, bean);
                    }
                }
            });
        }
    }

    /**
     * Item ids are strings: "-1" with no payload for all types first, then each type's id and name
     * with the MissionTypeInfo as payload.
     */
    protected MultiChoiceDialog createTypeChoiceDialog(MultiChoiceDialog.OnDialogButtonClickListener listener) {
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>();
        MultiChoiceDialog.ChoiceItem item;
        item = new MultiChoiceDialog.ChoiceItem("-1", "全部类型", null);
        items.add(item);
        if (!ArrayUtil.isEmpty(missionTypeInfos)) {
            for (MissionTypeInfo info : missionTypeInfos) {
                item = new MultiChoiceDialog.ChoiceItem(String.valueOf(info.getTttypeid()), info.getTttypenm(), info);
                items.add(item);
            }
        }
        return new MultiChoiceDialog(mContext, "请选择类型", true, items, listener);
    }

    /**
     * Ids are single-quoted. The combined all-rivers item joins every id with commas, so region
     * code X with rivers a and b gives "'QBHHX','a','b'". If the account has no river information,
     * the dialog has no items.
     */
    protected MultiChoiceDialog createRiverChoiceDialog(MultiChoiceDialog.OnDialogButtonClickListener listener) {
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>();
        MultiChoiceDialog.ChoiceItem item;
        final RiverInformation riverInformation = Share.getAccountManager().getRiverInformation();
        if (riverInformation != null) {
            StringBuilder sb = new StringBuilder();
            item = new MultiChoiceDialog.ChoiceItem("'QBHH" + mAdcd + "'", "全" + adcdType + "河湖", null);
            items.add(item);
            sb.append(item.id);
            sb.append(",");
            // Role "ROLE_HZB" is offered all rivers; every other role only its own rivers.
            if (Share.getAccountManager().getRoleCode().equals("ROLE_HZB")) {
                List<RiverLake> allRiver = riverInformation.getAllRivers();
                // A tree flag of 1 means all rivers are grouped two levels deep, and only the
                // second level is listed; otherwise the list is flat.
                if (riverInformation.getRiverLakeTree() == 1) {
                    for (RiverLake province : allRiver) {
                        for (RiverLake city : province.getChildren()) {
                            item = new MultiChoiceDialog.ChoiceItem("'" + city.getId() + "'", city.getName(), city);
                            items.add(item);
                            sb.append("'").append(city.getId()).append("',");
                        }
                    }
                } else {
                    for (RiverLake city : allRiver) {
                        item = new MultiChoiceDialog.ChoiceItem("'" + city.getId() + "'", city.getName(), city);
                        items.add(item);
                        sb.append("'").append(city.getId()).append("',");
                    }
                }
            } else {
                List<RiverLake> myRiver = riverInformation.getMyRivers();
                for (RiverLake river : myRiver) {
                    item = new MultiChoiceDialog.ChoiceItem("'" + river.getId() + "'", river.getName(), river);
                    items.add(item);
                    sb.append("'").append(river.getId()).append("',");
                }
            }
            // In this branch sb always holds at least the region item and a comma, so the last
            // character removed is always a trailing comma.
            String id = sb.toString();
            if (!TextUtils.isEmpty(id)) {
                id = id.substring(0, id.length() - 1);
            }
            item = new MultiChoiceDialog.ChoiceItem(id, "全部河湖", null);
            // Inserted at index 0, so the combined item comes before the region-wide item.
            items.add(0, item);
        }
        return new MultiChoiceDialog(mContext, "请选择河湖", true, items, listener);
    }


    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        if (mData.getSubsticlist() != null) {
            int size = mData.getSubsticlist().size();
            return size + 1;
        } else {
            return 1;
        }
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pop_type_type) {
            MultiChoiceDialog dialog = createTypeChoiceDialog((isPositive, selections) -> {
                // Cancelling or choosing nothing does nothing, and only the first selection is
                // used.
                if (!isPositive || com.belrania.lanch.rl.biz.base.util.ArrayUtil.isListEmpty(selections)) {
                    return;
                }
                // The header label changes only when setData is later called with the new name.
                Intent intent = new Intent("ACTION_MISSION_TO_CHANGE_TYPE");
                intent.putExtra("type_id", selections.get(0).id);
                // Picking the all choice sends the default caption so the header looks unfiltered.
                if (selections.get(0).name.equals("全部类型")) {
                    intent.putExtra("type_name", "类型");
                } else {
                    intent.putExtra("type_name", selections.get(0).name);
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            });
            dialog.show();
        } else if (id == R.id.pop_type_river) {
            MultiChoiceDialog dialog = createRiverChoiceDialog((isPositive, selections) -> {
                if (!isPositive || com.belrania.lanch.rl.biz.base.util.ArrayUtil.isListEmpty(selections)) {
                    return;
                }
                Intent intent = new Intent("ACTION_MISSION_TO_CHANGE_RIVER");
                intent.putExtra("river_id", selections.get(0).id);
                if (selections.get(0).name.equals("全部河湖")) {
                    intent.putExtra("river_name", "河湖");
                } else {
                    intent.putExtra("river_name", selections.get(0).name);
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            });
            dialog.show();
        } else if (id == R.id.total_parent) {
            if (mListener != null) {
                mListener.onCountClick(0, mData);
            }
        } else if (id == R.id.done_parent) {
            if (mListener != null) {
                mListener.onCountClick(1, mData);
            }
        } else if (id == R.id.doing_parent) {
            if (mListener != null) {
                mListener.onCountClick(2, mData);
            }
        } else if (id == R.id.delay_parent) {
            if (mListener != null) {
                mListener.onCountClick(3, mData);
            }
        }
    }

    /**
     * Looks up the header views once per inflated view so binds avoid repeated findViewById calls.
     */
    class TotalHolder extends RecyclerView.ViewHolder {
        TextView title, pop_type_type, pop_type_river, total_mission_count, mission_done_percent, mission_done_count, mission_doing_count, mission_delay_count, time_info;
        View done_parent, doing_parent, total_parent, delay_parent;

        public TotalHolder(View itemView) {
            super(itemView);
            total_mission_count = itemView.findViewById(R.id.total_mission_count);
            mission_done_count = itemView.findViewById(R.id.mission_done_count);
            mission_doing_count = itemView.findViewById(R.id.mission_doing_count);
            mission_delay_count = itemView.findViewById(R.id.mission_delay_count);
            mission_done_percent = itemView.findViewById(R.id.mission_done_percent);
            title = itemView.findViewById(R.id.title);
            time_info = itemView.findViewById(R.id.time_info);
            done_parent = itemView.findViewById(R.id.done_parent);
            doing_parent = itemView.findViewById(R.id.doing_parent);
            total_parent = itemView.findViewById(R.id.total_parent);
            delay_parent = itemView.findViewById(R.id.delay_parent);
            pop_type_type = itemView.findViewById(R.id.pop_type_type);
            pop_type_river = itemView.findViewById(R.id.pop_type_river);
        }
    }

    /**
     * Looks up one row's views once per inflated view, including the pie chart and bottom divider.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView total_count;
        TextView done_count;
        TextView doing_count;
        TextView delay_count;
        PieView pieView;
        View parent;
        View bottom_divider;

        public ListHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            total_count = itemView.findViewById(R.id.total_count);
            done_count = itemView.findViewById(R.id.done_count);
            doing_count = itemView.findViewById(R.id.doing_count);
            delay_count = itemView.findViewById(R.id.delay_count);
            pieView = itemView.findViewById(R.id.pie_view);
            parent = itemView.findViewById(R.id.parent);
            bottom_divider = itemView.findViewById(R.id.bottom_divider);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOTAL;
        } else {
            return TYPE_LIST;
        }
    }

    /**
     * onCountClick gets a code from 0 to 3 from the header; onItemClick gets the adapter position,
     * one more than the sub-list index, and that row's bean.
     */
    public interface OnItemClickListener {
        void onCountClick(int type, MissionStatisticsInfo val);

        void onItemClick(int position, MissionStatisticsInfo.SubsticlistBean bean);
    }
}
