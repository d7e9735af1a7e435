/*
 * Binds a list of RiverContent articles into RecyclerView rows that show a title, an optional
 * thumbnail and an optional summary, and reports row taps to a listener supplied by the caller.
 * The adapter keeps the list reference it was given, so the item count, binding and click lookup
 * all read the same list. A null list shows zero rows.
 */
package com.belrania.rl.info.river.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.UrlConstant;
import com.belrania.rl.info.river.mode.RiverContent;

import java.util.List;

public class RiverInfoAdapter extends RecyclerView.Adapter<RiverInfoAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RiverContent> contents;
    private OnItemClickListener listener;

    public RiverInfoAdapter(Context context, List<RiverContent> contents, OnItemClickListener listener) {
        this.context = context;
        this.contents = contents;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_info_river_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RiverContent info = contents.get(position);
        holder.tvTitle.setText(info.getName());
        // Without a thumbnail the summary is capped at 2 lines; with one it may run to 7. Both
        // branches set visibility and the line cap explicitly because a recycled holder still
        // carries the previous row's settings.
        if (Helper.isEmpty(info.getThumb())) {
            holder.ivThumb.setVisibility(View.GONE);
            holder.tvDescription.setMaxLines(2);
        } else {
            holder.ivThumb.setVisibility(View.VISIBLE);
            // The thumb value is appended to UrlConstant.OSS_PATH to form the address passed to
            // GlideLoader.
            GlideLoader.loadOriginal(holder.ivThumb, UrlConstant.OSS_PATH + info.getThumb());
            holder.tvDescription.setMaxLines(7);
        }
        if (Helper.isEmpty(info.getSummary())) {
            holder.tvDescription.setVisibility(View.GONE);
        } else {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(info.getSummary());
        }
    }

    @Override
    public int getItemCount() {
        if (null == contents) {
            return 0;
        } else {
            return contents.size();
        }
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only has to set
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivArrow;
        TextView tvTitle;
        ImageView ivThumb;
        TextView tvDescription;
        View viewBottom;
        public ViewHolder(View itemView) {
            super(itemView);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvDescription = itemView.findViewById(R.id.tv_description);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so
                    // inserts and removals after binding don't point the click at the wrong item.
                    // NO_POSITION comes back while the row is being removed or the data awaits
                    // layout, and such clicks are ignored.
                    int position = getAdapterPosition();
                    if (null != listener && position != RecyclerView.NO_POSITION) {
                        RiverContent content = contents.get(position);
                        listener.onContentClick(content);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped RiverContent itself, not its index.
     */
    public interface OnItemClickListener {
        void onContentClick(RiverContent content);
    }
}
