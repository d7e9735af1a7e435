/*
 * Shows a full-width popup of checkable people entries that belong to one parent item under a key,
 * and reports each selection change to a listener. setItems supplies the entries, the parent and
 * the key, and must run before any tap, since click handling reads all three. A row tap,
 * select-all or reset changes the entries' selected flags, stores the new count on the parent,
 * tells the listener which entries changed, and adds the count to the OK label. OK itself only
 * dismisses. The host window is dimmed to 0.4 alpha while shown and restored to 1 on dismiss.
 */
package com.belrania.lanch.rl.biz.records.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 移交人选择popwindow
 */
public class PeopleSelectorPopWindow extends PopupWindow implements View.OnClickListener {

    private String TAG = "PeopleSelectorPopWindow";

    private View contentView;
    private Window window;

    private OnItemSelectedListener listener;

    private MyAdapter adapter;
    private RecyclerView itemListView;

    private TextView btnOk;

    /**
     * Parent entry whose sub-selected count is kept in step with the flags on every tap; mKey is
     * passed back to the listener unchanged.
     */
    private AdaptedOneLevelItemInfo mParentItem;
    private String mKey;

    public PeopleSelectorPopWindow(Activity context, OnItemSelectedListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        contentView = inflater.inflate(R.layout.layout_people_selector_view, null);
        setContentView(contentView);
        itemListView = contentView.findViewById(R.id.people_list_view);
        adapter = new MyAdapter(inflater);
        itemListView.setLayoutManager(new LinearLayoutManager(context));
        itemListView.setAdapter(adapter);

        btnOk = contentView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        contentView.findViewById(R.id.btn_reset_all).setOnClickListener(this);
        contentView.findViewById(R.id.btn_select_all).setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        window = context.getWindow();
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(() -> backgroundAlpha(1f));
        setAnimationStyle(R.style.popup_window_anim);
    }

    @Override
    public void onClick(View v) {

        // Rows send taps from both the row container and its check box; both carry the same entry
        // as tag.
        if (v.getId() == R.id.people_item_parent || v.getId() == R.id.selector_view_single) {
            AdaptedOneLevelItemInfo child = (AdaptedOneLevelItemInfo) v.getTag();
            // The new state comes from the entry's flag and is written to both the box and the
            // entry, so they agree whichever view was tapped.
            boolean selected = !child.isSelected();
            CheckBox cb = (v.getId() == R.id.people_item_parent) ? (CheckBox) v.findViewById(R.id.selector_view_single)
                    : (CheckBox) v;
            cb.setChecked(selected);
            child.setSelected(selected);
            adapter.notifyDataSetChanged();

            // The count comes from scanning all entries, not from adjusting by one: with 5 entries
            // and 2 selected, checking another gives 3.
            int selectedCount = 0;

            for (AdaptedOneLevelItemInfo adaptedOneLevelItemInfo : adapter.data) {
                if (adaptedOneLevelItemInfo.isSelected()) {
                    selectedCount++;
                }
            }
            mParentItem.setSubSelectedCount(selectedCount);

            // Reports the single changed entry together with its new state.
            listener.onSubItemSelected(child, mParentItem, mKey, selected);

            updateBtnText(selectedCount);

        } else if (v.getId() == R.id.btn_select_all) {
            // Only entries that change are collected. With 4 entries of which 1 is selected, the
            // listener gets 3 entries and the parent count becomes 4.
            List<AdaptedOneLevelItemInfo> selectedItems = new ArrayList<>();
            for (AdaptedOneLevelItemInfo adaptedOneLevelItemInfo : adapter.data) {
                if (!adaptedOneLevelItemInfo.isSelected()) {
                    adaptedOneLevelItemInfo.setSelected(true);
                    selectedItems.add(adaptedOneLevelItemInfo);
                }
            }
            adapter.notifyDataSetChanged();
            int count = adapter.getItemCount();
            mParentItem.setSubSelectedCount(count);
            listener.onSubItemSelected(selectedItems, mParentItem, mKey, true);
            updateBtnText(count);
        } else if (v.getId() == R.id.btn_reset_all) {
            // Collects the entries that were selected, which are the ones being cleared, and
            // reports them with false.
            List<AdaptedOneLevelItemInfo> selectedItems = new ArrayList<>();
            for (AdaptedOneLevelItemInfo adaptedOneLevelItemInfo : adapter.data) {
                if (adaptedOneLevelItemInfo.isSelected()) {
                    adaptedOneLevelItemInfo.setSelected(false);
                    selectedItems.add(adaptedOneLevelItemInfo);
                }
            }
            adapter.notifyDataSetChanged();
            mParentItem.setSubSelectedCount(0);
            listener.onSubItemSelected(selectedItems, mParentItem, mKey, false);
            updateBtnText(0);

        } else if (v.getId() == R.id.btn_ok) {
            // OK only dismisses, because every change has already been reported as it happened.
            dismiss();
        }
    }

