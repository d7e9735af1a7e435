/*
 * Shows a full-width popup list of ChiefBean names and reports the tapped bean to a listener.
 * setItems hands the list to the inner adapter. Each bound row carries its bean as a view tag and
 * sends clicks to the popup's onClick, which dismisses and passes that tag on. Showing dims the
 * host activity's window to 0.4 alpha and the dismiss listener sets it back to 1; both go through
 * backgroundAlpha on the window captured in the constructor.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.ChiefBean;

import java.util.List;

/**
 * 河长选择popwindow
 */
public class HzSelectorPopWindow extends PopupWindow implements View.OnClickListener {

    private String TAG = "HzSelectorPopWindow";

    private View contentView;
    /**
     * Host activity window whose alpha is changed while the popup is visible; set once in the
     * constructor.
     */
    private Window window;

    private OnItemSelectedListener listener;
    private MyAdapter adapter;
    private RecyclerView itemListView;

    public HzSelectorPopWindow(Activity context, OnItemSelectedListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls below rather than from the layout root.
        contentView = inflater.inflate(R.layout.layout_hz_selector_view, null);
        setContentView(contentView);
        itemListView = contentView.findViewById(R.id.hz_list_view);
        adapter = new MyAdapter(inflater);
        itemListView.setLayoutManager(new LinearLayoutManager(context));
        itemListView.setAdapter(adapter);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        window = context.getWindow();
        // A non-null background together with outside-touchable and focusable lets an outside tap
        // or the back key dismiss the popup, which then runs the alpha restore.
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
    public void onClick(View v) {
        // Dismisses first, even when there is no listener; the tag is the bean set for this row in
        // onBindViewHolder.
        dismiss();
        if (listener != null) {
            BizLogger.debug(TAG, v.getTag().toString());
            listener.onItemSelected((ChiefBean) v.getTag());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this show overload dims; other show methods leave the window alpha unchanged,
        // though dismissal still sets it to 1.
        backgroundAlpha(0.4f);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the entire activity window, so everything behind the popup fades;
        // 1f is fully opaque.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ChiefBean itemInfo);
    }

    public void setItems(List<ChiefBean> items) {
        BizLogger.debug(TAG, "setItems " + items);
        // The list is kept by reference, not copied; null is accepted and shows no rows because
        // getItemCount then returns 0.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private LayoutInflater inflater;
        private List<ChiefBean> data;

        public MyAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setData(List<ChiefBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.layout_hz_selector_view_item, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ChiefBean item = data.get(position);
            holder.nameView.setText(item.getName());
            // Holders are recycled, so the tag and listener are set again on every bind to point
            // at the bean now at this position.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(HzSelectorPopWindow.this);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.item_name);
            }
        }
    }
}
