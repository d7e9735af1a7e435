/*
 * Lists entries as rows of label, value and optional icon, and reports taps through
 * OnEntryItemClickListener. Each bound row stores its EntryItem as the view tag and uses the
 * adapter itself as its click listener. onClick therefore recovers the item from the tapped view
 * rather than from an adapter position.
 */
package com.belrania.rl.info.yhyd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.info.R;
import com.belrania.rl.info.yhyd.mode.EntryItem;

import java.util.List;

public class EntryItemAdapter extends RecyclerView.Adapter<EntryItemAdapter.VH> implements View.OnClickListener {
    private List<EntryItem> data;
    private LayoutInflater inflater;
    private OnEntryItemClickListener onItemClickListener;

    @Override
    public void onClick(View view) {
        // Clicks are ignored when the tag is not an EntryItem or when no listener has been set.
        Object tag = view.getTag();
        if (tag instanceof EntryItem && onItemClickListener != null) {
            onItemClickListener.onItemClick((EntryItem) tag);
        }
    }

    public interface OnEntryItemClickListener {
        void onItemClick(EntryItem item);
    }

    public EntryItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * May be called before or after setData, since onClick reads this field at the moment of the
     * tap.
     */
    public void setOnItemClickListener(OnEntryItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<EntryItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EntryItemAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_yhyd_entry_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryItemAdapter.VH holder, int position) {
        EntryItem item = data.get(position);
        holder.tvName.setText(item.getLabel());
        holder.tvValue.setText(item.getValue());
        // An icon id of 0 or below means no icon, and setImageResource is skipped.
        if (item.getIconId() > 0) {
            holder.icon.setImageResource(item.getIconId());
        }

        // The tag is set again on every bind, so a recycled view reports the item it currently
        // shows.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvValue;
        ImageView icon;

        public VH(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvValue = itemView.findViewById(R.id.tv_value);
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