    /**
     * Sets the host window alpha to 1f, the same value the dismiss listener restores, so it does
     * not dim anything.
     */
    public void darkenBg() {
        backgroundAlpha(1f);
    }

    /**
     * For a count of 3 the label is the dialog_ok string followed by "(3)"; a count of zero or
     * less shows the plain string.
     */
    private void updateBtnText(int selectedCount) {
        // Resources come from the host window's context, so the label can be set before the popup
        // is first shown.
        Resources resources = window.getContext().getResources();
        String ok = resources.getString(R.string.dialog_ok);
        String okText = ok;
        if (selectedCount > 0) {
            okText = ok + "(" + String.valueOf(selectedCount) + ")";
        }
        btnOk.setText(okText);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        backgroundAlpha(0.4f);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    public interface OnItemSelectedListener {
        void onSubItemSelected(AdaptedOneLevelItemInfo itemInfo, AdaptedOneLevelItemInfo parentInfo, String currentTab, boolean isSelected);

        void onSubItemSelected(List<AdaptedOneLevelItemInfo> items, AdaptedOneLevelItemInfo parentInfo, String currentTab, boolean isAllSelected);
    }

    /**
     * Replaces entries, parent and key together. selectedCount only sets the label and is not
     * written to the parent, whose count is next set on a tap.
     */
    public void setItems(List<AdaptedOneLevelItemInfo> items, AdaptedOneLevelItemInfo parent, String key, int selectedCount) {
        BizLogger.debug(TAG, "setItems " + items + " selectedCount = " + selectedCount + " key = " + key);
        this.mKey = key;
        this.mParentItem = parent;
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        updateBtnText(selectedCount);
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private LayoutInflater inflater;
        private List<AdaptedOneLevelItemInfo> data;

        public MyAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setData(List<AdaptedOneLevelItemInfo> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.layout_people_selector_view_item, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            AdaptedOneLevelItemInfo itemInfo = data.get(position);
            // The name is set only when the origin data is an IssueHandoverParam.TargetInfo;
            // otherwise the name text is left as it was.
            if (itemInfo.getOriginData() instanceof IssueHandoverParam.TargetInfo) {
                final IssueHandoverParam.TargetInfo targetInfo = (IssueHandoverParam.TargetInfo) itemInfo.getOriginData();
                holder.nameView.setText(targetInfo.getGpsName());
            }
            holder.selectView.setChecked(itemInfo.isSelected());

            // Tags and listeners are reset on each bind because holders are recycled; both views
            // send clicks to the popup's onClick.
            holder.rootView.setTag(itemInfo);
            holder.selectView.setTag(itemInfo);
            holder.rootView.setOnClickListener(PeopleSelectorPopWindow.this);
            holder.selectView.setOnClickListener(PeopleSelectorPopWindow.this);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;
            private CheckBox selectView;

            private View rootView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Found by the same id that onClick matches, so a row tap can be told apart from a
                // tap on the box.
                rootView = itemView.findViewById(R.id.people_item_parent);
                nameView = itemView.findViewById(R.id.item_name);
                selectView = itemView.findViewById(R.id.selector_view_single);
            }
        }
    }
}
