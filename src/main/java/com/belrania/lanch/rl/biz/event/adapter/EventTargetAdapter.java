/*
 * Shows a RecyclerView list that mixes section header rows with target rows, both held as
 * TargetBean entries in one list. addHeader stores a bean whose type is -1. getItemViewType passes
 * that type to onCreateViewHolder, which inflates the header layout for -1 and the item layout for
 * anything else. onBindViewHolder then picks how to bind by the holder's class. Callers fill the
 * list with clear, addHeader and addItem, and none of these notify the RecyclerView, so rows on
 * screen change only after a notify call on this adapter.
 */
package com.belrania.lanch.rl.biz.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class EventTargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Backing list in display order. For example, addHeader("A"), addItem(x), addItem(y) gives a
     * header at position 0 and target rows at positions 1 and 2.
     */
    private List<EmDetailEntity.DataBean.HandleBean.TargetBean> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private OnTargetClickListener clickListener;

    public EventTargetAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void clear() {
        mData.clear();
    }

    /**
     * Builds a placeholder bean that carries only the header text in its name; type -1 is what
     * routes it to HeaderHolder.
     */
    public void addHeader(String value) {
        EmDetailEntity.DataBean.HandleBean.TargetBean targetBean = new EmDetailEntity.DataBean.HandleBean.TargetBean();
        targetBean.setType(-1);
        targetBean.setName(value);
        mData.add(targetBean);
    }

    public void addItem(EmDetailEntity.DataBean.HandleBean.TargetBean target) {
        mData.add(target);
    }

    /**
     * Returns the live list, so edits made through it change the adapter's rows directly.
     */
    public List<EmDetailEntity.DataBean.HandleBean.TargetBean> getData() {
        return mData;
    }

    public void setClickListener(OnTargetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any bean type other than -1 gets the item layout, whatever value the bean carries.
        if (viewType == -1) {
            View view = inflater.inflate(R.layout.layout_event_target_header, parent, false);
            return new HeaderHolder(view);
        }

        View view = inflater.inflate(R.layout.layout_event_target_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmDetailEntity.DataBean.HandleBean.TargetBean targetBean = mData.get(position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.name.setText(targetBean.getName());
            myViewHolder.time.setText(targetBean.getCreatTime());

            // The listener is read at bind time, so a listener set after rows are bound reaches
            // only rows bound later.
            if (clickListener != null) {
                myViewHolder.itemView.setOnClickListener(v -> clickListener.onTargetClick(targetBean));
            }
        } else {
            HeaderHolder header = (HeaderHolder) holder;
            header.header.setText(targetBean.getName());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type doubles as the view type, so a target whose type is -1 is drawn as a
        // header.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView header;

        public HeaderHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
        }
    }

    public interface OnTargetClickListener {
        void onTargetClick(EmDetailEntity.DataBean.HandleBean.TargetBean bean);
    }
}
