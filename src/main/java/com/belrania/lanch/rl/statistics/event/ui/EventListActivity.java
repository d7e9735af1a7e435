/*
 * Lists the events that match the filters passed to goListActivity, and opens EsDetailActivity for
 * the event the user taps. onCreate reads the extras (each missing int defaults to -1), sets the
 * title and list, then requests the events. Results observed under "ES_EVENT_LIST" replace the
 * adapter contents. An empty or null result clears the list and shows the failure state instead.
 */
package com.belrania.lanch.rl.statistics.event.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.adapter.EventListAdapter;
import com.belrania.lanch.rl.statistics.event.lifecycle.EventStatisticsMode;
import com.belrania.lanch.rl.statistics.event.mode.EventListItemInfo;

public class EventListActivity extends BaseLifecycleNavigationActivity<EventStatisticsMode> {

    /**
     * Every filter travels as an intent extra. Callers pass -1 for groupID or status to leave that
     * filter unset.
     */
    public static void goListActivity(Context context, String adcd, int groupID, int status, int sumType, int type, int year, int riverID, String title){
        Intent event = new Intent(context, EventListActivity.class);
        event.putExtra("adcd", adcd);
        event.putExtra("groupID", groupID);
        event.putExtra("status", status);
        event.putExtra("sumType", sumType);
        event.putExtra("type", type);
        event.putExtra("year", year);
        event.putExtra("riverID", riverID);
        event.putExtra("title", title);
        context.startActivity(event);
    }

    private RecyclerView mList;
    private EventListAdapter mAdapter;
    /**
     * Each filter starts at -1, and the same value is used when the extra is absent.
     */
    private int groupID = -1;
    private int status = -1;
    private int sumType = -1;
    private int type = -1;
    private int year = -1;
    private int riverID = -1;
    private String title;
    private String adcd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        onQueryArguments();

        onFindView();

        onApplyData();
    }

    protected void onQueryArguments(){
        title = getIntent().getStringExtra("title");
        adcd = getIntent().getStringExtra("adcd");
        groupID = getIntent().getIntExtra("groupID", -1);
        status = getIntent().getIntExtra("status", -1);
        sumType = getIntent().getIntExtra("sumType", -1);
        type = getIntent().getIntExtra("type", -1);
        year = getIntent().getIntExtra("year", -1);
        riverID = getIntent().getIntExtra("riverID", -1);
    }

    protected void onFindView(){
        // The title comes straight from the "title" extra passed by the caller.
        setTitle(title);

        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EventListAdapter(this);
        // Passes the tapped event's id under "event_id", the key EsDetailActivity reads.
        mAdapter.setOnItemListener((pos, item) -> {
            Intent intent = new Intent(EventListActivity.this, EsDetailActivity.class);
            intent.putExtra("event_id", item.getEventID());
            startActivity(intent);
        });
        mList.setAdapter(mAdapter);
    }

    public void onApplyData() {
        startLoading();
        // The argument order differs from goListActivity: type, year and riverID come before
        // status.
        viewModel.getEventList(sumType, adcd, groupID, type, year, riverID, status);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("ES_EVENT_LIST", EventListItemInfo.class).observe(this, eventListItemInfo -> {
            // A null or empty list counts as a failure. The adapter is cleared so rows from an
            // earlier result do not remain.
            if (eventListItemInfo.getData() != null && eventListItemInfo.getData().size() > 0) {
                mAdapter.setData(eventListItemInfo.getData());
                loadedSuccess();
            }else {
                mAdapter.clear();
                loadedFailure("");
            }
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("ES_EVENT_LIST", String.class)
                .observe(this, errorMsg -> {
                    // Shows the failure state with an empty message, then toasts the error text
                    // from the view model.
                    loadedFailure("");
                    ToastHelper.showToast(this, errorMsg);
                });
    }
}
