/*
 * A horizontal list showing the names of the targets already chosen in the selection screen above
 * the full target list. The owner passes a list to setData, which hands it to the inner adapter
 * and triggers a full redraw. Rows whose name is empty hide their name view instead of showing
 * blank text. Until setData is called, the adapter reports zero items, so the view is empty.
 */
package com.belrania.lanch.rl.biz.event.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;

import java.util.List;

/**
 * 选项目标时，顶部已选择的候选列表
 */
public class EventSendTargetCandidateView extends RecyclerView {

    /**
     * Created once in init from the view's context and shared by the adapter for every row it
     * inflates.
     */
    private LayoutInflater mInflater;
    private CandidateAdapter mAdapter;

    public EventSendTargetCandidateView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EventSendTargetCandidateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventSendTargetCandidateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Horizontal orientation so the chosen names sit side by side in one scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        mAdapter = new CandidateAdapter();
        setAdapter(mAdapter);
    }

    /**
     * The adapter keeps the given list reference, so later edits to that list appear only after
     * another setData call.
     */
    public void setData(List<AdaptedOneLevelItemInfo> datas) {
        mAdapter.setData(datas);
    }

    private class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.MyViewHolder> {

        private List<AdaptedOneLevelItemInfo> data;

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<AdaptedOneLevelItemInfo> data) {
            // Every call redraws all rows; there is no per-item diff.
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams")
            View view = mInflater.inflate(R.layout.layout_candidate_people_item, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            AdaptedOneLevelItemInfo info = data.get(position);
            String name = info.getName();
            // A row is still bound for an unnamed entry, but its name view is hidden.
            if (TextUtils.isEmpty(name)) {
                holder.nameView.setVisibility(GONE);
            } else {
                holder.nameView.setVisibility(VISIBLE);
                holder.nameView.setText(name);
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return data == null ? 0 : data.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;

            public MyViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.people_name);
            }
        }
    }
}
