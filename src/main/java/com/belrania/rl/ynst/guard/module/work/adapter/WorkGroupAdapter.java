/*
 * Shows sections and their child modules as one flat RecyclerView list, where each section takes
 * one position and is immediately followed by one position per child. Every lookup (view type,
 * section, child, last-in-group, click) recomputes the mapping by walking groups from the start
 * and comparing a running total against position + 1. Content rows forward taps to onClick, which
 * maps the adapter position back to group and child indexes and reports them through
 * OnItemClickListener. The groups list is held by reference, so changes to it show up only after
 * the adapter is notified.
 */
package com.belrania.rl.ynst.guard.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.rl.ynst.guard.R;

import java.util.List;

public class WorkGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Sections in display order; each section's getModules() supplies its rows.
     */
    private List<FunctionModule> groups;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickLister;
    /**
     * Set when attached; onClick needs it to turn the tapped view into an adapter position.
     */
    private RecyclerView mRecyclerView;

    /**
     * View type for a section header row; WORK_ITEM marks a child row.
     */
    public static final int WORK_SECTION = 0;
    public static final int WORK_ITEM = 1;
    private Context mContext;

    public WorkGroupAdapter(List<FunctionModule> groups, Context context) {
        this.groups = groups;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickLister = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == WORK_SECTION) {
            View view = mInflater.inflate(R.layout.layout_work_group, parent, false);
            holder = new WorkGroupHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.layout_work_content, parent, false);
            // Only content rows get this adapter as their click listener; section header views are
            // given no listener here.
            view.setOnClickListener(this);
            holder = new ContentHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = typeWithPostion(position);
        switch (itemViewType) {
            case WORK_SECTION:
                WorkGroupHolder workGroupHolder = (WorkGroupHolder) holder;
                FunctionModule group = sectionWithPosition(position);
                workGroupHolder.tvTitle.setText(group.getName());
                break;
            case WORK_ITEM:
                ContentHolder contentHolder = (ContentHolder) holder;
                FunctionModule contentModule = contentWithPosition(position);
                contentHolder.tvTitle.setText(contentModule.getName());
                contentHolder.tvSubTitle.setText("");
                if (contentModule.getIconId() > 0){
                    contentHolder.imgIcon.setImageDrawable(ResourceHelper.drawableFrom(mContext, contentModule.getIconId()));
                }
                // Integer division: positions 0 and 1 hide the top split line, and every later
                // position shows it.
                contentHolder.viewSplit.setVisibility(position / 2 == 0 ? View.GONE : View.VISIBLE);
                if (isGroupLastWithPosition(position)){
                    contentHolder.viewBottomSplit.setVisibility(View.GONE);
                } else {
                    contentHolder.viewBottomSplit.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeWithPostion(position);
    }

    @Override
    public int getItemCount() {
        return countWithGroup();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // A view with no adapter position gives -1, so target becomes 0 in clickPosition, which
        // matches nothing and fires no callback.
        int childAdapterPosition = mRecyclerView.getChildAdapterPosition(v);
        clickPosition(childAdapterPosition);
    }

    /**
     * Example with groups of sizes 2 and 3: position 4 gives target 5. Group 0 ends at total 3,
     * group 1's header makes total 4, and 5 lies in 5..7, so child index 5 - 4 - 1 = 0 of group 1
     * is reported.
     */
    private void clickPosition(int position) {
        int total = 0;
        int target = position + 1;
        for (int i = 0; i < groups.size(); i++) {
            total++;
            if (total == target) {
                //Group点击
                if (mItemClickLister != null) {
                    mItemClickLister.onSectionItemClick(i);
                }
                break;
            } else if (target > total && target <= total + groups.get(i).getModules().size()) {
                //child点击
                int index = target - total - 1;
                if (mItemClickLister != null) {
                    mItemClickLister.onChildItemClick(i, index);
                }
                break;
            }
            total += groups.get(i).getModules().size();
        }
    }

    //获取位置对应的组
    private FunctionModule sectionWithPosition(int position) {
        // Stays null when the position is a child row or past the end; onBindViewHolder calls it
        // only for section positions.
        FunctionModule group = null;
        int total = 0;
        int target = position + 1;
        for (int i = 0; i < groups.size(); i++) {
            total++;
            if (total == target) {
                //Group位置
                group = groups.get(i);
                break;
            } else if (target > total && target <= total + groups.get(i).getModules().size()) {
                //child位置
                break;
            }
            total += groups.get(i).getModules().size();
        }
        return group;
    }

    //获取条目总数（组与孩子）
    private int countWithGroup() {
        // Example: sections with 2 and 3 children give 1 + 2 + 1 + 3 = 7 rows.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count++;
            count += groups.get(i).getModules().size();
        }
        return count;
    }

    //判断position类型
    private int typeWithPostion(int position) {
        int total = 0;
        // Positions beyond the last row fall through the loop and are reported as section rows.
        int itemViewType = WORK_SECTION;
        int target = position + 1;
        for (int i = 0; i < groups.size(); i++) {
            total++;
            if (total == target) {
                //Group位置
                itemViewType = WORK_SECTION;
                break;
            } else if (target > total && target <= total + groups.get(i).getModules().size()) {
                //child位置
                itemViewType = WORK_ITEM;
                break;
            }
            total += groups.get(i).getModules().size();
        }
        return itemViewType;
    }

    //获取child
    private FunctionModule contentWithPosition(int position) {
        // Stays null for section positions; index is the child's offset within its section's
        // getModules().
        FunctionModule child = null;
        int total = 0;
        int target = position + 1;
        for (int i = 0; i < groups.size(); i++) {
            total++;
            if (total == target) {
                //Group位置
                break;
            } else if (target > total && target <= total + groups.get(i).getModules().size()) {
                //child位置
                int index = target - total - 1;
                child = groups.get(i).getModules().get(index);
                break;
            }
            total += groups.get(i).getModules().size();
        }
        return child;
    }

    /**
     * True for the last child of a section, and also for the second-to-last child when the section
     * has an even number of children. For example, with 4 children indexes 2 and 3 return true,
     * and with 3 children only index 2 does. onBindViewHolder hides the bottom split line for
     * these rows.
     */
    private boolean isGroupLastWithPosition(int position) {
        boolean isGroupLast = false;
        int total = 0;
        int target = position + 1;
        for (int i = 0; i < groups.size(); i++) {
            total++;
            if (total == target) {
                //Group位置
                break;
            } else if (target > total && target <= total + groups.get(i).getModules().size()) {
                //child位置
                int index = target - total - 1;
                if (groups.get(i).getModules().size() >= 0 && index == groups.get(i).getModules().size() - 1
                        || groups.get(i).getModules().size() >= 0 && index == (groups.get(i).getModules().size() - 2)
                        && (groups.get(i).getModules().size() % 2) == 0) {
                    isGroupLast = true;
                }
                break;
            }
            total += groups.get(i).getModules().size();
        }

        return isGroupLast;
    }


    /**
     * groupIndex indexes groups; index is the child's position within that group's modules.
     */
    public interface OnItemClickListener {
        void onSectionItemClick(int groupIndex);

        void onChildItemClick(int groupIndex, int index);
    }

    /**
     * Header row holding only the section title.
     */
    class WorkGroupHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;

        public WorkGroupHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Child row with an icon, a title, a subtitle that is always cleared, and top and bottom split
     * lines whose visibility onBindViewHolder sets per position.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        ImageView imgIcon;
        TextView tvTitle;
        TextView tvSubTitle;
        View viewSplit;
        View viewBottomSplit;

        public ContentHolder(View itemView) {
            super(itemView);
            viewSplit = itemView.findViewById(R.id.view_split);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_subtitle);
            viewBottomSplit = itemView.findViewById(R.id.view_split_bottom);
        }
    }
}
