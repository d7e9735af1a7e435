/*
 * Shows the chronicle as one flat list in which each year's heading row is followed by that year's
 * events. onCreate sets up the RecyclerView and starts loading, and requestBusiness asks the view
 * model for the chronicle under TAG_EVENT. The success observer flattens the years into rows, and
 * EventAdapter renders them by telling String rows apart from event rows. Success and error
 * results both arrive through observers keyed by the same tag.
 */
package com.belrania.rl.info.bigevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 大事记：按年份列出河长制的大事件，年份在前、当年事件在后
 */
public class BigEventMainActivity extends BaseLifecycleNavigationActivity<InfoViewMode> {
    private static final String KEY_TITLE = "title";
    /**
     * This tag links the request in requestBusiness to the success and error observers, so all
     * three must use the same value.
     */
    private static final String TAG_EVENT = "big_event";

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, BigEventMainActivity.class);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /** 年份行为 String，事件行为 BigEventYearItem.Event */
    private final List<Object> rows = new ArrayList<>();
    private EventAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_big_event);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventAdapter();
        rvList.setAdapter(adapter);
        startLoading();
    }

    @Override
    protected void requestBusiness() {
        viewModel.getBigEventFile(TAG_EVENT);
    }

    @Override
    protected void observerSuccessData() {
        // The payload arrives as a raw List, so each item is cast to BigEventYearItem. An item of
        // any other type would throw a ClassCastException.
        registerSuccess(TAG_EVENT, List.class).observe(this, years -> {
            // Clearing first means a repeated delivery replaces the rows instead of appending to
            // them.
            rows.clear();
            for (Object item : years) {
                BigEventYearItem year = (BigEventYearItem) item;
                // Years whose event list is null or empty are skipped, so no heading ever appears
                // without events under it.
                if (year.getEvents() == null || year.getEvents().isEmpty()) {
                    continue;
                }
                // Example: year A with two events and year B with one event produce the rows [A,
                // e1, e2, B, e3], five rows in total.
                rows.add(year.getYear());
                rows.addAll(year.getEvents());
            }
            adapter.notifyDataSetChanged();
            // An empty result, including one where every year had no events, is shown as a failure
            // with a "no chronicle" message rather than as a blank list.
            if (rows.isEmpty()) {
                loadedFailure("暂无大事记");
            } else {
                loadedSuccess();
            }
        });
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_EVENT, String.class).observe(this, this::loadedFailure);
    }

    private class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_YEAR = 0;
        private static final int TYPE_EVENT = 1;

        @Override
        public int getItemViewType(int position) {
            // The row type is decided by the row's Java type, because only year headings are
            // stored as Strings.
            return rows.get(position) instanceof String ? TYPE_YEAR : TYPE_EVENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layout = viewType == TYPE_YEAR ? R.layout.item_info_big_event_year : R.layout.item_info_big_event;
            // An anonymous ViewHolder is enough here, because binding looks up the views through
            // itemView every time.
            return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            Object row = rows.get(position);
            if (row instanceof String) {
                ((TextView) view.findViewById(R.id.tv_year)).setText(row + "年");
            } else {
                BigEventYearItem.Event event = (BigEventYearItem.Event) row;
                ((TextView) view.findViewById(R.id.tv_date)).setText(event.getDate());
                ((TextView) view.findViewById(R.id.tv_title)).setText(event.getTitle());
                TextView tvContent = view.findViewById(R.id.tv_content);
                tvContent.setText(event.getContent());
                // The content view is hidden when the text is null or empty, so an event without
                // body text shows only its date and title.
                tvContent.setVisibility(event.getContent() == null || event.getContent().isEmpty() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
