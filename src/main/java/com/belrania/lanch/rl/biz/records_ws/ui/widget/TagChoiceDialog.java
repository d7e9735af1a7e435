/*
 * Single-choice dialog that lists tags in a three-column grid, with a confirm button enabled only
 * while a tag is selected. The constructor marks as checked each item whose id equals the
 * preselected value and remembers it in mSelectedItem. The adapter's click handler moves the
 * checked flag from mSelectedItem to the tapped item and then refreshes both the grid and the
 * button. Confirm hands mSelectedItem to the listener and dismisses the dialog. The checked flags
 * live on the caller's ChoiceItem objects, so they are changed in place.
 */
package com.belrania.lanch.rl.biz.records_ws.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.List;

public class TagChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Called only from confirm, and only while an item is selected; cancelling the dialog does not
     * call it.
     */
    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(ChoiceItem selectedItem);
    }

    private String mTitle;
    private List<ChoiceItem> mData;
    private ChoiceItem mSelectedItem;
    private OnDialogButtonClickListener mListener;
    private TextView mBtnOK;

    private LayoutInflater mInflater;

    public TagChoiceDialog(Context context) {
        super(context);
    }

    public TagChoiceDialog(Context context, String title, List<ChoiceItem> data, String selectedVal,
                           OnDialogButtonClickListener listener) {
        this(context);
        this.mTitle = title;
        this.mData = data;
        this.mListener = listener;

        // Every item's flag is recomputed from selectedVal, which overwrites flags left from an
        // earlier use. A null selectedVal checks nothing, and if several ids match, mSelectedItem
        // ends up as the last match.
        if (!ArrayUtil.isListEmpty(data)) {
            for (ChoiceItem item : data) {
                item.checked = item.id.equals(selectedVal);
                if (item.checked) {
                    mSelectedItem = item;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getContext());
        setContentView(R.layout.layout_tag_choice_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        mBtnOK = findViewById(R.id.dialog_btn_confirm);

        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(mTitle);
        RecyclerView recyclerView = findViewById(R.id.choice_list);
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Three cells per row, so seven tags lay out in three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter.notifyDataSetChanged();

        WindowManager.LayoutParams params = getWindow().getAttributes();

        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics defaultDisplay = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(defaultDisplay);

        params.gravity = Gravity.CENTER;
        // The window spans the screen width minus the 30 dp inset on each side. If dp2px gives 90
        // px, a 1080 px wide screen yields 1080 - 180 = 900 px.
        params.width = ((defaultDisplay.widthPixels - Utils.dp2px(getContext(), 30f) * 2) ); // 设置宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);

        // Must come after mBtnOK is found, so the button's initial state reflects any preselected
        // item.
        updateBtnStyle();

        mBtnOK.setOnClickListener(this);
    }

    private void updateBtnStyle() {
        // The button is enabled only while a selection exists, and its text turns white when
        // enabled and gray when not.
        boolean ready = mSelectedItem != null;
        mBtnOK.setEnabled(ready);

        int colorId = ready ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_text_gray);
        mBtnOK.setTextColor(colorId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_confirm) {
            // This repeats the enabled-state rule, so a click never reaches the listener without a
            // selection.
            if (mSelectedItem != null) {
                if (mListener != null) {
                    mListener.onDialogButtonClick(mSelectedItem);
                }
                dismiss();
            }
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements View.OnClickListener {
        private class MyViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;

            public MyViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tag_name);
            }
        }

        /**
         * These colors are resolved when the adapter is built in onCreate.
         */
        private int textColorDefault = getContext().getResources().getColor(R.color.color_text_gray);
        private int textColorSelected = getContext().getResources().getColor(R.color.white);

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.layout_tag_choice_dialog_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ChoiceItem item = mData.get(position);
            holder.nameView.setText(item.name);
            // The tag ties each cell to its item, so one shared click listener can find the tapped
            // item.
            holder.nameView.setTag(item);

            if (item.checked) {
                holder.nameView.setTextColor(textColorSelected);
                holder.nameView.setBackgroundResource(R.drawable.bg_tag_choice_item_selected);
            } else {
                holder.nameView.setTextColor(textColorDefault);
                holder.nameView.setBackgroundResource(R.drawable.bg_tag_choice_item_default);
            }

            holder.nameView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void onClick(View v) {
            ChoiceItem curItem = (ChoiceItem) v.getTag();
            // Tapping an item that is already checked changes nothing, so a selection can be moved
            // but not cleared by tapping.
            if (!curItem.checked) { // 原先是未选中的状态
                // 先取消已选中的
                if (mSelectedItem != null) {
                    mSelectedItem.checked = false;
                }

                // 再选中当前点击的
                mSelectedItem = curItem;
                curItem.checked = true;
            }

            // A full rebind redraws both the previously checked cell and the newly checked cell.
            notifyDataSetChanged();
            updateBtnStyle();
        }
    }

    public static class ChoiceItem {
        public String name;
        public String id;
        public Object sourceObj;
        /**
         * Only the dialog sets this flag; the outer class reaches it directly because it is a
         * private field of a nested class.
         */
        private boolean checked;

        public ChoiceItem(String id, String name, Object sourceObj) {
            this.name = name;
            this.id = id;
            this.sourceObj = sourceObj;
        }

        @Override
        public String toString() {
            return "ChoiceItem{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }

}
