/*
 * Dialog that lists ChoiceItem rows in a RecyclerView, letting the user tick several items or,
 * with onlyOne, at most one. The adapter's click handler toggles each item's checked flag and
 * keeps mSelectedItems in step. It also redraws rows where needed and enables the confirm button
 * only while something is selected. Either button dismisses the dialog and passes mSelectedItems
 * to the listener, with a flag saying which button was used. onCreate also sizes the window from
 * the item count and the screen width.
 */
package com.belrania.lanch.rl.biz.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选dialog
 */
public class MultiChoiceDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "MultiChoiceDialog";

    private Button btnPositive;
    private Button btnNegative;
    private String title;
    private RecyclerView listView;
    private MyAdapter myAdapter;
    private OnDialogButtonClickListener listener;

    public interface OnDialogButtonClickListener {
        /**
         * Dialog's onClick event
         *
         * @param isPositive true if the event is produced by positive button,false by negative button
         * @param selects    selects
         */
        void onDialogButtonClick(boolean isPositive, List<ChoiceItem> selects);
    }

    /**
     * The caller's list. Taps change its items' checked flags in place, and each row shows that
     * flag when bound.
     */
    private List<ChoiceItem> mChoiceItems;
    //single choice
    private boolean onlyOne;

    /**
     * Items in the order they were ticked; in single-choice mode it holds at most one.
     */
    private List<ChoiceItem> mSelectedItems;

    public MultiChoiceDialog(@NonNull Context context, String title, List<ChoiceItem> mChoiceItems, OnDialogButtonClickListener listener) {
        super(context, R.style.RlAppTheme_AlertDialog);
        this.title = title;
        this.listener = listener;
        this.mChoiceItems = mChoiceItems;
        mSelectedItems = new ArrayList<>();
        this.onlyOne = false;
    }

    /**
     * Same as the four-argument constructor, then turns on single-choice mode.
     */
    public MultiChoiceDialog(@NonNull Context context, String title, boolean onlyOne, List<ChoiceItem> mChoiceItems, OnDialogButtonClickListener listener) {
        this(context, title, mChoiceItems, listener);
        this.onlyOne = onlyOne;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_multi_choice_dialog);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(false);
        TextView titleView = this.findViewById(R.id.dialog_title);
        titleView.setText(title);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        btnPositive = findViewById(R.id.dialog_btn_confirm);
        btnPositive.setOnClickListener(this);
        btnNegative = findViewById(R.id.dialog_btn_cancel);
        btnNegative.setOnClickListener(this);
        btnNegative.setVisibility(View.VISIBLE);
        listView = findViewById(R.id.choice_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        myAdapter = new MyAdapter();
        myAdapter.setData(mChoiceItems);
        listView.setAdapter(myAdapter);
        // The list shows at most four rows, plus half a row when more than one is shown. Example:
        // six items with a 48px row give 4*48+24 = 216px; one item gives 48px.
        int childCount = mChoiceItems.size();
        Resources resources = getContext().getResources();
        int childShowCount = Math.min(childCount, 4);
        int listViewHeight = childShowCount * resources.getDimensionPixelSize(R.dimen.multi_choice_item_height);
        listView.getLayoutParams().height = listViewHeight;
        if (childShowCount > 1) {
            listView.getLayoutParams().height += resources.getDimensionPixelSize(R.dimen.multi_choice_item_height) / 2;
        }

        params.gravity = Gravity.CENTER;
        // The width leaves 50dp on each side of the screen; the height is the list height plus two
        // row heights and margin_30.
        params.width = dm.widthPixels - ((Utils.dp2px(getContext(), 50)) * 2);
        params.height = listView.getLayoutParams().height + resources.getDimensionPixelSize(R.dimen.multi_choice_item_height) * 2 + resources.getDimensionPixelSize(R.dimen.margin_30);
        window.setAttributes(params);

    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first and then report. The cancel button also passes the current
        // selection, with isPositive set to false.
        if (v.getId() == R.id.dialog_btn_confirm) {
            dismiss();
            if (null != listener) {
                listener.onDialogButtonClick(true, mSelectedItems);
            }
        } else if (v.getId() == R.id.dialog_btn_cancel) {
            dismiss();
            if (null != listener) {
                listener.onDialogButtonClick(false, mSelectedItems);
            }
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements View.OnClickListener {
        private List<ChoiceItem> data;

        public MyAdapter() {
        }

        public void setData(List<ChoiceItem> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the dialog's layout inflater, not attached to parent, so the
            // RecyclerView can add it itself.
            View view = getLayoutInflater().inflate(R.layout.layout_choice_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Rows show each item's checked flag, so rebinding after notifyDataSetChanged picks up
            // changes made in onClick.
            ChoiceItem item = data.get(position);
            holder.nameView.setText(item.name);
            holder.itemView.setTag(item);
            // The adapter itself handles row clicks and reads the item back from the tag.
            holder.itemView.setOnClickListener(this);
            holder.selector.setChecked(item.checked);

        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // Recreates the list if it is null; the constructor normally creates it.
            if (mSelectedItems == null) {
                mSelectedItems = new ArrayList<>();
            }
            Object tag = v.getTag();
            ChoiceItem chItem = (ChoiceItem) tag;
            CheckBox checkBox = v.findViewById(R.id.choice_selector);
            // Single choice. With A selected, tapping B unchecks A, clears the list, then checks B
            // and selects it. Tapping B again unchecks it and leaves nothing selected.
            // notifyDataSetChanged redraws the old row, which is not the tapped view.
            if (onlyOne) {
                if (mSelectedItems.size() > 0) {
                    ChoiceItem old = mSelectedItems.get(0);
                    old.checked = false;
                    mSelectedItems.clear();
                    if (old != chItem) {
                        chItem.checked = !chItem.checked;
                        checkBox.setChecked(chItem.checked);
                        mSelectedItems.add(chItem);
                    }
                    notifyDataSetChanged();
                } else {
                    chItem.checked = !chItem.checked;
                    checkBox.setChecked(chItem.checked);
                    mSelectedItems.add(chItem);
                    notifyDataSetChanged();
                }

            } else {
                // Multi-choice: toggles the item and adds or removes it, so the list follows tick
                // order.
                chItem.checked = !chItem.checked;
                checkBox.setChecked(chItem.checked);
                if (chItem.checked) {
                    mSelectedItems.add(chItem);
                } else {
                    mSelectedItems.remove(chItem);
                }
            }

            // Confirm is enabled only while at least one item is selected. Its text is white when
            // enabled and the theme's describe color when not.
            boolean enabled = !mSelectedItems.isEmpty();
            btnPositive.setEnabled(enabled);
            int color = BizUtils.getColorFromStyle(getContext(), R.attr.attr_rl_color_text_describe);
            int textColor = btnPositive.isEnabled() ? getContext().getResources().getColor(R.color.white) : color;
            btnPositive.setTextColor(textColor);
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            CheckBox selector;
            View itemView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                nameView = itemView.findViewById(R.id.choice_item_name);
                selector = itemView.findViewById(R.id.choice_selector);
            }
        }
    }

    /**
     * checked is private, but the dialog and its adapter read and write it directly; it starts
     * false for every new item.
     */
    public static class ChoiceItem {
        public String name;
        public String id;
        public Object sourceObj;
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
