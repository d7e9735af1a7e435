/*
 * Flattens a list of sections, each with its own policies, into one scrolling list of section
 * headers, each followed by its policy rows. Row count, row type and the item at a position all
 * come from static helpers in RiverPolicy that walk the sections. The adapter keeps no index of
 * its own, so it reflects changes to the shared list once notified. Headers show the section name,
 * and policy rows show the policy name and creation date. Tapping a policy row hands that Policy
 * to the listener.
 */
package com.belrania.rl.info.dlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.DateTimeHelper;
import com.belrania.rl.info.R;
import com.belrania.rl.info.dlib.mode.RiverPolicy;

import java.util.List;

public class RiverPolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller, who must notify the adapter after changing it.
     */
    private List<RiverPolicy> contents;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public RiverPolicyAdapter(Context context, List<RiverPolicy> contents,
                              OnItemClickListener listener){
        this.context = context;
        this.contents = contents;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder holder;

        // getItemViewType yields only SECTION or CONTENT, so any non-SECTION type gets a content
        // row.
        if(type == RiverPolicy.SECTION){
            View view = inflater.inflate(R.layout.layout_info_dlib_river_policy_section,
                    viewGroup, false);
            holder = new SectionViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.layout_info_dlib_river_policy_content,
                    viewGroup, false);
            holder = new ContentViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getData walks the sections the same way as getItemViewType. A RiverPolicy here therefore
        // pairs with a SectionViewHolder, and a Policy with a ContentViewHolder.
        Object object = RiverPolicy.getData(position, contents);

        if(object instanceof RiverPolicy){
            RiverPolicy item = (RiverPolicy)object;

            SectionViewHolder sectionViewHolder = (SectionViewHolder)holder;
            sectionViewHolder.tvTitle.setText(item.getName());

            // Only the header at position 0 shows its top view; every later header hides it, and
            // the else branch resets recycled holders.
            if(position == 0)
                sectionViewHolder.viewTop.setVisibility(View.VISIBLE);
            else
                sectionViewHolder.viewTop.setVisibility(View.GONE);
        }else {
            RiverPolicy.Policy item = (RiverPolicy.Policy)object;

            ContentViewHolder contentViewHolder = (ContentViewHolder)holder;
            contentViewHolder.tvName.setText(item.getName());

            // Converts the creation time from the full date-time pattern to the date part only.
            String date = DateTimeHelper.dateStringFrom(item.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

            contentViewHolder.tvDate.setText(date);
        }

    }

    @Override
    public int getItemCount() {
        // One row per section plus one per policy; for example, two sections with 3 and 0 policies
        // give 3 + 1 + 1 = 5 rows.
        return RiverPolicy.count(this.contents);
    }


    @Override
    public int getItemViewType(int position) {

        // Looked up by walking the sections on every call; the cost grows with the number of
        // sections before the position.
        return RiverPolicy.type(position, contents);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDate;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION taps during a layout update are skipped, and with no listener a
                    // tap does nothing.
                    if(listener != null && position != RecyclerView.NO_POSITION){
                        // Only content rows get this listener, so getData returns a Policy here.
                        RiverPolicy.Policy policy =
                                (RiverPolicy.Policy)RiverPolicy.getData(position, contents);
                        listener.onItemClick(policy);
                    }
                }
            });
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder{

        View viewTop;
        TextView tvTitle;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);

            viewTop = itemView.findViewById(R.id.view_top);
            // view_top is shown or hidden per position in onBindViewHolder.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Implemented by RiverPolicyFragment, which opens the tapped policy's files.
     */
    public interface OnItemClickListener{
        void onItemClick(RiverPolicy.Policy policy);
    }
}
