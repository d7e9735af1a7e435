/*
 * Shows a river picker that slides down from the top inside a FrameLayout given by the caller,
 * built on SlideMenuView with a RecyclerView list. setRiverItems loads the rows, always putting a
 * shared "all" entry first, and sizes the list to at most six rows. show(id) opens the menu only
 * when rows exist and highlights the row whose riverId matches. Tapping a row reports it to
 * RiverSelectListener and closes the menu; when the slider hides, the parent frame is hidden and
 * onRiverMenuDismiss is called. mMaxLevel chooses between flat and two-level indentation of rows.
 */
package com.belrania.lanch.rl.biz.mission.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.List;

/**
 * 流域河流菜单弹窗
 */
public class RiversMenu {
    /**
     * Id given to the default entry; updateTextStyle compares it with equals like any other
     * riverId.
     */
    public static final String DEFAULT_RIVER_ID = "";
    /**
     * Static cache of the default entry, shared by every RiversMenu and by every list it is
     * inserted into, so its selected flag changes with each updateTextStyle call.
     */
    private static RiverMenuItem sDefaultItem;
    private SlideMenuView mSlideView;
    private View mParentView;
    private Context mContext;
    private RiverSelectListener listener;
    private MenuAdapter mMenuAdapter;
    private int mMaxLevel;

    /**
     * Builds the entry on the first call, using the label from that first context's resources;
     * later calls return the same object whatever context they pass. It is marked as a section so
     * it gets the smaller indent in two-level mode.
     */
    public static RiverMenuItem getDefaultItem(Context context){
        if (sDefaultItem == null) {
            sDefaultItem = new RiverMenuItem(DEFAULT_RIVER_ID,
                    context.getResources().getString(R.string.menu_river_all));
            sDefaultItem.isSection = true;
        }
        return sDefaultItem;
    }

    public interface RiverSelectListener {
        void onRiverSelected(RiverMenuItem item);
        void onRiverMenuDismiss();
    }

    /**
     * Row model; selected is set only by updateTextStyle and read by onBindViewHolder to pick the
     * text color.
     */
    public static class RiverMenuItem {
        public String riverName;
        public String riverId;
        public boolean isSection;    // 是否为分组项
        public boolean selected;

        public RiverMenuItem(String id,String name){
            this.riverId = id;
            this.riverName = name;
        }

        @Override
        public String toString() {
            return "RiverMenuItem{" +
                    "riverName='" + riverName + '\'' +
                    ", riverId=" + riverId +
                    '}';
        }
    }

    public RiversMenu(Context context, FrameLayout parent, RiverSelectListener l) {
        mParentView = parent;
        listener = l;
        mContext = context;
        // Top slide menu across the full screen width, with a 300dp starting height that
        // setRiverItems later replaces through resetHeight.
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mMenuAdapter = new MenuAdapter(context, parent);
        mSlideView.setMarginLeft(Utils.dp2px(context, 0))
                .setMarginRight(Utils.dp2px(context, 0))
                .setmMarginBottom(Utils.dp2px(context, 0))
                .setMarginTop(Utils.dp2px(context, 0))
                .setMenuWidth(Utils.getScreenWidth(context))
                .setMenuHeight(Utils.dp2px(context, 300))
                .setIsHiddenTopBar(false)
                .setAdapter(mMenuAdapter);
    }

    public boolean isShow() {
        return mSlideView.isOpen();
    }

    /**
     * Closes the slider and hides the parent frame; it is also called after a row is tapped.
     */
    public void dismiss() {
        mSlideView.dismiss();
        mParentView.setVisibility(View.GONE);
    }

