/*
 * Shows a vertical list of to-do records, each row with a title, a formatted date, a group name,
 * status text and a type icon, and opens a detail page when a row is tapped. Every constructor
 * runs init, which installs a linear layout manager and the inner adapter. setListData then swaps
 * in a new list and redraws all rows. The adapter is the one click listener for every row and
 * finds the tapped record through the row's view tag.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizConstants;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.records.model.beans.NewTodoItemInfo;

import java.util.List;

public class TodoItemsListView extends RecyclerView {
    private static final String TAG = "TodoItemsListView";

    /**
     * Created in init from the view's context and reused by the adapter for every row it inflates.
     */
    private LayoutInflater inflater;
    private TodoItemsAdapter adapter;

    public TodoItemsListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TodoItemsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TodoItemsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        setLayoutManager(new LinearLayoutManager(context));

        adapter = new TodoItemsAdapter();
        setAdapter(adapter);
    }

    /**
     * Keeps a reference to the given list rather than a copy and refreshes every row. A null list
     * shows as empty.
     */
    public void setListData(List<NewTodoItemInfo.Data> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    private class TodoItemsAdapter extends Adapter<TodoItemsAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * Null until setListData is first called. getItemCount reports 0 in that case, so binding
         * never reads it.
         */
        private List<NewTodoItemInfo.Data> data;

        public void setData(List<NewTodoItemInfo.Data> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.layout_hz_todo_item, parent, false);
            return new MyViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            NewTodoItemInfo.Data item = data.get(position);

            holder.nameView.setText(item.getTitle());
            holder.timeView.setText(BizUtils.dateForStrYMD(item.getSystm()));
            holder.riverNameView.setText(item.getGroupnm());
            // BizConstants resolves the status text from the record's step status, using this
            // view's resources.
            holder.statusView.setText(BizConstants.getStrStatus(getResources(), item.getStepstatus()));
            // Type 0 gets one record icon, and any other type value falls through to the second
            // icon. The same split picks the detail page in onClick.
            if (item.getType() == 0) {
                holder.iconView.setImageResource(R.mipmap.icon_record_type_xcjlb);
            } else {
                holder.iconView.setImageResource(R.mipmap.icon_record_type_dbd);
            }

            // The tag is rewritten on each bind, so a recycled row always carries the record it
            // now shows, and onClick can stay one shared listener.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Clicks on views without a record tag are ignored. Type 0 opens the to-do detail page
            // and any other type opens the bill detail page, both with the record id and the
            // constant 1.
            if (tag instanceof NewTodoItemInfo.Data) {
                NewTodoItemInfo.Data data = (NewTodoItemInfo.Data) tag;
                if (data.getType() == 0) {
                    DTExternalAPI.showTodoItemDetailPage(getContext(), data.getId(), 1);
                } else {
                    DTExternalAPI.showBillDetailPage(getContext(), data.getId(), 1);
                }
            }
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView statusView;
            TextView timeView;
            TextView riverNameView;

            ImageView iconView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.todo_item_name);
                statusView = itemView.findViewById(R.id.todo_item_status);
                timeView = itemView.findViewById(R.id.todo_item_time);
                riverNameView = itemView.findViewById(R.id.item_river_name);

                iconView = itemView.findViewById(R.id.item_icon);
            }
        }
    }
}
