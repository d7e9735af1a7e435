/*
 * Renders a list of PointContent as title and value rows. A row with empty content shows a grey
 * 12sp placeholder built from a fixed prefix and the title. Any other row shows its content with
 * the unit appended, in dark 14sp text. The list is held by reference, so the caller's changes
 * appear after a notify call.
 */
package com.belrania.rl.collection.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.PointContent;

import java.util.List;

public class PointInfoAdapter extends RecyclerView.Adapter<PointInfoAdapter.ViewHolder> {

    LayoutInflater inflater;

    List<PointContent> attributes;

    Context context;

    public PointInfoAdapter(Context context, List<PointContent> attributes) {
        this.inflater = LayoutInflater.from(context);
        this.attributes = attributes;
        this.context = context;
    }

    @NonNull
    @Override
    public PointInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_core_collection_point_info_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PointInfoAdapter.ViewHolder holder, int position) {

        PointContent data = attributes.get(position);

        holder.tvTitle.setText(data.getTitle());

        String content = data.getContent();

        // Size and color are set in both branches because a recycled holder keeps the previous
        // row's style.
        if (Helper.isEmpty(content)) {
            String defaultText = "暂无" + data.getTitle();
            holder.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.tvContent.setText(defaultText);
            holder.tvContent.setTextColor(ResourceHelper.colorFrom(context,
                    R.color.color_rl_BEBEBE));
        } else {
            // The unit is appended with no separator, so content "12" with unit "m" displays as
            // "12m".
            content = content + data.getUnit();
            holder.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.tvContent.setText(content);
            holder.tvContent.setTextColor(ResourceHelper.colorFrom(context,
                    R.color.color_rl_373737));
        }

    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
