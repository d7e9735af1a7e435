/*
 * Binds help topics to clickable rows in a RecyclerView. It reads the caller's list reference
 * directly, so entries added to that list show after a rebind. Each row shows the topic text, plus
 * a bottom view that is hidden on the last row. A click reports the row's adapter position to an
 * OnItemClickListener.
 */
package com.belrania.lanch.rl.share.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.setting.mode.HelperContent;

import java.util.List;

public class HelpContentAdapter extends RecyclerView.Adapter<HelpContentAdapter.ViewHolder> {
    private List<HelperContent> contents;
    private LayoutInflater inflater;
    private Context context;
    OnItemClickListener itemClickListener;
    public HelpContentAdapter(List<HelperContent> contents,OnItemClickListener itemClickListener, Context context) {
        // The list reference is stored, not copied, so it holds whatever the owning activity puts
        // in it.
        this.contents = contents;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.itemClickListener     = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.layout_rl_share_setting_help_content, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HelperContent helperContent = contents.get(position);
        holder.tvContent.setText(helperContent.getContent());
        // Hiding the bottom view on the last row keeps a trailing divider-like view from appearing
        // under the final item.
        if (position==contents.size()-1){
            holder.viewBottom.setVisibility(View.GONE);
        }else {
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
    /**
     * Called with the clicked row's adapter position; the receiver maps it back into the same list
     * it gave the adapter.
     */
    public interface OnItemClickListener {
        void onQuestionItem(int position);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView    tvContent;
        View        viewBottom;
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent  = itemView.findViewById(R.id.tv_content);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            // The listener is set once per holder, and the position is read at click time, so
            // recycled holders report their current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, clicks are ignored.
                    if (itemClickListener!=null){
                        itemClickListener.onQuestionItem(getAdapterPosition());
                    }
                }
            });
        }
    }
}
