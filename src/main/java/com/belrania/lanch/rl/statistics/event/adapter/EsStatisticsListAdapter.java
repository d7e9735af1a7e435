/*
 * Shows event statistics as a list whose first row summarizes valid, dealt, dealing and undealt
 * counts. Each remaining row shows one group or region with its counts and a pie chart. setData or
 * clear replaces the single DataBean and redraws everything. Row 0 always maps to the summary
 * holder and row p to list entry p-1. Clicks on the three summary blocks and on list rows go to
 * one OnItemClickListener, set through setOnItemListener.
 */
package com.belrania.lanch.rl.statistics.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.mode.ESStatisticsInfo;
import com.belrania.lanch.rl.statistics.event.widget.pieview.PieView;

import java.util.ArrayList;

public class EsStatisticsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int TYPE_TOTAL = 1;
    private static final int TYPE_LIST = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private ESStatisticsInfo.DataBean mData;
    private OnItemClickListener mListener;
    /**
     * Chooses the row label: 3 shows each entry's administrative name, and any other value shows
     * its group name, including the default -1 from the two-argument constructor.
     */
    private int sumType = -1;

    private String headerName;


    public EsStatisticsListAdapter(Context context, String headerName) {
        mContext = context;
        this.headerName = headerName;
        mInflater = LayoutInflater.from(context);
    }

    public EsStatisticsListAdapter(Context context, String headerName, int sumType) {
        mContext = context;
        this.sumType = sumType;
        this.headerName = headerName;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * With no data, getItemCount returns 0, so the summary row disappears as well.
     */
    public void clear() {
        this.mData = null;
        notifyDataSetChanged();
    }

    public void setData(ESStatisticsInfo.DataBean data) {
        this.mData = data;
        notifyDataSetChanged();
    }


    /**
     * Only TYPE_TOTAL gets the summary layout; every other view type gets the list-entry layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOTAL) {
            View view = mInflater.inflate(R.layout.layout_es_statistics_total_item, parent, false);
            holder = new TotalHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.layout_es_statistics_item, parent, false);
            holder = new ListHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is the summary, and the instanceof check guards the cast. Counts come from the
        // total bean and become text through string concatenation.
        if (position == 0 && holder instanceof TotalHolder) {
            TotalHolder totalHolder = (TotalHolder) holder;
            ESStatisticsInfo.DataBean.TotalBean total = mData.getTotal();
            totalHolder.total_event_count.setText(total.getVaild() + "");
            totalHolder.event_done_count.setText(total.getDealed() + "");
            totalHolder.event_doing_count.setText(total.getDealing() + "");
            totalHolder.event_todo_count.setText(total.getUnDeal() + "");
            // All three status blocks share this adapter's onClick, which tells them apart by view
            // id.
            totalHolder.done_parent.setOnClickListener(this);
            totalHolder.doing_parent.setOnClickListener(this);
            totalHolder.todo_parent.setOnClickListener(this);

            // The header is hidden when the list is null or empty, so the summary then stands
            // alone.
            if (mData.getList() != null && mData.getList().size() > 0) {
                totalHolder.listHeader.setVisibility(View.VISIBLE);
            } else {
                totalHolder.listHeader.setVisibility(View.GONE);
            }

            totalHolder.listHeader.setText(headerName);
            return;
        }

        ListHolder listHolder = (ListHolder) holder;
        // List rows are offset by one for the summary: position 1 reads list index 0, and position
        // 3 reads index 2.
        ESStatisticsInfo.DataBean.ListBean listBean = mData.getList().get(position - 1);
        if (sumType == 3) {
            listHolder.title.setText(listBean.getAdcdName());
        } else {
            listHolder.title.setText(listBean.getGroupName());
        }


        listHolder.total_count.setText(listBean.getAllNum() + "");
        listHolder.done_count.setText(listBean.getDealed() + "");
        listHolder.doing_count.setText(listBean.getDealing() + "");
        listHolder.todo_count.setText(listBean.getUnDeal() + "");

        // Only positive counts become slices, and each value is added together with its color so
        // the two lists stay index-aligned. Example: dealed 5, dealing 0 and undealt 3 give values
        // [5, 3] with the dealt and undealt colors.
        ArrayList<Integer> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        if (listBean.getDealed() > 0) {
            values.add(listBean.getDealed());
            colors.add(Color.parseColor("#4788FD"));
        }

        if (listBean.getDealing() > 0) {
            values.add(listBean.getDealing());
            colors.add(Color.parseColor("#60cfae"));
        }

        if (listBean.getUnDeal() > 0) {
            values.add(listBean.getUnDeal());
            colors.add(Color.parseColor("#FF6767"));
        }

        // Besides the slices, the pie receives the total, the dealt count and the bean's deal
        // percentage.
        listHolder.pieView.setValue(listBean.getAllNum(), listBean.getDealed(),
                listBean.getDealPercent(), values, colors);

        // Only the last row shows the bottom divider: with 3 entries the count is 4, so position 3
        // gets it. Visibility is set both ways because holders are recycled.
        if (position == getItemCount() - 1) {
            listHolder.bottom_divider.setVisibility(View.VISIBLE);
        } else {
            listHolder.bottom_divider.setVisibility(View.GONE);
        }

        // The listener is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position, listBean);
            }
        });
    }

    /**
     * Returns 0 with no data, 1 (the summary only) when the list is null, and otherwise the list
     * size plus one.
     */
    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // 第一项为汇总
        if (mData.getList() == null) {
            return 1;
        }

        return mData.getList().size() + 1;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Maps each summary block to a status code for goListClick, along with its title string: done
     * is 2, doing is 1 and to-do is 0. Nothing happens without a listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mListener != null) {
            if (id == R.id.done_parent) {
                mListener.goListClick(2, R.string.event_done);
            }
            if (id == R.id.doing_parent) {
                mListener.goListClick(1, R.string.event_doing);
            }
            if (id == R.id.todo_parent) {
                mListener.goListClick(0, R.string.event_todo);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOTAL;
        }
        return TYPE_LIST;
    }

    /**
     * Holds the views of one per-group or per-region row, including its pie chart.
     */
    class ListHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView total_count;
        TextView done_count;
        TextView doing_count;
        TextView todo_count;
        PieView pieView;
        View parent;
        View bottom_divider;

        public ListHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            total_count = itemView.findViewById(R.id.total_count);
            done_count = itemView.findViewById(R.id.done_count);
            doing_count = itemView.findViewById(R.id.doing_count);
            todo_count = itemView.findViewById(R.id.todo_count);
            pieView = itemView.findViewById(R.id.pie_view);
            parent = itemView.findViewById(R.id.parent);
            bottom_divider = itemView.findViewById(R.id.bottom_divider);
        }
    }

    /**
     * Holds the summary row's count texts, the three clickable status blocks and the list header.
     */
    class TotalHolder extends RecyclerView.ViewHolder {

        TextView total_event_count;
        TextView event_done_count;
        TextView event_doing_count;
        TextView event_todo_count;
        View done_parent;
        View doing_parent;
        View todo_parent;
        TextView listHeader;

        public TotalHolder(View itemView) {
            super(itemView);
            total_event_count = itemView.findViewById(R.id.total_event_count);
            event_done_count = itemView.findViewById(R.id.event_done_count);
            event_doing_count = itemView.findViewById(R.id.event_doing_count);
            event_todo_count = itemView.findViewById(R.id.event_todo_count);
            done_parent = itemView.findViewById(R.id.done_parent);
            doing_parent = itemView.findViewById(R.id.doing_parent);
            todo_parent = itemView.findViewById(R.id.todo_parent);
            listHeader = itemView.findViewById(R.id.list_header);
        }
    }

    /**
     * onItemClick gets the adapter position and its list bean. goListClick gets a status code and
     * a string resource id for the title.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ESStatisticsInfo.DataBean.ListBean data);

        void goListClick(int status, int title);
    }

}
