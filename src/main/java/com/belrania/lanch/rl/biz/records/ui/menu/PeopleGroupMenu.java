/*
 * Drop-down menu that slides from the top inside a given frame layout and lets the user pick one
 * people group, with a fixed recommended-people entry always placed first. The outer class
 * configures a SlideMenuView, and MenuAdapter supplies its content view and holds the
 * RecyclerView. PeopleGroupItemAdapter binds the rows, reports a tap through
 * PeopleGroupSelectListener and then closes the menu. The selected group id lives in currentKey
 * and is copied into each item's selected flag whenever the menu is shown or reset. setGroupItems
 * must run after the slide view has inflated the content, because sizing the list uses the holder
 * created there.
 */
package com.belrania.lanch.rl.biz.records.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.Iterator;
import java.util.List;

public class PeopleGroupMenu {
    private Context mContext;
    private FrameLayout mParentView;
    private SlideMenuView mSlideView;
    private MenuAdapter mMenuAdapter;
    private PeopleGroupSelectListener listener;
    /**
     * Id of the highlighted group. It starts as "all", which matches no item unless a group uses
     * that id, so nothing is highlighted until reset or a tap sets it.
     */
    private String currentKey = "all";
    private GroupMenuItem defaultItem;

    public interface PeopleGroupSelectListener {
        void onGroupSelected(GroupMenuItem item);

        void onMenuDismiss();
    }

    public boolean isShow() {
        return mSlideView.isOpen();
    }

    /**
     * Closes the slide and hides the host frame at once, without waiting for onSliderHidden.
     */
    public void dismiss() {
        mSlideView.dismiss();
        mParentView.setVisibility(View.GONE);
    }

    public PeopleGroupMenu(Context context, FrameLayout parentView, PeopleGroupSelectListener listener) {
        mParentView = parentView;
        this.listener = listener;
        mContext = context;
        // Zero margins, full screen width, a 300 dp starting height and a visible top bar.
        // setGroupItems later replaces the height.
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mMenuAdapter = new MenuAdapter(context, parentView);
        mSlideView.setMarginLeft(Utils.dp2px(context, 0))
                  .setMarginRight(Utils.dp2px(context, 0))
                  .setmMarginBottom(Utils.dp2px(context, 0))
                  .setMarginTop(Utils.dp2px(context, 0))
                  .setMenuWidth(Utils.getScreenWidth(context))
                  .setMenuHeight(Utils.dp2px(context, 300))
                  .setIsHiddenTopBar(false)
                  .setAdapter(mMenuAdapter);
        defaultItem = new GroupMenuItem("recommend_people", "推荐对象");
    }

    public GroupMenuItem getDefaultItem() {
        return defaultItem;
    }

    /**
     * Moves the highlight back to the recommended-people entry without notifying the listener.
     */
    public void reset() {
        currentKey = defaultItem.groupId;
        mMenuAdapter.dataAdapter.updateTextStyle(currentKey);
    }

