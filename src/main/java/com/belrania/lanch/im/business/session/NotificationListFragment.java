/*
 * Same wiring as the message tab, but it observes the recent-notification LiveData of the
 * activity-scoped SessionsViewModel.
 */
package com.belrania.lanch.im.business.session;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.belrania.lanch.im.business.session.adapter.BaseSessionsAdapter;
import com.belrania.lanch.im.business.viewmodel.SessionsViewModel;

// 通知列表
public class NotificationListFragment extends BaseSessionsFragment {

    public SessionsViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity so both session tabs share one view model.
        mViewModel = ViewModelProviders.of(getActivity()).get(SessionsViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered in onActivityCreated, after onViewCreated has set mSessionsAdapter, so the
        // callback can write to it.
        mViewModel.getRecentNotificationLiveData().observe(this, data -> {
            mSessionsAdapter.setData(data);
        });
    }

    @Override
    public BaseSessionsAdapter getAdapter() {
        // The adapter starts without data; the observer supplies the rows.
        return new BaseSessionsAdapter(getContext(), null);
    }
}