    /**
     * Does nothing until setRiverItems has loaded at least one row. A null id highlights only rows
     * whose riverId is null.
     */
    public void show(String id) {
        if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
            mSlideView.show();
            mParentView.setVisibility(View.VISIBLE);
            mMenuAdapter.dataAdapter.updateTextStyle(id);
        }
    }

    /**
     * Bridges SlideMenuView to the river list by supplying the inflated view, the frame to draw in
     * and the hide callback.
     */
    class MenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {
        Context mContext;
        FrameLayout mParent;
        ViewHolder mHolder;
        private RiverItemAdapter dataAdapter;
        public MenuAdapter(Context context, FrameLayout parent){
            this.mContext = context;
            this.mParent = parent;
            this.dataAdapter = new RiverItemAdapter(context);
        }
        public void setData(List<RiverMenuItem> data){
            this.dataAdapter.setData(data);
            this.dataAdapter.notifyDataSetChanged();
        }

        /**
         * @param count list的高度根据count来设定
         * @return 列表的高度
         */
        private int setListViewCount(int count) {
            // Needs mHolder, so inflaterView must already have run. Example: 4 rows with a 48px
            // item height give a 192px list, which is also returned.
            int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.menu_item_height);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHolder.riverListView.getLayoutParams();
            lp.height = count * itemHeight;
            mHolder.riverListView.setLayoutParams(lp);
            return lp.height;
        }
        @Override
        public View inflaterView() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_mission_menu_types, null);
            // The holder attaches dataAdapter to the list, so rows set through setData before or
            // after inflation both appear.
            mHolder = new ViewHolder(view);
            return view;
        }

        @Override
        public FrameLayout getContentLayout() {
            return mParent;
        }

        @Override
        public void onSliderHidden() {
            // Hides the frame and notifies the listener that the menu closed.
            mParent.setVisibility(View.GONE);
            if (null != listener) {
                listener.onRiverMenuDismiss();
            }
        }

        class ViewHolder{
            RecyclerView riverListView;
            public ViewHolder(View view) {
                riverListView = view.findViewById(R.id.mission_type_list);
                riverListView.setLayoutManager(new LinearLayoutManager(mContext));
                riverListView.setAdapter(dataAdapter);
            }
        }
    }

    public void setRiverItems(List<RiverMenuItem> items, int maxLevel) {
        // Inserts the shared default entry at the head of the caller's own list, which is then
        // kept as the adapter data; passing the same list again inserts the entry once more.
        items.add(0, getDefaultItem(mContext));
        mMaxLevel = maxLevel;
        int size = items != null ? items.size() : 0;
        // Height is capped at six rows and the rest scroll. For example, 9 rivers plus the default
        // make 10 items, so the list is 6 rows tall; 2 rivers plus the default give 3 rows.
        size = size <= 6 ? size : 6;
        int resetHeight = mMenuAdapter.setListViewCount(size);
        mSlideView.resetHeight(resetHeight);
        mMenuAdapter.setData(items);
    }

    class RiverItemAdapter extends RecyclerView.Adapter<RiverItemAdapter.MyViewHolder> {
        private List<RiverMenuItem> data;
        private LayoutInflater inflater;

        public RiverItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<RiverMenuItem> data){
            this.data = data;
        }

        /**
         * Marks exactly the rows whose riverId equals id, clears all others, and redraws the list;
         * a null or empty list is left alone.
         */
        private void updateTextStyle(String id) {
            if (data != null && data.size() > 0) {
                for (RiverMenuItem item : data) {
                    if (id == null) {
                        item.selected = item.riverId == null;
                        continue;
                    }
                    item.selected = id.equals(item.riverId);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.layout_mission_menu_river_item, parent,false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            RiverMenuItem item = data.get(position);
            holder.parent.setTag(item);
            holder.nameView.setText(item.riverName);
            if (!item.selected) {
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext,R.attr.attr_rl_color_text_normal));
            } else {
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext,R.attr.attr_rl_color_thumb_main));
            }
            // With two levels, section rows, including the default entry, indent text and divider
            // by margin_15 and other rows by margin_30. The last row's divider starts at 0 and
            // runs the full width.
            if (mMaxLevel == 2) {
                RelativeLayout.LayoutParams rlDivider = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                if (position == getItemCount() - 1) {
                    rlDivider.leftMargin = 0;
                } else {
                    rlDivider.leftMargin = item.isSection ?
                            mContext.getResources().getDimensionPixelSize(R.dimen.margin_15)
                            : mContext.getResources().getDimensionPixelSize(R.dimen.margin_30);
                }
                holder.dividerView.setLayoutParams(rlDivider);
                RelativeLayout.LayoutParams rlTitle = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                rlTitle.leftMargin = item.isSection ?
                        mContext.getResources().getDimensionPixelSize(R.dimen.margin_15)
                        : mContext.getResources().getDimensionPixelSize(R.dimen.margin_30);
                holder.nameView.setLayoutParams(rlTitle);
            } else {
                // Any other level value gives every row margin_15, with the last divider again at
                // 0.
                RelativeLayout.LayoutParams rlDivider = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                if (position == getItemCount() - 1) {
                    rlDivider.leftMargin = 0;
                } else {
                    rlDivider.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
                }
                RelativeLayout.LayoutParams rlTitle = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                rlTitle.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
                holder.nameView.setLayoutParams(rlTitle);
            }
            // The click reads the item back from the tag set above, notifies the listener, then
            // closes the whole menu.
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RiverMenuItem item = (RiverMenuItem) v.getTag();
                    if (listener != null) {
                        listener.onRiverSelected(item);
                    }
                    dismiss();
                }
            });
        }

        /**
         * Returns 0 before setData is called, which keeps show from opening an empty menu.
         */
        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            View parent;
            View dividerView;
            public MyViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.mission_river_name);
                parent = itemView.findViewById(R.id.mission_river_item_parent);
                dividerView = itemView.findViewById(R.id.mission_river_item_divider);
            }
        }
    }
}