    /**
     * An empty list leaves the menu closed. Otherwise the highlight is refreshed so it matches
     * currentKey, which reset or a tap may have changed.
     */
    public void show() {
        if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
            mSlideView.show();
            mParentView.setVisibility(View.VISIBLE);
            mMenuAdapter.dataAdapter.updateTextStyle(currentKey);
        }
    }

    /**
     * Inserts the default item at index 0 of the caller's own list, so that list grows by one and
     * must be modifiable. The height is capped at six rows and the list scrolls beyond that.
     * Example: 9 groups plus the default make 10 rows, capped to 6, so the list is 6
     * menu_item_height tall. A null list gives zero height and no rows.
     */
    public void setGroupItems(List<GroupMenuItem> groupItems) {
        int itemCount = 0;
        if (groupItems != null) {
            groupItems.add(0, defaultItem);
            itemCount = groupItems.size();
        }
        if (itemCount > 6) {
            itemCount = 6;
        }
        int listHeight = mMenuAdapter.setListViewCount(itemCount);
        mSlideView.resetHeight(listHeight);
        mMenuAdapter.setData(groupItems);
    }

    class MenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {
        /**
         * Assigned only in inflaterView. setListViewCount reads it, so that call must have
         * happened first.
         */
        ViewHolder mHolder;
        Context mContext;
        FrameLayout mParent;
        private PeopleGroupItemAdapter dataAdapter;

        public MenuAdapter(Context context, FrameLayout parent) {
            mContext = context;
            mParent = parent;
            dataAdapter = new PeopleGroupItemAdapter(context);
        }


        public void setData(List<GroupMenuItem> data) {
            dataAdapter.setData(data);
            dataAdapter.notifyDataSetChanged();
        }

        /**
         * Sets the list height to count rows of menu_item_height and returns that pixel value for
         * resizing the slide. The cast expects the list's parent in the layout to be a
         * LinearLayout.
         */
        private int setListViewCount(int count) {
            Resources resources = mContext.getResources();
            int itemHeight = resources.getDimensionPixelSize(R.dimen.menu_item_height);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHolder.peopleListView.getLayoutParams();
            params.height = count * itemHeight;
            mHolder.peopleListView.setLayoutParams(params);
            return params.height;
        }

        @Override
        public View inflaterView() {
            View root = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_people_group, null, false);
            mHolder = new ViewHolder(root);
            return root;
        }

        @Override
        public FrameLayout getContentLayout() {
            return mParent;
        }

        /**
         * Slide view callback after it finishes hiding: hides the host frame and tells the
         * listener the menu is gone.
         */
        @Override
        public void onSliderHidden() {
            mParent.setVisibility(View.GONE);
            if (listener != null) {
                listener.onMenuDismiss();
            }
        }

        class ViewHolder {
            RecyclerView peopleListView;

            public ViewHolder(View root) {
                peopleListView = root.findViewById(R.id.people_group_list);
                peopleListView.setLayoutManager(new LinearLayoutManager(mContext));
                peopleListView.setAdapter(dataAdapter);
            }
        }
    }

    /**
     * selected is written by updateTextStyle and only drives the text color in onBindViewHolder.
     */
    public static class GroupMenuItem {
        public String groupId;
        public String groupName;
        public boolean selected;

        public GroupMenuItem(String groupId, String name) {
            this.groupId = groupId;
            this.groupName = name;
        }
    }

    class PeopleGroupItemAdapter extends RecyclerView.Adapter<PeopleGroupItemAdapter.MyViewHolder> {
        private List<GroupMenuItem> data;
        private LayoutInflater inflater;

        public PeopleGroupItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<GroupMenuItem> data) {
            this.data = data;
        }

        /**
         * Marks the items whose id equals groupId, clears the rest and redraws. On null or empty
         * data nothing happens.
         */
        private void updateTextStyle(String groupId) {
            if (data != null && data.size() > 0) {
                Iterator<GroupMenuItem> iterator = data.iterator();
                while (iterator.hasNext()) {
                    GroupMenuItem item = iterator.next();
                    item.selected = item.groupId.equals(groupId);
                }
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_menu_people_group_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            GroupMenuItem item = data.get(position);
            holder.parent.setTag(item);
            holder.nameView.setText(item.groupName);

            if (item.selected) {
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
            } else {
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
            // The last row's divider spans the full width and the other rows are inset by
            // margin_15. The cast expects the divider to sit inside a RelativeLayout.
            if (position == getItemCount() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
            }
            holder.dividerView.setLayoutParams(params);
            // Reads the item from the tag rather than the bound position, so the handler stays
            // correct after rows are recycled. currentKey is updated before the listener runs, and
            // the menu closes after it.
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupMenuItem item = (GroupMenuItem) view.getTag();
                    currentKey = item.groupId;
                    if (listener != null) {
                        listener.onGroupSelected(item);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            View parent;
            View dividerView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.people_group_item_name);
                parent = itemView.findViewById(R.id.people_group_item_parent);
                dividerView = itemView.findViewById(R.id.people_group_item_divider);
            }
        }
    }
}
