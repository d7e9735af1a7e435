/*
 * Shows a list of to-do items fetched through HzTodoItemListPresenter, and reloads it whenever a
 * broadcast with ACTION_TODO_UPDATE or ACTION_BILL_UPDATE arrives. The presenter is created on
 * attach. The first load runs once, from whichever of onResume or onShow comes first, guarded by
 * the shared mInited flag. Each load shows a progress dialog, then fills the list view, shows the
 * empty view, or toasts an error.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.NewTodoItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.HzTodoItemListPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IHzTodoItemsListener;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.TodoItemsListView;

public class TodoListNewFragment extends RecordsBaseFragment {

    /**
     * Tied to this fragment's lifecycle; built in init and rebuilt before the first load if it is
     * null.
     */
    private HzTodoItemListPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BizLogger.debug(TAG, "onAttach");

        init();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TODO_UPDATE");
        filter.addAction("ACTION_BILL_UPDATE");
        // The receiver is built only once, so a later attach registers the same instance again.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BizLogger.debug(TAG, ">>>>> onReceive " + intent.getAction());
                    refreshList();
                }
            };
        }
        lbm.registerReceiver(mReceiver, filter);
    }

    private void init() {
        presenter = new HzTodoItemListPresenter(getLifecycle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onShow share mInited, so only the first of them triggers a load; later
        // calls return early, and fresh data then comes only through the broadcasts.
        if (mInited) {
            return;
        }
        mInited = true;
        if (presenter == null) {
            init();
        }
        refreshList();
    }

    @Override
    public void onShow() {
        super.onShow();
        BizLogger.debug(TAG, "onShow mInited " + mInited);
        if (!mInited) {
            mInited = true;
            if (presenter == null) {
                init();
            }
            refreshList();
        }
    }

    private void refreshList() {
        showProgressDialog();
        presenter.getHzTodoList(new IHzTodoItemsListener() {
            @Override
            public void onDataGet(NewTodoItemInfo item) {
                dismissProgressDialog();
                // A null result, null data, or an empty list all count as empty; for example, a
                // result holding zero items shows the empty view.
                if (item == null || item.getData() == null || item.getData().isEmpty()) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                    ((TodoItemsListView) mContentView).setListData(item.getData());
                }
            }

            @Override
            public void onError(BaseBizErrorInfo info) {
                dismissProgressDialog();
                // An error leaves the current list and empty view as they are and only shows a
                // short toast.
                Toast.makeText(getContext(), getErrorMsg(info), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_hz_todo_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEmptyView(view);
        mContentView = (RecyclerView) view.findViewById(R.id.todo_list_view);
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }
}
