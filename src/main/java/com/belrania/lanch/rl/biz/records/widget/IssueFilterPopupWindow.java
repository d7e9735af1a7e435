/*
 * Shows a full-width popup of checkable filter entries with select-all, reset and OK buttons, and
 * reports the ids of the checked entries. The selected flag on each FilterItem is the only
 * selection state. Row taps, select-all and reset write it, rebinding copies it into the check
 * boxes, and OK reads it. OK dismisses the popup and, when there are entries and a listener,
 * passes the ids of selected entries in list order. The host window is dimmed to 0.4 alpha while
 * shown and restored to 1 on dismiss.
 */
package com.belrania.lanch.rl.biz.records.widget;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 事件列表筛选的弹窗
 */
public class IssueFilterPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final String KEY_ALL = "all_items";

    private View contentView;

    private TextView tvAll;
    private TextView tvReset;
    private TextView tvOk;

    private MyAdapter adapter;
    private RecyclerView itemListView;

    private OnItemSelectedListener selectListener;

    /**
     * Host activity window, captured in the constructor and used by backgroundAlpha.
     */
    private Window window;

    public IssueFilterPopupWindow(Activity context, OnItemSelectedListener selectListener) {
        this.selectListener = selectListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_issue_filter_types, null);
        setContentView(contentView);
        itemListView = contentView.findViewById(R.id.filter_item_list_view);
        adapter = new MyAdapter(context);
        itemListView.setLayoutManager(new LinearLayoutManager(context));
        itemListView.setAdapter(adapter);

        tvAll = contentView.findViewById(R.id.btn_select_all);
        tvReset = contentView.findViewById(R.id.btn_reset_all);
        tvOk = contentView.findViewById(R.id.btn_ok);

        tvAll.setOnClickListener(this::onClick);
        tvReset.setOnClickListener(this::onClick);
        tvOk.setOnClickListener(this::onClick);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        window = context.getWindow();
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        setAnimationStyle(R.style.popup_window_anim);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        backgroundAlpha(0.4f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Public, so callers can also change the host window alpha; the popup itself uses 0.4 on show
     * and 1 on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * The three checks are independent ifs, each matching one button id; row taps go to the
     * adapter's own listener, not here.
     */
    @Override
    public void onClick(View v) {
        // The item-count guard also covers data being null, since getItemCount then returns 0.
        if (v.getId() == R.id.btn_select_all && adapter.getItemCount() > 0) {
            for (FilterItem filterItem : adapter.data) {
                filterItem.selected = true;
            }
            adapter.notifyDataSetChanged();
        }

        if (v.getId() == R.id.btn_reset_all && adapter.getItemCount() > 0) {
            for (FilterItem filterItem : adapter.data) {
                filterItem.selected = false;
            }
            adapter.notifyDataSetChanged();
        }

        if (v.getId() == R.id.btn_ok) {
            // Dismissal happens even with no entries or no listener; in those cases nothing is
            // reported.
            dismiss();
            if (selectListener != null && adapter.getItemCount() > 0) {
                // Ids are collected in list order: for entries a, b, c with only b selected the
                // listener gets [b], and with none selected it gets an empty list.
                List<String> ids = new ArrayList<>();
                for (FilterItem filterItem : adapter.data) {
                    if (filterItem.selected) {
                        ids.add(filterItem.id);
                    }
                }
                selectListener.onItemSelected(ids);
            }
        }
    }

    /**
     * False when no list was set or the list is empty; in that case OK reports nothing.
     */
    public boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(List<String> selections);
    }

    public void setItems(List<FilterItem> items) {
        // The list is held by reference, and entries keep whatever selected flags they already
        // carry.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }


    /**
     * One filter entry. selected starts false and the popup changes it in place, so the caller's
     * own objects hold the user's choices after OK.
     */
    public static class FilterItem {

        public String id;
        public String name;
        public boolean selected;

        public FilterItem(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private LayoutInflater inflater;
        private List<FilterItem> data;

        /**
         * Shared by the row container and its check box; both carry the same FilterItem as tag.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterItem itemInfo = (FilterItem) v.getTag();
                // A tap on the box itself uses that box; a tap on the row looks up the box inside
                // the row.
                CheckBox cb = (v instanceof CheckBox) ? (CheckBox) v
                        : (CheckBox) v.findViewById(R.id.selector_view_single);
                // The new state comes from the model flag rather than the box and is written to
                // both, so flag and box end up equal whichever view was tapped.
                boolean selected = !itemInfo.selected;
                cb.setChecked(selected);
                itemInfo.selected = selected;
                // Full rebind, so every visible box is set again from its flag.
                notifyDataSetChanged();
            }
        };

        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<FilterItem> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the item root's layout params
            // from XML are applied.
            View v = inflater.inflate(R.layout.layout_issue_filter_item, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            FilterItem itemInfo = data.get(position);
            holder.itemNameView.setText(data.get(position).name);
            // Listeners and tags are reset on every bind because holders are recycled; the box
            // state always comes from the flag.
            holder.itemViewParent.setOnClickListener(itemClickListener);
            holder.itemViewParent.setTag(itemInfo);
            holder.selectorView.setOnClickListener(itemClickListener);
            holder.selectorView.setTag(itemInfo);
            holder.selectorView.setChecked(itemInfo.selected);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {

            TextView itemNameView;
            View itemViewParent;
            CheckBox selectorView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                itemNameView = itemView.findViewById(R.id.item_name);
                itemViewParent = itemView.findViewById(R.id.filter_item_parent);
                selectorView = itemView.findViewById(R.id.selector_view_single);
            }
        }
    }
}
