/*
 * Shows each RiverLake as a row with an optional title above a FlowLayout of clickable tags, one
 * tag per child of that entry. The tag whose id matches the id passed to the constructor is drawn
 * selected. A tap on a tag hands the child it shows to the OnItemClickListener, if one is set.
 */
package com.belrania.lanch.rl.share.rive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.widget.flow.FlowLayout;

import java.util.List;

public class RiverListAdapter extends RecyclerView.Adapter<RiverListAdapter.ViewHolder> {
    private List<RiverLake> riverLakes;
    private LayoutInflater inflater;
    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives clicks.
     */
    private OnItemClickListener itemClickListener;
    private String oldRiverId;
    private Context context;

    public RiverListAdapter(List<RiverLake> riverLakes, Context context, String oldRiverId) {
        this.riverLakes = riverLakes;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.oldRiverId = oldRiverId;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_rl_share_river_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RiverListAdapter.ViewHolder holder, int position) {
        String title = riverLakes.get(position).getName();
        // The title is null when the list holds exactly one entry, which hides the header so that
        // single group shows only its tags.
        holder.setTags(riverLakes.size() == 1 ? null : title, riverLakes.get(position).getChildren());
    }

    @Override
    public int getItemCount() {
        return riverLakes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        FlowLayout flowLayout;
        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            flowLayout = view.findViewById(R.id.flow_content);
        }

        public void setTags(String title, List<RiverLake> children) {
            if (title == null) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            // Holders are recycled, so tags from a previously bound position are removed before
            // this row's children are added.
            flowLayout.removeAllViews();
            if (children == null) {
                return;
            }
            for (RiverLake bean :
                    children) {
                View tagView = inflater.inflate(R.layout.layout_rl_share_river_tag, null, false);
                TextView tvTag = tagView.findViewById(R.id.tv_content);
                // Storing the child on the view lets the click handler recover which RiverLake was
                // tapped without capturing the loop variable.
                tvTag.setTag(bean);
                tvTag.setClickable(true);
                tvTag.setText(bean.getName());
                // A tag is selected only when oldRiverId is non-empty and equals this child's id;
                // for example, with oldRiverId "a", only the child with id "a" is highlighted.
                if (!Helper.isEmpty(oldRiverId) && oldRiverId.contentEquals(bean.getId())) {
                    tvTag.setSelected(true);
                }else{
                    tvTag.setSelected(false);
                }
                flowLayout.addView(tagView);
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object o = v.getTag();
                        // Clicks are ignored while no listener is set.
                        if (o instanceof RiverLake && itemClickListener != null) itemClickListener.onItemClick((RiverLake)o);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(RiverLake bean);
    }
}
