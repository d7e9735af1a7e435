/*
 * Renders each top-level SpecialType as a section: a title line and a FlowLayout filled with one
 * tag view per child SpecialType. Binding passes the section's name and children to
 * ViewHolder.setTags, which rebuilds the tags on every bind. Tapping a tag hands that child to the
 * listener set through setItemClickListener. That listener may be set or replaced after binding
 * because it is read at tap time.
 */
package com.belrania.rl.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.widget.flow.FlowLayout;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.SpecialType;

import java.util.List;

public class TypeSectionAdapter extends RecyclerView.Adapter<TypeSectionAdapter.ViewHolder> {

    private List<SpecialType> types;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener itemClickListener;

    public TypeSectionAdapter(List<SpecialType> types, Context context) {
        this.types = types;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_core_collection_type_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setTags(types.get(position).getName(), types.get(position).getChildren());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero sections.
        return types == null ? 0 : types.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        FlowLayout flowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            flowLayout = itemView.findViewById(R.id.flow_content);
        }

        public void setTags(String title, List<SpecialType> tags) {
            // An empty title gets the placeholder "没有标题" instead of hiding the title line. Both
            // branches force the title visible.
            if (Helper.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("没有标题");
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }

            // Old tags are removed first because holders are recycled. Without this, a reused
            // section would show the previous section's tags plus its own.
            flowLayout.removeAllViews();
            if (tags == null) {
                return;
            }
            for (SpecialType tag : tags) {
                // Each tag view is inflated without a parent and then added to the FlowLayout. The
                // child object is stored as the TextView's tag so the click handler can recover
                // which child was pressed.
                View view = inflater.inflate(R.layout.layout_rl_share_river_tag, null, false);
                TextView tvContent = view.findViewById(R.id.tv_content);
                tvContent.setTag(tag);
                tvContent.setClickable(true);
                tvContent.setText(tag.getName());
                flowLayout.addView(view);
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (!(tag instanceof SpecialType) || itemClickListener == null) {
                            return;
                        }
                        itemClickListener.onItemClick((SpecialType) tag);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialType type);
    }
}
