/*
 * Multi-select drop-down that slides from the top inside a frame layout, listing rivers with check
 * boxes plus select-all, reset and OK buttons. RiverMenuAdapter provides the content view and
 * wires the buttons. RiverItemAdapter binds the rows and toggles the selected flag in place on the
 * RiverMenuItem objects the caller passed in. Every selection change updates the OK button with a
 * count, and OK hands the selected items to RiverMenuListener and closes the menu. setRiverItems
 * needs the content view to be inflated first, since it sizes the list through the holder created
 * there.
 */
package com.belrania.lanch.rl.biz.records.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RiverMenu {

    private Context mContext;
    private FrameLayout mParentView;
    private SlideMenuView mSlideView;
    private RiverMenuAdapter mMenuAdapter;
    private RiverMenuListener listener;

    /**
     * Starting menu height in dp, used until setRiverItems resizes the slide.
     */
    private int mDefaultHeight = 56;

    public interface RiverMenuListener {
        void onRiverMenuDismiss();

        void onRiversSelected(List<RiverMenuItem> items);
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

    public RiverMenu(Context context, FrameLayout parentView, RiverMenuListener listener) {
        mParentView = parentView;
        this.listener = listener;
        mContext = context;
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mMenuAdapter = new RiverMenuAdapter(context, parentView);
        mSlideView.setMarginLeft(Utils.dp2px(context, 0))
                .setMarginRight(Utils.dp2px(context, 0))
                .setmMarginBottom(Utils.dp2px(context, 0))
                .setMarginTop(Utils.dp2px(context, 0))
                .setMenuWidth(Utils.getScreenWidth(context))
                .setMenuHeight(Utils.dp2px(context, mDefaultHeight))
                .setIsHiddenTopBar(false)
                .setAdapter(mMenuAdapter);
    }


    /**
     * Stays closed when there are no rivers. Unlike the group menu it re-applies no highlight,
     * since the selection is stored on the items themselves.
     */
    public void show() {
        if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
            mSlideView.show();
            mParentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list shows at most five rows before it scrolls. Example: 8 rivers cap to 5, so the slide
     * is 5 menu_item_height plus the header height read below. A null list gives just the header.
     * The list is stored as given, not copied.
     */
    public void setRiverItems(List<RiverMenuItem> items) {
        int itemCount = 0;
        if (items != null) {
            itemCount = items.size();
        }

        if (itemCount > 5) {
            itemCount = 5;
        }

        // 取出头部的高度
        Resources resources = mContext.getResources();
        int headerHeight = resources.getDimensionPixelSize(R.dimen.issue_type_selector_item_height);

        int listHeight = mMenuAdapter.setListViewCount(itemCount) + headerHeight;
        mSlideView.resetHeight(listHeight);
        mMenuAdapter.setData(items);
    }

    class RiverMenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {
        /**
         * Assigned only in inflaterView. setListViewCount and updateBtnText read it.
         */
        ViewHolder mHolder;
        Context mContext;
        FrameLayout mParent;

        private RiverItemAdapter dataAdapter;

        public RiverMenuAdapter(Context context, FrameLayout parent) {
            mContext = context;
            mParent = parent;
            dataAdapter = new RiverItemAdapter(context);
        }

        public void setData(List<RiverMenuItem> data) {
            dataAdapter.setData(data);
            dataAdapter.notifyDataSetChanged();
        }

        /**
         * Sets the list height to count rows of menu_item_height and returns the pixels. The cast
         * expects the list to sit inside a RelativeLayout.
         */
        private int setListViewCount(int count) {
            Resources resources = mContext.getResources();
            int itemHeight = resources.getDimensionPixelSize(R.dimen.menu_item_height);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.riverListView.getLayoutParams();
            params.height = count * itemHeight;
            mHolder.riverListView.setLayoutParams(params);
            return params.height;
        }

        /**
         * Zero shows the plain dialog_ok text. A count from 1 to 9 appends it in parentheses, so 3
         * gives the text followed by (3). A count of 10 or more appends (9+).
         */
        public void updateBtnText(int count) {
            String okText = mContext.getString(R.string.dialog_ok);
            if (count > 0) {
                if (count > 9) {
                    okText = mContext.getString(R.string.dialog_ok) + "(9+)";
                } else {
                    okText = mContext.getString(R.string.dialog_ok) + "(" + String.valueOf(count) + ")";
                }
            }
            mHolder.mTvOk.setText(okText);
        }

        @Override
        public View inflaterView() {
            View root = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_rivers_multi_select, null, false);
            mHolder = new ViewHolder(root);
            return root;
        }

        @Override
        public FrameLayout getContentLayout() {
            return mParent;
        }

        /**
         * Slide view callback after hiding: hides the host frame and notifies the listener.
         * Selection flags stay on the items, so reopening shows the earlier choice unless
         * setRiverItems supplies new items.
         */
        @Override
        public void onSliderHidden() {
            mParent.setVisibility(View.GONE);
            if (listener != null) {
                listener.onRiverMenuDismiss();
            }
        }

        class ViewHolder {
            RecyclerView riverListView;
            TextView mTvAll;
            TextView mTvReset;
            TextView mTvOk;

            /**
             * One listener serves all three buttons, told apart by view id. Select all and reset
             * go through selectAll, which also updates the OK text.
             */
            View.OnClickListener onRiverChangeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_select_all) {
                        dataAdapter.selectAll(true);
                    }

                    if (view.getId() == R.id.btn_reset_all) {
                        dataAdapter.selectAll(false);
                    }

                    // Collects the selected items, in list order, into a new list. The listener
                    // gets that list even when it is empty, and then the menu closes.
                    if (view.getId() == R.id.btn_ok) {
                        List<RiverMenuItem> items = new ArrayList<>();
                        if (dataAdapter.getItemCount() > 0) {
                            Iterator<RiverMenuItem> iterator = dataAdapter.data.iterator();
                            while (iterator.hasNext()) {
                                RiverMenuItem next = iterator.next();
                                if (next.selected) {
                                    items.add(next);
                                }
                            }
                        }

                        if (listener != null) {
                            listener.onRiversSelected(items);
                        }

                        dismiss();
                    }
                }
            };

            public ViewHolder(View root) {
                mTvAll = root.findViewById(R.id.btn_select_all);
                mTvAll.setOnClickListener(onRiverChangeListener);

                mTvReset = root.findViewById(R.id.btn_reset_all);
                mTvReset.setOnClickListener(onRiverChangeListener);

                mTvOk = root.findViewById(R.id.btn_ok);
                mTvOk.setOnClickListener(onRiverChangeListener);

                riverListView = root.findViewById(R.id.all_rivers_list);
                riverListView.setLayoutManager(new LinearLayoutManager(mContext));
                riverListView.setAdapter(dataAdapter);
            }
        }
    }

    /**
     * riverName and selected are package-private and are read and written only by the adapters in
     * this class.
     */
    public static class RiverMenuItem {
        public String riverId;
        String riverName;
        boolean selected;

        public RiverMenuItem(String riverId, String name) {
            this.riverId = riverId;
            this.riverName = name;
        }

        @Override
        public String toString() {
            return "RiverMenuItem{" +
                    "riverName='" + riverName + '\'' +
                    ", riverId='" + riverId + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }

    class RiverItemAdapter extends RecyclerView.Adapter<RiverItemAdapter.MyViewHolder> {
        private List<RiverMenuItem> data;
        private LayoutInflater inflater;

        /**
         * Shared by each row's check box and by its row container, which are both tagged with the
         * same item. A tap flips the item's flag. When the container was tapped, the check box is
         * looked up inside it, so the box must be a child of that container. After a full redraw,
         * the selected items are recounted to refresh the OK label.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RiverMenuItem tag = (RiverMenuItem) v.getTag();
                boolean selected = !tag.selected;
                CheckBox selectorView = null;
                if (v instanceof CheckBox) {
                    selectorView = (CheckBox) v;
                } else {
                    selectorView = v.findViewById(R.id.selector_view_single);
                }
                // Forces the box to the item's new state. For a tap on the box itself, this
                // matches the state the box just toggled to.
                selectorView.setChecked(selected);
                tag.selected = selected;
                notifyDataSetChanged();

                int selectCount = 0;
                if (getItemCount() > 0) {
                    Iterator<RiverMenuItem> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        RiverMenuItem next = iterator.next();
                        if (next.selected) {
                            selectCount++;
                        }
                    }
                }
                mMenuAdapter.updateBtnText(selectCount);
            }
        };

        public RiverItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<RiverMenuItem> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_menu_river_item_check, parent, false);
            MyViewHolder holder = new MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Binding reads the flag for both the check mark and the text color, so the full
            // redraw after a tap keeps the two in step.
            RiverMenuItem item = data.get(position);
            holder.nameView.setText(item.riverName);

            if (item.selected) {
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
            } else {
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
            }

            holder.selectorView.setChecked(item.selected);
            holder.selectorView.setTag(item);
            holder.selectorView.setOnClickListener(onClickListener);

            holder.parent.setTag(item);
            holder.parent.setOnClickListener(onClickListener);

            // The last row's divider spans the full width and the other rows are inset by
            // margin_15. The cast expects the divider to sit inside a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.dividerView.getLayoutParams();
            if (position == getItemCount() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
            }
            holder.dividerView.setLayoutParams(params);
        }

        /**
         * Sets every item's flag to the given value. The OK count becomes the item count or zero,
         * so selecting all of 7 rivers shows (7).
         */
        public void selectAll(boolean selected) {
            if (getItemCount() > 0) {
                Iterator<RiverMenuItem> iterator = data.iterator();
                while (iterator.hasNext()) {
                    RiverMenuItem next = iterator.next();
                    next.selected = selected;
                }
            }
            mMenuAdapter.updateBtnText(selected ? getItemCount() : 0);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            View parent;
            View dividerView;

            CheckBox selectorView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.item_name);
                selectorView = itemView.findViewById(R.id.selector_view_single);
                parent = itemView.findViewById(R.id.item_parent);
                dividerView = itemView.findViewById(R.id.river_menu_item_divider);
            }
        }
    }
}
