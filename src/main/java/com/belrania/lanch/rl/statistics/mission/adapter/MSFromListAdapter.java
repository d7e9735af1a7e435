/*
 * A RecyclerView adapter that shows mission statistics as one summary header at position 0
 * followed by one row per entry of the data's sub-list, each row with its counts and a pie chart.
 * setData stores the statistics together with the query context (tab mode, date range, chosen type
 * and river labels) and refreshes; clear drops the data so nothing is shown. Header clicks either
 * send local broadcasts asking for a tab switch or a new type or river filter, or report a count
 * category through OnItemClickListener. Row clicks report the row's bean. The filter dialogs are
 * built from the mission type list given to the constructor and from the account's river
 * information.
 */
package com.belrania.lanch.rl.statistics.mission.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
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

public class MSFromListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View types chosen only by position in getItemViewType: position 0 is always the header,
     * every later position a list row.
     */
    private static final int TYPE_TOTAL = 1;
    private static final int TYPE_LIST = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    /**
     * Null means no items at all, not even the header (see getItemCount); every bind dereferences
     * it without a null check.
     */
    private MissionStatisticsInfo mData;
    /**
     * 0 puts the header in the type-tab state; any other value puts it in the river-tab state, and
     * onClick only broadcasts a switch to the other state.
     */
    private int findType;
    private String mTitle;
    private String startDate;
    private String endDate;
    private String typeName;
    private String riverName;

    /**
     * Source of the type dialog choices; null or empty leaves only the all-types choice.
     */
    private List<MissionTypeInfo> missionTypeInfos;
    /**
     * Put into the label of the all-area river choice, while mAdcd is embedded in that choice's
     * id.
     */
    private String adcdType;
    private String mAdcd;

    public MSFromListAdapter(Context context, String title, List<MissionTypeInfo> missionTypeInfos, String adcd, String adCdType) {
        mContext = context;
        mTitle = title;
        this.missionTypeInfos = missionTypeInfos;
        this.adcdType = adCdType;
        this.mAdcd = adcd;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * With mData null, getItemCount returns 0, so the header disappears too.
     */
    public void clear(){
        this.mData = null;
        notifyDataSetChanged();
    }

    /**
     * Must run before any bind, since onBindViewHolder reads mData unconditionally.
     */
    public void setData(MissionStatisticsInfo data, int findType, String startDate, String endDate, String typeName, String riverName){
        this.mData = data;
        this.findType = findType;
        // Keeps the first 10 characters; TextUtils.substring uses String.substring for String
        // input, so a date shorter than 10 characters would throw.
        this.startDate = TextUtils.substring(startDate, 0, 10);
        this.endDate = TextUtils.substring(endDate, 0, 10);
        this.typeName = typeName;
        this.riverName = riverName;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOTAL) {
            View itemView = mInflater.inflate(R.layout.layout_mission_from_statistics_total_item, parent, false);
            return new TotalHolder(itemView);
        } else {
            View itemView = mInflater.inflate(R.layout.layout_mission_statistics_item, parent, false);
            return new ListHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header branch; the instanceof check also guards against a row holder reaching position
        // 0.
        if (position == 0 && holder instanceof TotalHolder) {
            TotalHolder totalHolder = (TotalHolder) holder;
            totalHolder.time_info.setText(mContext.getString(R.string.mission_time_label, startDate, endDate));
            totalHolder.title.setText(mTitle);
            // Concatenating with "" passes a String, because setText(int) would treat the count as
            // a string resource id.
            totalHolder.mission_delay_count.setText("" + mData.getDelayNum());
            totalHolder.mission_doing_count.setText("" + mData.getRunNum());
            totalHolder.mission_done_count.setText("" + mData.getEndNum());
            totalHolder.total_mission_count.setText("" + mData.getAllNum());

            // prgpercent must be non-null and parse as a float. "0" is handled apart because the
            // ".0" pattern has no required integer digit and would print 0 as ".0"; likewise
            // "45.67" becomes "45.7" and "0.5" becomes ".5".
            if (mData.getPrgpercent().equals("0")) {
                totalHolder.mission_done_percent.setText("0%");
            } else {
                String rate = new DecimalFormat(".0").format(Float.parseFloat(mData.getPrgpercent()));
                totalHolder.mission_done_percent.setText(rate + "%");
            }

            // Type-tab state: for the Hz or Lly roles only the type tab shows, centred in
            // color_design_373737, with the river picker shown and the type picker hidden; other
            // roles see the type tab in color_design_4988FD, the river tab in color_design_373737
            // and the river picker.
            if (findType == 0) {
                if (Share.getAccountManager().isRoleHz() || Share.getAccountManager().isRoleLly()) {
                    totalHolder.tab_type_river.setVisibility(View.GONE);
                    totalHolder.pop_type_type.setVisibility(View.GONE);
                    totalHolder.tab_type_type.setVisibility(View.VISIBLE);
                    totalHolder.tab_type_type.setGravity(Gravity.CENTER);
                    totalHolder.tab_type_type.setTextColor(mContext.getResources().getColor(R.color.color_design_373737));
                    totalHolder.pop_type_river.setVisibility(View.VISIBLE);
                } else {
                    totalHolder.tab_type_type.setTextColor(mContext.getResources().getColor(R.color.color_design_4988FD));
                    totalHolder.tab_type_river.setTextColor(mContext.getResources().getColor(R.color.color_design_373737));
                    totalHolder.pop_type_river.setVisibility(View.VISIBLE);
                    totalHolder.pop_type_type.setVisibility(View.GONE);
                }
            } else {
                // River-tab state: the Hzb, Zhz and YK roles get the mirror image, with the river
                // tab in color_design_4988FD and the type picker shown; all other roles see only
                // the centred river tab plus the type picker.
                if (Share.getAccountManager().isRoleHzb() || Share.getAccountManager().isRoleZhz() || Share.getAccountManager().isRoleYK()) {
                    totalHolder.tab_type_type.setTextColor(mContext.getResources().getColor(R.color.color_design_373737));
                    totalHolder.tab_type_river.setTextColor(mContext.getResources().getColor(R.color.color_design_4988FD));
                    totalHolder.pop_type_river.setVisibility(View.GONE);
                    totalHolder.pop_type_type.setVisibility(View.VISIBLE);
                } else {
                    totalHolder.tab_type_river.setVisibility(View.VISIBLE);
                    totalHolder.tab_type_river.setGravity(Gravity.CENTER);
                    totalHolder.tab_type_river.setTextColor(mContext.getResources().getColor(R.color.color_design_373737));
                    totalHolder.pop_type_type.setVisibility(View.VISIBLE);
                    totalHolder.tab_type_type.setVisibility(View.GONE);
                    totalHolder.pop_type_river.setVisibility(View.GONE);
                }
            }

            // TextUtils.isEmpty covers null as well as "", so either falls back to the all-types
            // label.
            if (TextUtils.isEmpty(typeName)) {
                totalHolder.pop_type_type.setText("全部类型");
            } else {
                totalHolder.pop_type_type.setText(typeName);
            }

            if (TextUtils.isEmpty(riverName)) {
                totalHolder.pop_type_river.setText("全部河湖");
            } else {
                totalHolder.pop_type_river.setText(riverName);
            }

            // All eight header views share this adapter's onClick, which tells them apart by view
            // id.
            totalHolder.tab_type_river.setOnClickListener(this);
            totalHolder.tab_type_type.setOnClickListener(this);
            totalHolder.pop_type_type.setOnClickListener(this);
            totalHolder.pop_type_river.setOnClickListener(this);

            totalHolder.delay_parent.setOnClickListener(this);
            totalHolder.doing_parent.setOnClickListener(this);
            totalHolder.done_parent.setOnClickListener(this);
            totalHolder.total_parent.setOnClickListener(this);
        } else {
            ListHolder listHolder = (ListHolder) holder;
            // Subtracts one because the header takes position 0, so row 1 shows sub-list index 0.
            MissionStatisticsInfo.SubsticlistBean bean = mData.getSubsticlist().get(position - 1);
            listHolder.title.setText(bean.getGroupnm());

            listHolder.total_count.setText("" + bean.getAllNum());
            listHolder.done_count.setText("" + bean.getEndNum());
            listHolder.delay_count.setText("" + bean.getDelayNum());
            listHolder.doing_count.setText("" + bean.getRunNum());

            // Parallel lists for the pie: value and colour sit at the same index, in the order
            // done, running, delayed. Zero counts are skipped, so done 3, running 0, delayed 2
            // gives values [3, 2] with the first and third colours.
            ArrayList<Integer> list = new ArrayList<>();
            ArrayList<Integer> color = new ArrayList<>();
            if (bean.getEndNum() > 0) {
                list.add(bean.getEndNum());
                color.add(Color.parseColor("#4788FD"));
            }

            if (bean.getRunNum() > 0) {
                list.add(bean.getRunNum());
                color.add(Color.parseColor("#60cfae"));
            }

            if (bean.getDelayNum() > 0) {
                list.add(bean.getDelayNum());
                color.add(Color.parseColor("#FF6767"));
            }

            // prgpercent is a percentage string turned into a fraction: "75" gives 0.75.
            float rate = Float.parseFloat(bean.getPrgpercent()) / 100;
            listHolder.pieView.setValue(bean.getAllNum(), bean.getEndNum(), rate, list, color);

            // Only the last adapter position, which is the last sub-list row, shows the bottom
            // divider.
            if (position == getItemCount() - 1) {
                listHolder.bottom_divider.setVisibility(View.VISIBLE);
            } else {
                listHolder.bottom_divider.setVisibility(View.GONE);
            }

            // The lambda captures this bind's position and bean; a rebind of a recycled holder
            // replaces the listener, so clicks report the row currently shown.
            listHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(position, bean);
                }
            });
        }
    }

    /**
     * Dispatches header clicks by view id. Tab clicks broadcast only when switching away from the
     * current findType; pickers open a dialog; count areas report to the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_type_river) {
            if (findType == 0) {
                Intent intent = new Intent("ACTION_MISSION_FROM_CHANGE_TAB");
                intent.putExtra("find_type", 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

        } else if (id == R.id.tab_type_type) {
            if (findType != 0) {
                Intent intent = new Intent("ACTION_MISSION_FROM_CHANGE_TAB");
                intent.putExtra("find_type", 0);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

        } else if (id == R.id.pop_type_type) {
            //修改类型
            createTypeChoiceDialog((isPositive, selectedItemList) -> {
                // A cancelled dialog or an empty selection sends nothing; only the first selected
                // item is used.
                if (!isPositive || ArrayUtil.isListEmpty(selectedItemList)) return;

                Intent intent = new Intent("ACTION_MISSION_FROM_CHANGE_TYPE");
                // The id is the type's tttypeid as text, or "-1" for the all-types choice.
                intent.putExtra("type_id", selectedItemList.get(0).id);
                intent.putExtra("type_name", selectedItemList.get(0).name);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }).show();

        } else if (id == R.id.pop_type_river) {
            //修改河湖
            createRiverChoiceDialog((isPositive, selectedItemList) -> {
                if (!isPositive || ArrayUtil.isListEmpty(selectedItemList)) return;

                Intent intent = new Intent("ACTION_MISSION_FROM_CHANGE_RIVER");
                // The id is a single-quoted river id, the quoted all-area id, or, for the
                // all-rivers choice, the comma-joined list of every quoted id.
                intent.putExtra("river_id", selectedItemList.get(0).id);
                intent.putExtra("river_name", selectedItemList.get(0).name);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }).show();

        } else if (id == R.id.total_parent) {
            // Category codes match the OnItemClickListener comment: 0 total, 1 done, 2 running, 3
            // delayed.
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
     * Builds the all-types choice with id "-1" first, then one choice per MissionTypeInfo, keeping
     * the info object as the item's payload.
     */
    protected MultiChoiceDialog createTypeChoiceDialog(MultiChoiceDialog.OnDialogButtonClickListener listener) {
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>();
        items.add(new MultiChoiceDialog.ChoiceItem("-1", "全部类型", null));

        if (!com.belrania.lanch.common.util.ArrayUtil.isEmpty(missionTypeInfos)) {
            for (MissionTypeInfo info : missionTypeInfos) {
                items.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(info.getTttypeid()), info.getTttypenm(), info));
            }
        }

        return new MultiChoiceDialog(mContext, "请选择类型", true, items, listener);
    }


    /**
     * Builds the river choices, or none when the account has no river information. Every id is
     * wrapped in single quotes and also collected into sb. HZB accounts list all rivers, flattened
     * one level into their children when getRiverLakeTree is 1; other roles list their own rivers.
     * With mAdcd "A1" and rivers 7 and 9, sb ends as "'QBHHA1','7','9'" after the trailing comma
     * is cut, and becomes the id of the all-rivers choice.
     */
    protected MultiChoiceDialog createRiverChoiceDialog(MultiChoiceDialog.OnDialogButtonClickListener listener) {
        List<MultiChoiceDialog.ChoiceItem> list = new ArrayList<>();
        RiverInformation riverInfo = Share.getAccountManager().getRiverInformation();
        StringBuilder sb = new StringBuilder();
        if (riverInfo != null) {

            MultiChoiceDialog.ChoiceItem qs = new MultiChoiceDialog.ChoiceItem("'QBHH" + mAdcd + "'", "全" + adcdType + "河湖", null);
            list.add(qs);
            sb.append(qs.id).append(",");
            // getRoleCode() must be non-null here, since equals is called on it.
            if (Share.getAccountManager().getRoleCode().equals("ROLE_HZB")) {
                List<RiverLake> lakes = riverInfo.getAllRivers();
                if (riverInfo.getRiverLakeTree() == 1) {
                    for (RiverLake rivers : lakes) {
                        List<RiverLake> children = rivers.getChildren();
                        for (RiverLake river : children) {
                            list.add(new MultiChoiceDialog.ChoiceItem("'" + river.getId() + "'", river.getName(), river));
                            sb.append("'").append(river.getId()).append("',");
                        }
                    }
                } else {
                    for (RiverLake river : lakes) {
                        list.add(new MultiChoiceDialog.ChoiceItem("'" + river.getId() + "'", river.getName(), river));
                        sb.append("'").append(river.getId()).append("',");
                    }
                }

            } else {
                List<RiverLake> lakes = riverInfo.getMyRivers();
                for (RiverLake river : lakes) {
                    list.add(new MultiChoiceDialog.ChoiceItem("'" + river.getId() + "'", river.getName(), river));
                    sb.append("'").append(river.getId()).append("',");
                }
            }
            //"全部河湖"的id为以上所有id以逗号拼接
            String allSelect = sb.toString();
            if (!TextUtils.isEmpty(allSelect)) {
                // Drops the last character, the comma left after the final appended id.
                allSelect = allSelect.substring(0, allSelect.length() - 1);
            }
            // Inserted at index 0, so the order is all-rivers, then the all-area choice, then each
            // river.
            list.add(0, new MultiChoiceDialog.ChoiceItem(allSelect, "全部河湖", null));
        }

        return new MultiChoiceDialog(mContext, "请选择河湖", true, list, listener);
    }

    @Override
    public int getItemCount() {
        // A null sub-list still yields the header alone; otherwise it is one header plus one row
        // per entry.
        if (mData == null) {
            return 0;

        } else if (mData.getSubsticlist() != null) {
            return mData.getSubsticlist().size() + 1;

        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOTAL : TYPE_LIST;
    }

    /**
     * Row views looked up once per holder and reused on rebind.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView total_count;
        TextView done_count;
        TextView doing_count;
        TextView delay_count;
        PieView pieView;
        View bottom_divider;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            total_count = itemView.findViewById(R.id.total_count);
            done_count = itemView.findViewById(R.id.done_count);
            doing_count = itemView.findViewById(R.id.doing_count);
            delay_count = itemView.findViewById(R.id.delay_count);
            pieView = itemView.findViewById(R.id.pie_view);
            bottom_divider = itemView.findViewById(R.id.bottom_divider);
        }
    }

    /**
     * Header views: the count texts, the tappable areas around them, and the two tabs and two
     * picker labels.
     */
    class TotalHolder extends RecyclerView.ViewHolder {
        TextView total_mission_count;
        TextView mission_done_count;
        TextView mission_doing_count;
        TextView mission_delay_count;
        TextView mission_done_percent;
        TextView title;
        TextView time_info;
        View done_parent;
        View doing_parent;
        View total_parent;
        View delay_parent;

        TextView tab_type_river;
        TextView tab_type_type;
        TextView pop_type_type;
        TextView pop_type_river;

        public TotalHolder(@NonNull View itemView) {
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

            tab_type_river = itemView.findViewById(R.id.tab_type_river);
            tab_type_type = itemView.findViewById(R.id.tab_type_type);
            pop_type_type = itemView.findViewById(R.id.pop_type_type);
            pop_type_river = itemView.findViewById(R.id.pop_type_river);
        }
    }

    /**
     * Implemented by the screen that hosts this adapter; called only when a listener has been set.
     */
    public interface OnItemClickListener {
        //type =
        // 0; // 全部任务
        // 1; // 完成任务
        // 2; // 进行中
        // 3; // 延期
        void onCountClick(int type, MissionStatisticsInfo statisticsInfo);

        /**
         * position is the adapter position, which counts the header, so the first row reports 1,
         * not 0.
         */
        void onItemClick(int position, MissionStatisticsInfo.SubsticlistBean bean);
    }
}
