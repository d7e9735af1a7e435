/*
 * Binds a list of SettingContent rows to a RecyclerView and reports taps by adapter position, so
 * the caller maps the index back into the same list it passed in. The list is kept by reference,
 * which means the caller must notify the adapter after changing it.
 */
package com.belrania.lanch.rl.share.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.setting.mode.SettingContent;

import java.util.List;

/**
 * Settings rows: icon, title and value; a tap reports the row position.
 */
public class SettingContentAdapter extends RecyclerView.Adapter<SettingContentAdapter.ViewHolder> {

    /**
     * Receives the tapped row's position, which is an index into the list given to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onChildItemClick(int index);
    }

    private List<SettingContent> contents;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * The list may be null, and the item count is then 0.
     */
    public SettingContentAdapter(List<SettingContent> contents, Context context) {
        this.contents = contents;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_rl_share_setting_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SettingContent content = contents.get(position);
        holder.tvTitle.setText(content.getTitle());
        holder.tvValue.setText(content.getValue());
        // A resource id of 0 means the row has no icon. The view is set back to VISIBLE in the
        // other branch because recycled holders may carry a hidden icon from an earlier row.
        if (content.getIcon() != 0) {
            holder.imgIcon.setVisibility(View.VISIBLE);
            holder.imgIcon.setImageResource(content.getIcon());
        } else {
            holder.imgIcon.setVisibility(View.GONE);
        }
        // Only the last row drops its divider; with five rows, that is position 4.
        holder.viewBottom.setVisibility(position == contents.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvTitle;
        TextView tvValue;
        View viewBottom;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            // The listener is set once per holder and reads the position at tap time, so it stays
            // right after the holder is recycled for another row.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION comes up while a row is being removed or the data has changed before
                // the next layout, and such taps are dropped.
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onChildItemClick(position);
                }
            });
        }
    }
}
